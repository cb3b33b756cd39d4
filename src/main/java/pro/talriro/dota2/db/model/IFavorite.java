/*
 * Contract that lets Favorite.createFromObject turn an entity such as a hero or an item into a
 * favorite record. Of these values, only the URL is allowed to be null.
 */
package pro.talriro.dota2.db.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IFavorite {
    long getId();

    @NonNull
    String getTitle();

    @NonNull
    String getImageUrl();

    @NonNull
    FavoriteItemType getItemType();

    @Nullable
    String getUrl();
}
