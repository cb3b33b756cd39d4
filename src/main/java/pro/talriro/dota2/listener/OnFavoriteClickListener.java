/*
 * Single callback that hands a Favorite object to its implementer.
 */
package pro.talriro.dota2.listener;

import pro.talriro.dota2.db.model.Favorite;

public interface OnFavoriteClickListener {

    void onFavoriteClick(Favorite favorite);

}
