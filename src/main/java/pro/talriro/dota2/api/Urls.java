/*
 * Builds backend request URLs from one base address. API_BASE_URL is used for content lists and
 * single records, and API_V2_BASE_URL for auth and the Retrofit client. Each path ends in a slash,
 * and language, category and paging values go into query parameters.
 */
package pro.talriro.dota2.api;

public class Urls {

    /**
     * The system property backend.url points the app at another backend, such as a local one.
     */
    public static final String BASE_URL = System.getProperty("backend.url", "https://backend.example");

    /**
     * Both derived bases are computed once when the class loads, so backend.url must be set before
     * the first use of this class.
     */
    public static final String API_BASE_URL = String.format("%s/api", BASE_URL);
    public static final String API_V2_BASE_URL = String.format("%s/api/v2", BASE_URL);

    public static String getItemsUrl(String language) {
        // For example, language "en" gives BASE_URL followed by "/api/items/?lang=en".
        return String.format("%s/%s/?lang=%s", API_BASE_URL, "items", language);
    }

    public static String getItemUrl(String keyName, String language) {
        // The key name becomes a path segment, as in "/api/items/blink/?lang=en".
        return String.format("%s/%s/%s/?lang=%s", API_BASE_URL, "items", keyName, language);
    }

    public static String getHeroesUrl(String language) {
        return String.format("%s/%s/?lang=%s", API_BASE_URL, "heroes", language);
    }

    public static String getHeroUrl(String keyName, String language) {
        return String.format("%s/%s/%s/?lang=%s", API_BASE_URL, "heroes", keyName, language);
    }

    public static String getWallpapersUrl() {
        return String.format("%s/%s/", API_BASE_URL, "wallpapers");
    }

    public static String getVersionUrl() {
        return String.format("%s/%s/", API_BASE_URL, "version");
    }

    public static String getNewsCategoriesUrl(String language) {
        return String.format("%s/%s/?lang=%s", API_BASE_URL, "news/categories", language);
    }

    public static String getNewsUrl(String category, String language) {
        return String.format("%s/%s/?category=%s&lang=%s", API_BASE_URL, "news", category, language);
    }

    public static String getNewsUrl(String category, long startId, String language) {
        // The paged form adds start_id; for example, ("esports", 42, "en") gives
        // "/api/news/?category=esports&start_id=42&lang=en" after BASE_URL.
        return String.format("%s/%s/?category=%s&start_id=%d&lang=%s", API_BASE_URL, "news", category, startId, language);
    }

    public static String getNewsEntryUrl(String link, String language) {
        // The link is placed in the path between "news/" and the trailing slash.
        return String.format("%s/%s/%s/?lang=%s", API_BASE_URL, "news", link, language);
    }

    public static String getYouTubeCategoriesUrl(String language) {
        return String.format("%s/%s/?lang=%s", API_BASE_URL, "youtube/categories", language);
    }

    public static String getYouTubeVideosUrl(String category, String language) {
        return String.format("%s/%s/?category=%s&lang=%s", API_BASE_URL, "youtube", category, language);
    }

    public static String getYouTubeVideosUrl(String category, long startId, String language) {
        return String.format("%s/%s/?category=%s&start_id=%d&lang=%s", API_BASE_URL, "youtube", category, startId, language);
    }

    public static String getYouTubeVideoUrl(long videoId) {
        // This single-video URL takes no language parameter, unlike the list URLs.
        return String.format("%s/%s/%d/", API_BASE_URL, "youtube", videoId);
    }

    public static String getDigitsAuthUrl() {
        // The only helper here built on the v2 base: BASE_URL followed by "/api/v2/auth/digits/".
        return String.format("%s/%s/", API_V2_BASE_URL, "auth/digits");
    }
}
