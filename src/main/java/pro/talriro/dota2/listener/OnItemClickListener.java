/*
 * Single callback that hands an Item object to its implementer.
 */
package pro.talriro.dota2.listener;

import pro.talriro.dota2.db.model.Item;

public interface OnItemClickListener {

    void onItemClick(Item item);

}
