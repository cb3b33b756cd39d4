/*
 * Holds one category record whose fields the Google HTTP client parser fills by matching each @Key
 * to a JSON key; the getters only read them.
 */
package pro.talriro.dota2.api.model;

import com.google.api.client.util.Key;

public class YouTubeCategory {

    /**
     * The server sends the key as pk.
     */
    @Key("pk")
    private long id;
    @Key
    private String title;
    @Key
    private String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
