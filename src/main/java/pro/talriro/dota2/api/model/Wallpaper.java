/*
 * Wallpaper entry with a title and relative image and thumbnail paths. The getters put BASE_URL in
 * front of each path, so a thumbnail "/t/1.jpg" gives BASE_URL followed by "/t/1.jpg".
 */
package pro.talriro.dota2.api.model;

import com.google.api.client.util.Key;

import pro.talriro.dota2.api.Urls;

public class Wallpaper {

    @Key
    private String title;
    @Key
    private String image;
    @Key("thumbnail")
    private String thumbnail;

    public String getImagePath() {
        return String.format("%s%s", Urls.BASE_URL, image);
    }

    public String getThumbnailPath() {
        return String.format("%s%s", Urls.BASE_URL, thumbnail);
    }

    public String getTitle() {
        return title;
    }

}
