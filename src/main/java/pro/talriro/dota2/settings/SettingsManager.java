/*
 * Stores the app's settings in one private SharedPreferences file: the chosen language, a saved
 * start time, three notification switches, a launch counter, one-time "suggested" and "shown"
 * flags, a token and a database version. A single shared instance is created by init and then
 * reached through getInstance, so init must run before any other code asks for it. The language
 * and the token are cached in fields after the first read, and the content language is derived
 * from the language and cached until setLanguage clears it. Writes go through apply, which updates
 * the preferences in memory at once and saves them to disk in the background.
 */
package pro.talriro.dota2.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

public class SettingsManager {
    /**
     * Name of the preferences file; changing it would leave every previously stored value behind
     * in the old file.
     */
    private static final String PREFS_NAME = "dotatime";

    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_ROSHAN_TIMER_START = "roshan_start";
    private static final String KEY_NOTIFY_UPDATES = "notify_updates";
    private static final String KEY_NOTIFY_NEWS = "notify_news";
    private static final String KEY_NOTIFY_YOUTUBE = "notify_youtube";
    private static final String KEY_LAUNCHES_COUNT = "launches_count";
    private static final String KEY_LAST_SUGGESTED_VERSION = "last_suggested_version";
    private static final String KEY_RATE_SUGGESTED = "rate_suggested";
    private static final String KEY_PLUS_ONE_SUGGESTED = "plus_one_suggested";
    private static final String KEY_VK_SUBSCRIBE_SUGGESTED = "vk_subscribe_suggested";
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_AUTH_SHOWN = "auth_shown";
    private static final String KEY_DB_VERSION = "db_version";
    private static final String KEY_WAS_VOICE_SEARCH_TUTORIAL_SHOWN = "voice_search_tutorial_shown";
    private static final String KEY_WAS_MOBILE_INCOME_PROMO_SHOWN = "mobile_income_promo_shown";
    private static final String KEY_GCM_TOKEN_SENT = "gcm_token_sent";

    /**
     * Null until init is called, so getInstance returns null before then.
     */
    private static SettingsManager instance;

    /**
     * Kept for the life of the manager; each getSharedPreferences call looks the file up again
     * through it.
     */
    private final Context context;

    /**
     * Cache of the stored language; null means "not read yet", and also stays null while nothing
     * is stored, so each call then reads the preferences again.
     */
    private String language;

    private String authToken;

    /**
     * Derived from language and cached; null means it must be recomputed on the next
     * getContentLanguage call.
     */
    private String contentLanguage;

    private SettingsManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Calling init again replaces the instance, which drops the cached language, content
        // language and token.
        instance = new SettingsManager(context);
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        if (language == null) {
            language = getSharedPreferences().getString(KEY_LANGUAGE, null);
        }
        return language;
    }

    /**
     * Collapses the user language into one of two content languages: "russian" or "ukrainian"
     * gives "russian", and anything else, including no stored language, gives "english". The match
     * is case-sensitive, so "Russian" gives "english"; LanguageActivity lowercases before saving.
     */
    public String getContentLanguage() {
        if (contentLanguage == null) {
            String lang = getLanguage();
            if (lang == null) {
                lang = "english";
            }
            if (lang.equals("russian") || lang.equals("ukrainian")) {
                contentLanguage = "russian";
            } else {
                contentLanguage = "english";
            }
        }
        return contentLanguage;
    }

    public void setLanguage(@NonNull String language) {
        this.language = language;
        // Clears the derived value so the next getContentLanguage call recomputes it from the new
        // language, for example switching from "english" to "ukrainian" yields "russian".
        contentLanguage = null;

        getSharedPreferences().edit().putString(KEY_LANGUAGE, language).apply();
    }

    public void setRoshanTimerToNow() {
        getSharedPreferences().edit()
                .putLong(KEY_ROSHAN_TIMER_START, System.currentTimeMillis()).apply();
    }

    public void clearRoshanTimer() {
        getSharedPreferences().edit().remove(KEY_ROSHAN_TIMER_START).apply();
    }

    public long getSavedRoshanTimer() {
        // Returns the saved start time in epoch milliseconds, or 0 when it was never set or was
        // cleared, so 0 is the "no timer" value.
        return getSharedPreferences().getLong(KEY_ROSHAN_TIMER_START, 0);
    }

    public boolean getNotifyUpdates() {
        // The notification switches default to true, so notifications count as on until the user
        // turns them off.
        return getSharedPreferences().getBoolean(KEY_NOTIFY_UPDATES, true);
    }

    public void setNotifyUpdates(boolean notify) {
        getSharedPreferences().edit().putBoolean(KEY_NOTIFY_UPDATES, notify).apply();
    }

    public boolean getNotifyNews() {
        return getSharedPreferences().getBoolean(KEY_NOTIFY_NEWS, true);
    }

    public void setNotifyNews(boolean notify) {
        getSharedPreferences().edit().putBoolean(KEY_NOTIFY_NEWS, notify).apply();
    }

    public boolean getNotifyYouTube() {
        return getSharedPreferences().getBoolean(KEY_NOTIFY_YOUTUBE, true);
    }

    public void setNotifyYouTube(boolean notify) {
        getSharedPreferences().edit().putBoolean(KEY_NOTIFY_YOUTUBE, notify).apply();
    }

    public int getLastSuggestedVersion() {
        // -1 means no version has been stored yet.
        return getSharedPreferences().getInt(KEY_LAST_SUGGESTED_VERSION, -1);
    }

    public void setLastSuggestedVersion(int version) {
        getSharedPreferences().edit().putInt(KEY_LAST_SUGGESTED_VERSION, version).apply();
    }

    public int getLaunchesCount() {
        return getSharedPreferences().getInt(KEY_LAUNCHES_COUNT, 0);
    }

    /**
     * Reads the stored count and writes it back plus one, so 3 becomes 4; a first call stores 1
     * because the default is 0.
     */
    public void incrementLaunchesCount() {
        int launches = getLaunchesCount();
        getSharedPreferences().edit().putInt(KEY_LAUNCHES_COUNT, ++launches).apply();
    }

    public boolean isRateSuggested() {
        return getSharedPreferences().getBoolean(KEY_RATE_SUGGESTED, false);
    }

    public void setRateSuggested(boolean isSuggested) {
        getSharedPreferences().edit().putBoolean(KEY_RATE_SUGGESTED, isSuggested).apply();
    }

    public boolean isPlusOneSuggested() {
        return getSharedPreferences().getBoolean(KEY_PLUS_ONE_SUGGESTED, false);
    }

    public void setPlusOneSuggested(boolean plusOneSuggested) {
        getSharedPreferences().edit().putBoolean(KEY_PLUS_ONE_SUGGESTED, plusOneSuggested).apply();
    }

    public boolean isVkSubscribeSuggested() {
        return getSharedPreferences().getBoolean(KEY_VK_SUBSCRIBE_SUGGESTED, false);
    }

    public void setVkSubscribeSuggested(boolean isSuggested) {
        getSharedPreferences().edit().putBoolean(KEY_VK_SUBSCRIBE_SUGGESTED, isSuggested).apply();
    }

    public String getAuthToken() {
        if (authToken == null) {
            // Same lazy cache as the language: read once, then served from the field while it is
            // non-null.
            authToken = getSharedPreferences().getString(KEY_AUTH_TOKEN, null);
        }
        return authToken;
    }

    public void setAuthToken(String authToken) {
        // The field is updated along with the stored value, so getAuthToken returns the new token
        // without reading the file.
        this.authToken = authToken;

        getSharedPreferences().edit().putString(KEY_AUTH_TOKEN, authToken).apply();
    }

    public boolean wasAuthShown() {
        return getSharedPreferences().getBoolean(KEY_AUTH_SHOWN, false);
    }

    public void setAuthShown(boolean wasShown) {
        getSharedPreferences().edit().putBoolean(KEY_AUTH_SHOWN, wasShown).apply();
    }

    public int getDbVersion() {
        // -1 when no database version has been recorded yet.
        return getSharedPreferences().getInt(KEY_DB_VERSION, -1);
    }

    public void setDbVersion(int dbVersion) {
        getSharedPreferences().edit().putInt(KEY_DB_VERSION, dbVersion).apply();
    }

    public boolean wasVoiceSearchTutorialShown() {
        return getSharedPreferences().getBoolean(KEY_WAS_VOICE_SEARCH_TUTORIAL_SHOWN, false);
    }

    /**
     * These "was shown" and "was sent" setters only ever store true; nothing here turns the flags
     * back to false.
     */
    public void setVoiceSearchTutorialWasShown() {
        getSharedPreferences().edit().putBoolean(KEY_WAS_VOICE_SEARCH_TUTORIAL_SHOWN, true).apply();
    }

    public boolean wasMobileIncomePromoShown() {
        return getSharedPreferences().getBoolean(KEY_WAS_MOBILE_INCOME_PROMO_SHOWN, false);
    }

    public void setMobileIncomePromoWasShown() {
        getSharedPreferences().edit().putBoolean(KEY_WAS_MOBILE_INCOME_PROMO_SHOWN, true).apply();
    }

    public boolean wasGcmTokenSent() {
        return getSharedPreferences().getBoolean(KEY_GCM_TOKEN_SENT, false);
    }

    public void setGcmTokenWasSent() {
        getSharedPreferences().edit().putBoolean(KEY_GCM_TOKEN_SENT, true).apply();
    }
}
