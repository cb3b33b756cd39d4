/*
 * Shows one news entry fetched by URL through RoboSpice: a header image, an upper-cased title, an
 * HTML body with tappable links, and a favorite toggle. onCreate builds the request from the
 * Intent's URL and calls loadNewsEntry, which hides the content and queues the request on
 * spiceManager. On failure the listener switches to the error view. On success it shows the
 * content through onOk and onNewsEntryLoaded. spiceManager is started in onStart and asked to stop
 * in onStop. The fields newsEntry and favorite are shared by the load path and the favorite
 * button, which ignores clicks until an entry has arrived.
 */
package pro.talriro.dota2.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.CacheUtils;
import pro.talriro.dota2.api.model.NewsEntry;
import pro.talriro.dota2.api.request.NewsEntryRequest;
import pro.talriro.dota2.app.App;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.db.model.Favorite;
import pro.talriro.dota2.service.ApiService;
import pro.talriro.dota2.ui.util.UiHelper;
import pro.talriro.dota2.util.Logging;

import tr.xip.errorview.ErrorView;

public class NewsEntryActivity extends AppCompatActivity implements ErrorView.RetryListener {

    /**
     * Intent extra key that start writes the URL under and onCreate reads.
     */
    private static final String ARG_URL = "url";

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ErrorView errorView;
    private View containerView;

    private ImageView imageIv;
    private TextView titleTv;
    private TextView textTv;
    private FloatingActionButton favoriteFab;

    private NewsEntry newsEntry;
    private String url;
    private Favorite favorite;

    /**
     * Bound to ApiService; it is started in onStart and asked to stop in onStop.
     */
    private SpiceManager spiceManager = new SpiceManager(ApiService.class);
    /**
     * Built once in onCreate and reused by every load, including retries.
     */
    private NewsEntryRequest newsEntryRequest;

    public static void start(Context context, String url) {
        Intent i = new Intent(context, NewsEntryActivity.class);
        i.putExtra(ARG_URL, url);
        context.startActivity(i);
    }

    private final RequestListener<NewsEntry> newsEntryRequestListener = new RequestListener<NewsEntry>() {
        @Override
        public void onRequestFailure(SpiceException spiceException) {
            // Shows the error view, whose retry action calls onRetry.
            onError();
        }

        @Override
        public void onRequestSuccess(NewsEntry newsEntry) {
            // Content is made visible first, then the entry is stored so the favorite button
            // works, filled in, and logged as "News~" plus its title.
            onOk();
            NewsEntryActivity.this.newsEntry = newsEntry;
            onNewsEntryLoaded(newsEntry);
            logAnalyticsScreen("News~" + newsEntry.getTitle());
        }
    };

    private final View.OnClickListener onFavoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (newsEntry != null) {
                if (favorite == null) {
                    addToFavorite();
                } else {
                    removeFromFavorite();
                }
            }
        }
    };

    /**
     * Returns no drawable for any image source, so images in the HTML are not fetched; each source
     * is only logged under the tag "OLOLO".
     */
    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Logging.i("OLOLO", "Source: " + source);
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_entry);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        UiHelper.fixApi21ToolBarBug(this, toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);

        errorView = (ErrorView) findViewById(R.id.error_view);
        errorView.setOnRetryListener(this);
        containerView = findViewById(R.id.container);
        imageIv = (ImageView) findViewById(R.id.image_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        textTv = (TextView) findViewById(R.id.text_tv);
        // LinkMovementMethod makes links in the HTML body tappable.
        textTv.setMovementMethod(LinkMovementMethod.getInstance());
        favoriteFab = (FloatingActionButton) findViewById(R.id.favorite_fab);

        favoriteFab.hide();
        favoriteFab.setOnClickListener(onFavoriteClickListener);

        url = getIntent().getStringExtra(ARG_URL);
        newsEntryRequest = new NewsEntryRequest(url);

        // Below API 21 the first load starts at once. From API 21 it is posted to a main-thread
        // Handler with a 2000 ms delay, and onLoading has not run during that wait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            loadNewsEntry(false);
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNewsEntry(false);
                }
            }, 2000);
        }
    }

    /**
     * forceReload selects the cache expiry. With false, a cached copy under the URL's key up to
     * one hour old is accepted; with true, ALWAYS_EXPIRED forces a fresh fetch. Every call in this
     * class passes false.
     */
    private void loadNewsEntry(boolean forceReload) {
        YandexMetrica.reportEvent("Open news entry");
        // Hides both the content and the error view while the request is pending.
        onLoading();
        spiceManager.execute(newsEntryRequest, CacheUtils.getNewsEntryKey(url),
                forceReload ? DurationInMillis.ALWAYS_EXPIRED : DurationInMillis.ONE_HOUR, newsEntryRequestListener);
    }

    protected void onNewsEntryLoaded(NewsEntry newsEntry) {
        Database db = new Database(this);

        // The favorite state is re-read from the database on every successful load.
        favorite = db.findFavorite(newsEntry);

        Picasso.with(this).load(newsEntry.getImageUrl()).into(imageIv);
        // Only this header text is upper-cased; the toolbar titles keep the original case.
        titleTv.setText(newsEntry.getTitle().toUpperCase());
        collapsingToolbarLayout.setTitle(newsEntry.getTitle());
        // An ArrayIndexOutOfBoundsException from HTML parsing is only logged. The body text is
        // left as it was, and the rest of the method still runs.
        try {
            textTv.setText(Html.fromHtml(newsEntry.getContents(), imageGetter, null));
        } catch (ArrayIndexOutOfBoundsException e) {
            Logging.e(NewsEntryActivity.class.getSimpleName(), "Failed to display news entry: " + e.getMessage());
        }

        getSupportActionBar().setTitle(newsEntry.getTitle());
        UiHelper.switchFavoriteFabState(favoriteFab, this, favorite != null);

        favoriteFab.show();

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentType("News entry")
                .putContentId(newsEntry.getUrl())
                .putContentName(newsEntry.getTitle()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRetry() {
        // Retry passes false, so a cached copy under an hour old can answer it.
        loadNewsEntry(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        spiceManager.start(this);
    }

    @Override
    protected void onStop() {
        // The manager is asked to stop before the activity's own onStop.
        spiceManager.shouldStop();
        super.onStop();
    }

    protected void onError() {
        // containerView is null-checked in each state method; errorView is checked only in
        // onLoading.
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    protected void onOk() {
        errorView.setVisibility(View.GONE);
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
    }

    protected void onLoading() {
        if (containerView != null) {
            containerView.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void addToFavorite() {
        Database db = new Database(this);
        // Saves the favorite and then reads it back, so favorite holds the stored record whose id
        // removeFromFavorite deletes by.
        db.addFavorite(Favorite.createFromObject(newsEntry));
        favorite = db.findFavorite(newsEntry);
        UiHelper.switchFavoriteFabState(favoriteFab, this, favorite != null);
        UiHelper.showSnackbarWithWhiteColor(favoriteFab, R.string.favorite_added);
    }

    private void removeFromFavorite() {
        Database db = new Database(this);
        // Deletes by the stored record's id. Clearing favorite makes the next click add the entry
        // again.
        db.deleteFavorite(favorite.getId());
        favorite = null;
        UiHelper.switchFavoriteFabState(favoriteFab, this, false);
        UiHelper.showSnackbarWithWhiteColor(favoriteFab, R.string.favorite_removed);
    }

    /**
     * Fetches the app-wide tracker, sets the screen name, and sends a screen-view hit. Called from
     * the success listener with "News~" plus the entry title.
     */
    protected void logAnalyticsScreen(String screenName) {
        //Get tracker.
        App application = (App) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        // Set screen name.
        mTracker.setScreenName(screenName);

        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
