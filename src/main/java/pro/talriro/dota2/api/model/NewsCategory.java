/*
 * Holds a news category's title and url, both filled through google-http-client @Key fields.
 */
package pro.talriro.dota2.api.model;

import com.google.api.client.util.Key;

public class NewsCategory {

    @Key
    private String title;
    @Key
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
