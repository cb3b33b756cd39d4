/*
 * Holds one video record that the Google HTTP client parser fills by setting each @Key field from
 * the JSON key named in its annotation, or from the field name when none is given. It also acts as
 * a list item of a fixed type.
 */
package pro.talriro.dota2.api.model;

import com.google.api.client.util.Key;

import pro.talriro.dota2.ui.adapter.AdListItem;
import pro.talriro.dota2.ui.adapter.ItemTypes;

public class YouTubeVideo implements AdListItem {

    @Key("pk")
    private long id;
    @Key
    private String title;
    @Key
    private String description;
    @Key("video_id")
    private String videoId;
    @Key
    private String thumb;
    @Key("thumb_max_res")
    private String thumbMaxRes;
    @Key
    private long views;
    @Key
    private long likes;
    @Key("publication_dt")
    private String publicationDt;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbMaxRes() {
        return thumbMaxRes;
    }

    public long getViews() {
        return views;
    }

    public long getLikes() {
        return likes;
    }

    public String getPublicationDt() {
        return publicationDt;
    }

    /**
     * Every video returns the same constant, so all videos share one row type wherever they are
     * handled as AdListItem.
     */
    @Override
    public int getType() {
        return ItemTypes.TYPE_ITEM;
    }
}
