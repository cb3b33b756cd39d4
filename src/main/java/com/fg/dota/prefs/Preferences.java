/*
 * Keeps the app's small persistent settings in one private SharedPreferences file: the chosen
 * language, the push token, an unread-events counter, a launch counter and two one-shot flags for
 * prompts already shown. A single process-wide instance is created by init and handed out by
 * getInstance, so init must run before any caller asks for it. Every setter writes with apply,
 * which updates the in-memory values at once and saves to disk in the background.
 */
package com.fg.dota.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

public class Preferences {

    private static final String KEY_RATE_SUGGESTED = "rate_suggested";
    private static final String KEY_VK_PUBLIC_SUGGESTED = "vk_public_suggested";
    private static final String KEY_UNREAD_EVENTS = "unread_events";
    private static final String KEY_LAUNCHES_COUNT = "launches_count";

    private static final String PREFS_NAME = "dota";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_FCM_TOKEN = "fcm_token";

    /**
     * Set only by init; until then it is null and getInstance throws IllegalStateException.
     */
    private static Preferences instance;

    private final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Takes the Application as context so the held SharedPreferences is not tied to one activity;
     * calling init again replaces the instance.
     */
    public static void init(Application application) {
        instance = new Preferences(application);
    }

    public static Preferences getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("Preferences instance was not initialized!");
    }

    @Nullable
    public String getLanguage() {
        // Null means no language has been picked yet; SplashActivity uses that to send the user to
        // the language chooser.
        return sharedPreferences.getString(KEY_LANGUAGE, null);
    }

    public void setLanguage(String language) {
        sharedPreferences.edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * Collapses the stored language to one of two media languages: "russian" or "ukrainian" gives
     * "russian", while null or any other value gives "english". For example, a stored "ukrainian"
     * yields "russian" and "german" yields "english".
     */
    public String getMediaLanguage() {
        final String language = getLanguage();

        if (language == null) {
            return "english";
        }

        if (language.equals("russian") || language.equals("ukrainian")) {
            return "russian";
        } else {
            return "english";
        }
    }

    public void setFcmToken(String token) {
        sharedPreferences.edit().putString(KEY_FCM_TOKEN, token).apply();
    }

    public String getFcmToken() {
        return sharedPreferences.getString(KEY_FCM_TOKEN, null);
    }

    public int getUnreadEventsCount() {
        return sharedPreferences.getInt(KEY_UNREAD_EVENTS, 0);
    }

    public void incUnreadEventsCount() {
        sharedPreferences.edit().putInt(KEY_UNREAD_EVENTS, getUnreadEventsCount() + 1).apply();
    }

    public void decUnreadEventsCount() {
        int newUnreadEventsCount = getUnreadEventsCount() - 1;
        // Clamps at zero, so decrementing a count of 0 stores 0 rather than -1.
        if (newUnreadEventsCount < 0) {
            newUnreadEventsCount = 0;
        }
        sharedPreferences.edit().putInt(KEY_UNREAD_EVENTS, newUnreadEventsCount).apply();
    }

    public void resetUnreadEventsCount() {
        sharedPreferences.edit().putInt(KEY_UNREAD_EVENTS, 0).apply();
    }

    public int getLaunchesCount() {
        return sharedPreferences.getInt(KEY_LAUNCHES_COUNT, 0);
    }

    public void incLaunchesCount() {
        sharedPreferences.edit().putInt(KEY_LAUNCHES_COUNT, getLaunchesCount() + 1).apply();
    }

    public boolean wasVkPublicSuggested() {
        return sharedPreferences.getBoolean(KEY_VK_PUBLIC_SUGGESTED, false);
    }

    public void setVkPublicWasSuggested() {
        sharedPreferences.edit().putBoolean(KEY_VK_PUBLIC_SUGGESTED, true).apply();
    }

    public boolean wasRateSuggested() {
        return sharedPreferences.getBoolean(KEY_RATE_SUGGESTED, false);
    }

    public void setRateWasSuggested() {
        sharedPreferences.edit().putBoolean(KEY_RATE_SUGGESTED, true).apply();
    }

}
