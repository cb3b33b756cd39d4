/*
 * Single callback that hands a NewsEntry object to its implementer.
 */
package pro.talriro.dota2.listener;

import pro.talriro.dota2.api.model.NewsEntry;

public interface OnNewsEntryCLickListener {

    void onNewsEntryClick(NewsEntry newsEntry);

}
