/*
 * Builds the string keys under which API responses are cached. Collection keys are fixed names,
 * while single entries and pages add their identifiers after an underscore, so each hero, item,
 * news category and page gets its own key.
 */
package pro.talriro.dota2.api;

public class CacheUtils {

    private static final String KEY_ITEM = "item";
    private static final String KEY_ITEMS = "items";

    private static final String KEY_HERO = "hero";
    private static final String KEY_HEROES = "heroes";

    private static final String KEY_WALLPAPERS = "wallpapers";

    private static final String KEY_NEWS_CATEGORIES = "news_categories";
    private static final String KEY_NEWS_ENTRIES = "news_entries";
    private static final String KEY_NEWS_ENTRY = "news_entry";

    private static final String KEY_YOUTUBE_CATEGORIES = "youtube_categories";
    private static final String KEY_YOUTUBE_VIDEOS = "youtube_videos";
    private static final String KEY_YOUTUBE_VIDEO = "youtube_video";

    private static final String KEY_VERSION = "version";

    public static String getItemsKey() {
        return KEY_ITEMS;
    }

    /**
     * For example, keyName "blink" gives "item_blink".
     */
    public static String getItemKey(String keyName) {
        return String.format("%s_%s", KEY_ITEM, keyName);
    }

    public static String getHeroesKey() {
        return KEY_HEROES;
    }

    public static String getHeroKey(String keyName) {
        return String.format("%s_%s", KEY_HERO, keyName);
    }

    public static String getWallpapersKey() {
        return KEY_WALLPAPERS;
    }

    public static String getNewsCategoriesKey() {
        return KEY_NEWS_CATEGORIES;
    }

    /**
     * Keys one category's first page; for example, "esports" gives "news_entries_esports".
     */
    public static String getNewsEntriesKey(String category) {
        return String.format("%s_%s", KEY_NEWS_ENTRIES, category);
    }

    /**
     * Adds the start id so each page is cached apart; for example, ("esports", 42) gives
     * "news_entries_esports_42", which differs from the first-page key.
     */
    public static String getNewsEntriesKey(String category, long startId) {
        return String.format("%s_%s_%d", KEY_NEWS_ENTRIES, category, startId);
    }

    /**
     * The whole url goes into the key, so two entries share a key only if their urls are equal.
     */
    public static String getNewsEntryKey(String url) {
        return String.format("%s_%s", KEY_NEWS_ENTRY, url);
    }

    public static String getYouTubeCategoriesKey() {
        return KEY_YOUTUBE_CATEGORIES;
    }

    public static String getVersionKey() {
        return KEY_VERSION;
    }

}
