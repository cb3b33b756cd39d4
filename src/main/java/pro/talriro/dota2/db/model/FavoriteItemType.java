/*
 * Kinds of entity a favorite can point to; favorite rows store the constant name.
 */
package pro.talriro.dota2.db.model;

public enum FavoriteItemType {
    HERO,
    ITEM,
    NEWS_ENTRY,
    ANY
}
