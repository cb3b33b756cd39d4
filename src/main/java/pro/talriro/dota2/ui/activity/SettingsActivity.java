/*
 * Shows settings: a button that opens LanguageActivity with its change-language extra, and three
 * checkboxes that mirror notification preferences held by SettingsManager. The checkboxes are
 * first filled from the stored values and only then given the shared listener. That listener
 * routes each toggle by view id to the matching setter, so stored preferences change only when the
 * user taps a box.
 */
package pro.talriro.dota2.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;

public class SettingsActivity extends BaseActivity {

    private final SettingsManager settingsManager = SettingsManager.getInstance();

    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // One listener serves all three checkboxes. The view id picks the setter, and
                    // any other id is ignored.
                    switch (buttonView.getId()) {
                        case R.id.updates_cb:
                            settingsManager.setNotifyUpdates(isChecked);
                            break;
                        case R.id.news_cb:
                            settingsManager.setNotifyNews(isChecked);
                            break;
                        case R.id.youtube_cb:
                            settingsManager.setNotifyYouTube(isChecked);
                            break;
                        default:
                            break;
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initLanguageBtn();
        initNotifications();
        initDrawer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        logAnalyticsScreen("Settings");
    }

    private void initLanguageBtn() {
        final View changeLangBtn = findViewById(R.id.change_lang_btn);
        changeLangBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(SettingsActivity.this, LanguageActivity.class);
                // This screen is not finished when the language screen opens, so Back returns
                // here.
                intent.putExtra(LanguageActivity.EXTRA_CHANGE_LANGUAGE, true);
                startActivity(intent);
            }
        });
    }

    private void initNotifications() {
        final CheckBox updatesCb = (CheckBox) findViewById(R.id.updates_cb);
        final CheckBox newsCb = (CheckBox) findViewById(R.id.news_cb);
        final CheckBox youTubeCb = (CheckBox) findViewById(R.id.youtube_cb);

        updatesCb.setChecked(settingsManager.getNotifyUpdates());
        newsCb.setChecked(settingsManager.getNotifyNews());
        youTubeCb.setChecked(settingsManager.getNotifyYouTube());

        // Listeners are attached after setChecked, so restoring the stored state does not call the
        // setters back with the same values.
        updatesCb.setOnCheckedChangeListener(onCheckedChangeListener);
        newsCb.setOnCheckedChangeListener(onCheckedChangeListener);
        youTubeCb.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
