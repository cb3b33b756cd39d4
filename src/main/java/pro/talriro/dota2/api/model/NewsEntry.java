/*
 * News article parsed through @Key fields, some renamed from the JSON names image, likes and
 * pub_dt. It can be stored as a favorite, typed NEWS_ENTRY, and it reports TYPE_ITEM, so
 * AdsProvider.addAdUnits can put ads between entries.
 */
package pro.talriro.dota2.api.model;

import android.support.annotation.NonNull;

import com.google.api.client.util.Key;

import java.util.List;

import pro.talriro.dota2.api.Urls;
import pro.talriro.dota2.db.model.FavoriteItemType;
import pro.talriro.dota2.db.model.IFavorite;
import pro.talriro.dota2.ui.adapter.AdListItem;
import pro.talriro.dota2.ui.adapter.ItemTypes;

public class NewsEntry implements IFavorite, AdListItem {

    @Key
    private long id;
    @Key
    private String category;
    @Key
    private String title;
    @Key
    private String url;
    /**
     * Holds a server-relative path, not a full URL; getImageUrl completes it.
     */
    @Key("image")
    private String imagePath;
    @Key("likes")
    private int likesCount;
    @Key("pub_dt")
    private String publicationDt;
    @Key
    private String contents;
    @Key
    private String sourceUrl;
    @Key
    private List<NewsTag> tags;

    @Override
    public long getId() {
        return id;
    }

    public String getCategory() {
        return category;
    }

    @Override
    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    @NonNull
    public String getImageUrl() {
        // Joins with no separator, so a path "/media/a.png" gives BASE_URL followed by
        // "/media/a.png"; the path must carry its own leading slash.
        return String.format("%s%s", Urls.BASE_URL, imagePath);
    }

    @Override
    @NonNull
    public FavoriteItemType getItemType() {
        return FavoriteItemType.NEWS_ENTRY;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public String getPublicationDt() {
        return publicationDt;
    }

    public String getContents() {
        return contents;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public List<NewsTag> getTags() {
        return tags;
    }

    @Override
    public int getType() {
        // Marks this as a content row, as opposed to the TYPE_ADS rows that AdUnit reports.
        return ItemTypes.TYPE_ITEM;
    }
}
