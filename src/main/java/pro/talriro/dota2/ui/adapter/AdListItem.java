/*
 * Declares one method that returns an int type for a list item.
 */
package pro.talriro.dota2.ui.adapter;

public interface AdListItem {

    public int getType();

}
