/*
 * Holds one news item read from JSON, with Gson mapping the pk, image_preview and publication_dt
 * keys onto fields; the publication time arrives as text and becomes a Date only when first
 * requested.
 */
package com.fg.dota.api.model.news;

import com.fg.dota.util.DateParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class NewsEntry {

    @SerializedName("pk")
    private long id;
    private String title;
    @SerializedName("image_preview")
    private String imagePreview;
    private String text;
    private long views;
    private long likes;
    @SerializedName("publication_dt")
    private String publicationDt;
    /**
     * Transient, so Gson neither fills nor writes it; it caches the parsed publicationDt.
     */
    private transient Date publicationDate;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePreview() {
        return imagePreview;
    }

    public Date getPublicationDate() {
        // A null parse result leaves the cache empty, so the next call parses again.
        if (publicationDate == null)
            publicationDate = DateParser.parseDateTime(publicationDt);
        return publicationDate;
    }

    public String getText() {
        return text;
    }

    public long getViews() {
        return views;
    }

    public long getLikes() {
        return likes;
    }
}
