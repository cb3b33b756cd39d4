/*
 * Single callback that hands a HeroBuild object to its implementer.
 */
package pro.talriro.dota2.listener;

import pro.talriro.dota2.api.model.HeroBuild;

public interface OnHeroBuildClickListener {

    void onHeroBuildClick(HeroBuild heroBuild);

}
