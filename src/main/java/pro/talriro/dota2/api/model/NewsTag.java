/*
 * Holds one tag label and its url for a news entry, both mapped through @Key fields.
 */
package pro.talriro.dota2.api.model;

import com.google.api.client.util.Key;

public class NewsTag {

    @Key
    private String url;
    @Key
    private String tag;

    public NewsTag() {
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }

}
