/*
 * Callback with two overloads, taking either a Hero object or only its id.
 */
package pro.talriro.dota2.listener;

import pro.talriro.dota2.db.model.Hero;

public interface OnHeroClickListener {

    void onHeroClick(Hero hero);

    void onHeroClick(long heroId);

}
