/*
 * Shows one news article, chosen by a numeric id taken from a VIEW deep link or, failing that,
 * from an intent extra. onCreate sets up views, ads and the web view, then counts a push open as
 * one read event and calls loadNewsEntry. On success onNewsEntryLoaded fills the header views,
 * renders the HTML body in the WebView, starts app indexing and logs the view. A push-launched
 * screen rebuilds its parent stack on back. onStart and onStop pair the client connect and
 * disconnect, and onStop ends indexing only once an action exists.
 */
package com.fg.dota.ui.activity.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.fg.dota.R;
import com.fg.dota.ads.appodeal.AppodealSingleton;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.news.NewsEntry;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.BaseApiActivity;
import com.fg.dota.util.BadgeUtils;
import com.fg.dota.util.DateParser;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsEntryActivity extends BaseApiActivity {

    private static final String EXTRA_NEWS_ENTRY_ID = "news_entry_id";
    private static final String EXTRA_FROM_PUSH = "from_push";

    /**
     * 0 means no id was found; onCreate tries the deep link first, then the extra.
     */
    private long newsEntryId;
    private NewsEntry newsEntry;

    /**
     * Read once in onCreate; it decides both the unread decrement and the back behaviour.
     */
    private boolean isFromPush;
    private AppodealSingleton appodealSingleton;

    /**
     * Null until an entry loads, so onStop checks it before ending indexing.
     */
    private Action indexingAction;

    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private WebView webView;
    private ImageView imageView;
    private TextView titleTv;
    private TextView dateTv;
    private TextView viewsTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createGoogleApiClient();
        createFirebaseAnalytics();
        // The ad helper must exist before showAd and onResume use it.
        setupAds();

        setContentView(R.layout.activity_news_entry);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        webView = (WebView) findViewById(R.id.web_view);
        imageView = (ImageView) findViewById(R.id.image_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        dateTv = (TextView) findViewById(R.id.date_tv);
        viewsTv = (TextView) findViewById(R.id.views_tv);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout.setExpandedTitleColor(getResources()
                .getColor(android.R.color.transparent));

        setupBaseViews(findViewById(R.id.container), findViewById(R.id.container_ll));
        setupWebView();

        // Deep link: the entry id is the last path segment
        Uri data = getIntent().getData();
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && data != null) {
            try {
                // For example, a path ending in "/123" gives 123; a non-numeric segment leaves 0,
                // so the extra is tried next.
                newsEntryId = Long.valueOf(data.getLastPathSegment());
            } catch (NumberFormatException ignored) {
            }
        }
        if (newsEntryId == 0) {
            // If neither source gives an id, 0 is requested as is.
            newsEntryId = getIntent().getLongExtra(EXTRA_NEWS_ENTRY_ID, 0);
        }

        isFromPush = getIntent().getBooleanExtra(EXTRA_FROM_PUSH, false);
        // Opening from a push counts as reading one unread event. The counter is decremented and
        // the launcher badge refreshed when the screen is first created with the flag set.
        if (isFromPush && savedInstanceState == null) {
            Preferences.getInstance().decUnreadEventsCount();
            BadgeUtils.updateBadge(this);
        }

        loadNewsEntry();

        // The ad is shown right after the request is queued, without waiting for it to finish.
        showAd();
    }

    private void logContentViewInFirebase() {
        Bundle bundle = new Bundle();
        // The id is logged as a long here, but as a string in Answers.
        bundle.putLong(FirebaseAnalytics.Param.ITEM_ID, newsEntry.getId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, newsEntry.getTitle());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "news_entry");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId(String.valueOf(newsEntry.getId()))
                .putContentName(newsEntry.getTitle())
                .putContentType("news_entry"));
    }

    private void createAction() {
        // Strips tags with a non-greedy pattern and turns newlines into spaces, then keeps at most
        // 100 characters: "<p>Patch\nnotes</p>" becomes "Patch notes".
        String description = newsEntry.getText().replaceAll("<.*?>", "").replace("\n", " ");
        Thing object = new Thing.Builder()
                .setName(newsEntry.getTitle())
                .setDescription(description.substring(0, Math.min(description.length(), 100)))
                .setId(Constants.getNewsEntryUrl(newsEntry.getId()))
                .setUrl(Uri.parse("android-app://app.example/news/" + newsEntry.getId()))
                .build();

        indexingAction = new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @SuppressWarnings("deprecation")
    private void setupWebView() {
        // TEXT_AUTOSIZING is used on API 19 and up; SINGLE_COLUMN, which is deprecated, on older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(
                    WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webView.setHorizontalScrollBarEnabled(false);
        // Links inside the article open outside the app
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL goes to an external VIEW intent; returning true stops the WebView from
                // loading it itself.
                Uri uri = Uri.parse(url);
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(browseIntent);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen; unlike back, it does not rebuild the stack for push opens.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static Intent createIntent(Context context, long newsEntryId) {
        Intent intent = new Intent(context, NewsEntryActivity.class);
        intent.putExtra(EXTRA_NEWS_ENTRY_ID, newsEntryId);
        return intent;
    }

    /**
     * Same as createIntent, plus the flag that enables the unread decrement and the push back
     * behaviour.
     */
    public static Intent createPushIntent(Context context, long newsEntryId) {
        Intent intent = createIntent(context, newsEntryId);
        intent.putExtra(EXTRA_FROM_PUSH, true);
        return intent;
    }

    private void loadNewsEntry() {
        onLoading();

        api.getNewsEntry(newsEntryId).enqueue(new Callback<NewsEntry>() {
            @Override
            public void onResponse(Call<NewsEntry> call, Response<NewsEntry> response) {
                // A non-2xx reply passes its status code to onError; a network or parse failure
                // calls onError without a code.
                if (response.isSuccessful()) {
                    newsEntry = response.body();
                    // Views are filled before onLoaded, so the content is ready when loading ends.
                    onNewsEntryLoaded();
                    onLoaded();
                } else {
                    onError(response.code());
                }
            }

            @Override
            public void onFailure(Call<NewsEntry> call, Throwable t) {
                onError();
            }
        });
    }

    @SuppressLint("GoogleAppIndexingApiWarning")
    private void onNewsEntryLoaded() {
        Picasso.with(this).load(newsEntry.getImagePreview()).into(imageView);
        toolbar.setTitle(newsEntry.getTitle());
        collapsingToolbarLayout.setTitle(newsEntry.getTitle());
        titleTv.setText(newsEntry.getTitle());
        // The publication date is formatted for display by DateParser.
        dateTv.setText(DateParser.convertDateToString(newsEntry.getPublicationDate()));
        viewsTv.setText(String.valueOf(newsEntry.getViews()));
        // Loaded as is, not percent-decoded, so a '#' or '%' in the article stays; non-ASCII text
        // renders as UTF-8.
        webView.loadDataWithBaseURL(null, newsEntry.getText(), "text/html", "UTF-8", null);

        createAction();
        // Started after createAction so the action exists; onStop ends it.
        AppIndex.AppIndexApi.start(googleApiClient, indexingAction);
        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    private void setupAds() {
        appodealSingleton = AppodealSingleton.getInstance(this);
    }

    private void showAd() {
        appodealSingleton.showAd(this, 8);
    }

    // Opened from a push there is no back stack, so rebuild the parent one
    @Override
    public void onBackPressed() {
        // A normal launch keeps the default back behaviour.
        if (isFromPush) {
            navigateUpFromPush();
        } else {
            super.onBackPressed();
        }
    }

    private void navigateUpFromPush() {
        // The parent comes from this activity's declared parent; the builder prepends that
        // parent's own ancestors so back walks up the app's hierarchy.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(upIntent)
                .startActivities();
    }

    @Override
    public void onRetry() {
        // Retry repeats the fetch, including onLoading.
        loadNewsEntry();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connect here and disconnect in onStop, so the client is connected while the screen is
        // started.
        googleApiClient.connect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the ad helper react each time the screen returns to the foreground.
        appodealSingleton.onResume(this, 4);
    }

    @Override
    @SuppressLint("GoogleAppIndexingApiWarning")
    protected void onStop() {
        if (indexingAction != null) {
            // Ended before disconnecting because the call goes through the client.
            AppIndex.AppIndexApi.end(googleApiClient, indexingAction);
        }
        googleApiClient.disconnect();
        super.onStop();
    }
}
