/*
 * Gson model of a hero build with its stats, ability order and item builds. The publication time
 * arrives as a string and is parsed into a Date the first time it is asked for, then cached.
 */
package pro.talriro.dota2.api.model;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pro.talriro.dota2.util.Logging;

public class HeroBuild {

    /**
     * Shared by every instance; it uses the default locale and time zone, so a string such as
     * 2015-03-01T12:30:00 is read as device-local time.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    private long id;
    private String name;
    @SerializedName("publication_dt")
    private String publicationDt;
    /**
     * Lazy cache for getPublicationDate; stays null until a parse succeeds.
     */
    private Date publicationDate;
    private long views;
    private long likes;
    private String url;

    private List<AbilityBuild> abilities;
    @SerializedName("item_builds")
    private List<ItemBuild> itemBuilds;

    public HeroBuild() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPublicationDt() {
        return publicationDt;
    }

    public long getViews() {
        return views;
    }

    public long getLikes() {
        return likes;
    }

    public String getUrl() {
        return url;
    }

    public List<AbilityBuild> getAbilities() {
        return abilities;
    }

    public List<ItemBuild> getItemBuilds() {
        return itemBuilds;
    }

    /**
     * Parses publicationDt on the first call and reuses the cached Date after that. A parse
     * failure is logged and null is returned, and because the cache is still null, the next call
     * tries again.
     */
    public Date getPublicationDate() {
        if (publicationDate == null) {
            try {
                publicationDate = SDF.parse(publicationDt);
            } catch (ParseException e) {
                Logging.e("OLOLO", e.getMessage());
            }
        }
        return publicationDate;
    }

}
