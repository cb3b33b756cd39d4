package pro.talriro.dota2.api.model;

/**
 * The JSON payload of a push broadcast, read with Gson.
 */
public class PushMessage {

    private String type;
    private String title;
    private String url;
    private String lang;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLang() {
        return lang;
    }
}
