/*
 * Lets the user pick a language from a list and saves it in lowercase through SettingsManager.
 * When started without the change flag, as on first run, it opens the news screen afterwards; with
 * the flag set to true it just closes and returns to the caller. It builds no drawer and is not in
 * the drawer's list.
 */
package pro.talriro.dota2.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import pro.talriro.dota2.R;
import pro.talriro.dota2.listener.OnLanguageClickListener;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.news.NewsActivity;
import pro.talriro.dota2.ui.adapter.LanguageAdapter;
import pro.talriro.dota2.ui.util.UiHelper;

public class LanguageActivity extends BaseActivity {

    public static final String EXTRA_CHANGE_LANGUAGE = "change_lang";

    private boolean changeLanguage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        UiHelper.fixApi21ToolBarBugWithoutCollapsing(this, toolbar);

        RecyclerView langRv = (RecyclerView) findViewById(R.id.lang_rv);
        langRv.setLayoutManager(new LinearLayoutManager(this));

        if (getIntent().hasExtra(EXTRA_CHANGE_LANGUAGE)) {
            // Without the extra, changeLanguage stays false and the first-run path that opens news
            // is used.
            changeLanguage = getIntent().getExtras().getBoolean(EXTRA_CHANGE_LANGUAGE);
        }

        LanguageAdapter adapter = new LanguageAdapter(this, new OnLanguageClickListener() {
            @Override
            public void onLanguageClick(String language) {
                // Lowercased because getContentLanguage compares case-sensitively, so "Russian" is
                // saved as "russian" and maps to Russian content.
                SettingsManager.getInstance().setLanguage(language.toLowerCase());
                if (!changeLanguage) {
                    Intent intent = new Intent(LanguageActivity.this, NewsActivity.class);
                    startActivity(intent);
                }
                // Finishes in both cases, so this screen does not stay on the back stack.
                finish();
            }
        });

        langRv.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        logAnalyticsScreen("Language");
    }
}
