package com.fg.dota.api.model.youtube;

import com.google.gson.annotations.SerializedName;

public class YouTubeCategory {

    /**
     * The server sends the key as pk, and Gson maps it to id.
     */
    @SerializedName("pk")
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
