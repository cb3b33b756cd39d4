/*
 * Entry screen with no layout: each launch clears the unread-events count and the badge,
 * initialises the ad SDK, then opens the language chooser if no language is stored, or the main
 * screen otherwise. It finishes itself so Back does not return here.
 */
package com.fg.dota.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fg.dota.ads.appodeal.AppodealSingleton;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.util.BadgeUtils;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Preferences.getInstance().resetUnreadEventsCount();
        BadgeUtils.updateBadge(SplashActivity.this);

        initAppodeal();

        if (Preferences.getInstance().getLanguage() == null) {
            startActivity(LanguagesActivity.createIntent(this, false));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
    }

    private void initAppodeal() {
        AppodealSingleton.init(this);
    }
}
