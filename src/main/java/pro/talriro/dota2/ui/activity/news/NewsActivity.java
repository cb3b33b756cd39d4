/*
 * Hosts the news list: it sets up the toolbar and drawer and places a NewsFragment in the
 * container. Depending on the launch extras, it then either opens a pushed entry on top of the
 * list or reports a normal open and starts AdsService. Each time the screen starts it logs a
 * "News" screen view.
 */
package pro.talriro.dota2.ui.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.yandex.metrica.YandexMetrica;

import pro.talriro.dota2.R;
import pro.talriro.dota2.service.AdsService;
import pro.talriro.dota2.ui.activity.BaseActivity;
import pro.talriro.dota2.ui.fragment.news.NewsFragment;

public class NewsActivity extends BaseActivity {

    /**
     * Checked together in onCreate. For EXTRA_IS_FROM_PUSH only presence matters; its value is
     * never read.
     */
    public static final String EXTRA_NEWS_ENTRY_URL = "news_entry_url";
    public static final String EXTRA_IS_FROM_PUSH = "is_from_push";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initDrawer();

        NewsFragment newsFragment = NewsFragment.newInstance();

        // replace runs on every creation, including recreation, so a restored fragment is swapped
        // for a new NewsFragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, newsFragment)
                .commit();

        Bundle extras = getIntent().getExtras();
        // Both extras must be present. A push then opens the entry on top of the list, once, not
        // again when the screen is recreated, and AdsService is not started.
        if (extras != null && extras.containsKey(EXTRA_IS_FROM_PUSH)
                && extras.containsKey(EXTRA_NEWS_ENTRY_URL)) {
            if (savedInstanceState == null) {
                String url = extras.getString(EXTRA_NEWS_ENTRY_URL);
                YandexMetrica.reportEvent("Open news entry from push");
                NewsEntryActivity.start(this, url);
            }
        } else {
            YandexMetrica.reportEvent("Open news");
            // Start ads work
            startService(new Intent(this, AdsService.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logged in onStart, so every return to the screen counts as a view.
        logAnalyticsScreen("News");
    }
}
