/*
 * Represents a saved favorite and converts it between a database row and an object. An instance
 * comes either from a cursor row or, through createFromObject, from any IFavorite such as Hero or
 * Item. toContentValues produces the column map used to write it back. The id is set only when
 * reading from a cursor and is not included in toContentValues.
 */
package pro.talriro.dota2.db.model;

import android.content.ContentValues;
import android.database.Cursor;

public class Favorite {
    private long id;
    private FavoriteItemType entityType;
    private String imageUrl;
    private String title;
    private String entityUrl;
    private long entityId;

    /**
     * Private, so createFromObject is the only way to build an instance without a cursor.
     */
    private Favorite() {
    }

    public Favorite(Cursor c) {
        id = c.getLong(c.getColumnIndex("id"));
        // valueOf needs the stored text to equal a constant name exactly, such as "HERO", or it
        // throws IllegalArgumentException. toContentValues writes name(), so values written here
        // read back correctly.
        entityType = FavoriteItemType.valueOf(c.getString(c.getColumnIndex("entity_type")));
        imageUrl = c.getString(c.getColumnIndex("image_url"));
        // The title is kept in the column "column_title", the same key that toContentValues
        // writes.
        title = c.getString(c.getColumnIndex("column_title"));
        entityUrl = c.getString(c.getColumnIndex("entity_url"));
        entityId = c.getLong(c.getColumnIndex("entity_id"));
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public FavoriteItemType getEntityType() {
        return entityType;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEntityUrl() {
        return entityUrl;
    }

    public long getEntityId() {
        return entityId;
    }

    public static Favorite createFromObject(IFavorite item) {
        Favorite favorite = new Favorite();
        favorite.entityType = item.getItemType();
        favorite.title = item.getTitle();
        favorite.imageUrl = item.getImageUrl();
        favorite.entityUrl = item.getUrl();
        favorite.entityId = item.getId();
        return favorite;
    }

    /**
     * The keys match those the cursor constructor reads. entityType must be non-null, or name()
     * throws NullPointerException.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("entity_type", entityType.name());
        contentValues.put("column_title", title);
        contentValues.put("image_url", imageUrl);
        contentValues.put("entity_url", entityUrl);
        contentValues.put("entity_id", entityId);
        return contentValues;
    }
}
