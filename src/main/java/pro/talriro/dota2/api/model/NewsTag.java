package pro.talriro.dota2.api.model;

public class NewsTag {

    private String url;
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
