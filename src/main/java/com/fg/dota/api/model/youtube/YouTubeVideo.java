package com.fg.dota.api.model.youtube;

import com.fg.dota.util.DateParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class YouTubeVideo {

    @SerializedName("pk")
    private long id;
    private String title;
    private String description;
    @SerializedName("video_id")
    private String videoId;
    private String thumb;
    @SerializedName("thumb_max_res")
    private String thumbMaxRes;
    private long views;
    private long likes;
    @SerializedName("publication_dt")
    private String publicationDt;
    /**
     * Gson never sets this because it is transient. It is derived from publicationDt when first
     * asked for.
     */
    private transient Date publicationDate;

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

    /**
     * Parses lazily and caches the result, as NewsEntry does. A null result leaves the field null,
     * so every later call repeats the parse.
     */
    public Date getPublicationDate() {
        if (publicationDate == null)
            publicationDate = DateParser.parseDateTime(publicationDt);
        return publicationDate;
    }
}
