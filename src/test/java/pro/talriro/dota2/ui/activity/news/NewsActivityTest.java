/*
 * Exercises the news screen's category tabs and paging that stops once a short page arrives, then
 * tapping an entry. It also opens an entry from a push intent and favorites it, covers
 * pull-to-refresh success and failure with retry, and a start with the backend down. Helpers look
 * views up on the pager's current page at each call, so after a refresh or retry they return the
 * page now shown. The backend is stopped only inside try blocks whose finally restarts it.
 */
package pro.talriro.dota2.ui.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.api.model.NewsEntry;
import pro.talriro.dota2.api.request.NewsEntryRequest;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void categoryTabsListPagesUntilShortPageAndTapOpensEntry() {
        Activity news = startNews();
        RecyclerView list = list(news);
        List<String> texts = Host.texts(news.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("Updates", "Esports", "Client stability fixes")));

        // Loading the second page must not turn on the pull-to-refresh spinner, and a second-page
        // title must join the list.
        Host.scrollOntoSecondPage(list);
        assertFalse(refresher(news).isRefreshing());
        assertTrue(Host.texts(list).contains("Matchmaking fixes"));

        // Scrolls back so the first entry's row exists again before it is clicked by its text.
        list.scrollToPosition(0);
        Host.idle();
        Host.clickText(news, "Client stability fixes");
        Intent opened = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsEntryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("update-125", opened.getStringExtra("url"));
    }

    @Test
    public void pushOpensEntryWhoseFavoriteShowsUnderFavoritesNews() throws Exception {
        SettingsManager.getInstance().setLanguage("english");
        // Launched with the push extras, the news screen starts the entry screen itself, and
        // follow returns that entry.
        Activity news = Host.launch(new Intent(Host.startApp(), NewsActivity.class)
                .putExtra(NewsActivity.EXTRA_IS_FROM_PUSH, true)
                .putExtra(NewsActivity.EXTRA_NEWS_ENTRY_URL, "grand-final-recap"));
        Activity entry = Host.follow(news);
        TextView title = (TextView) entry.findViewById(R.id.title_tv);
        // Title and image fill in after loading; both are waited on before any check.
        Host.idleUntil(() -> title.length() > 0 && ((ImageView) entry.findViewById(R.id.image_iv)).getDrawable() != null);

        // The entry screen shows the title upper-cased, while the favorites list later shows the
        // stored case.
        assertEquals("GRAND FINAL RECAP", title.getText().toString());
        assertEquals("The final went the full five games.",
                ((TextView) entry.findViewById(R.id.text_tv)).getText().toString().trim());
        // Favorited from the entry screen, then found under the News tab of a favorites screen
        // opened from the news screen's drawer.
        entry.findViewById(R.id.favorite_fab).performClick();
        Host.clickDrawerItem(news, 3);
        Activity favorites = Host.follow(news);
        Host.clickText(favorites, "News");
        assertTrue(Host.texts(favorites.getWindow().getDecorView()).contains("Grand final recap"));

        // The same request reads the entry's tags too.
        NewsEntry loaded = new NewsEntryRequest("grand-final-recap").loadDataFromNetwork();
        assertEquals("final", loaded.getTags().get(0).getUrl());
        assertEquals("Final", loaded.getTags().get(0).getTag());
    }

    @Test
    public void refreshReplacesListAndFailedRefreshShowsErrorUntilRetry() {
        Activity news = startNews();

        pullToRefresh(refresher(news));
        Host.idleUntil(() -> !refresher(news).isRefreshing());
        // A page holds 20 entries, and after refresh the count is again 20, so refreshing replaces
        // the list instead of appending to it.
        assertEquals(20, list(news).getAdapter().getItemCount());

        Host.stopBackend();
        try {
            pullToRefresh(refresher(news));
            // With the backend down the page shows its error view and hides the refresh layout.
            Host.idleUntil(() -> page(news).findViewById(R.id.error_view).isShown());
            assertFalse(refresher(news).isShown());
        } finally {
            Host.startBackend();
        }
        Host.clickText(news, "RETRY");
        // Retry after the restart brings the refresh layout back with a full first page of 20.
        Host.idleUntil(() -> refresher(news).isShown() && !refresher(news).isRefreshing());
        assertEquals(20, list(news).getAdapter().getItemCount());
    }

    @Test
    public void backendDownAtStartShowsErrorAndRetryLoadsTabs() {
        // The check after retry reads category names in the language set here.
        SettingsManager.getInstance().setLanguage("russian");
        Host.bindApiService();
        Activity news;
        Host.stopBackend();
        try {
            // The app's start, as Host.startApp() runs it, with the backend down.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Waits until the splash finishes, then follows to the activity it started.
            Host.idleUntil(splash::isFinishing);
            news = Host.follow(splash);
            Host.idleUntil(() -> news.findViewById(R.id.error_view).isShown());
        } finally {
            Host.startBackend();
        }
        Host.clickText(news, "RETRY");
        // The tabs have loaded once this category name appears after retry.
        Host.idleUntil(() -> Host.texts(news.getWindow().getDecorView()).contains("Новые предметы"));
        assertTrue(Host.texts(news.getWindow().getDecorView()).containsAll(Arrays.asList("Обновления", "Турниры")));
    }

    private static Activity startNews() {
        SettingsManager.getInstance().setLanguage("english");
        Activity news = Host.startApp();
        // A first page of 20 marks the initial load as done; page is checked for null first, as it
        // has no child before the pager fills.
        Host.idleUntil(() -> page(news) != null && list(news).getAdapter().getItemCount() == 20);
        return news;
    }

    /**
     * The pager child at the current item's index is taken as the visible page; null before any
     * page exists.
     */
    private static View page(Activity news) {
        ViewPager pager = (ViewPager) news.findViewById(R.id.view_pager);
        return pager.getChildAt(pager.getCurrentItem());
    }

    private static RecyclerView list(Activity news) {
        return (RecyclerView) page(news).findViewById(R.id.news_rv);
    }

    private static SwipeRefreshLayout refresher(Activity news) {
        return (SwipeRefreshLayout) page(news).findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Drags down on the layout as a user pulls, then ends the pull's animation, which this host
     * runs without telling the layout's spinner view (the one that calls the refresh listener).
     */
    private static void pullToRefresh(ViewGroup layout) {
        // All events share one time. The drag runs from y 100 to 900 in 80 moves of 10 pixels, an
        // 800-pixel pull.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 110; y <= 900; y += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        Host.idle();
        try {
            // onAnimationEnd is protected on View, so reflection opens it; child 1 of the layout
            // is the view it is called on.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(layout.getChildAt(1));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Idling again lets the refresh started by that callback run.
        Host.idle();
    }
}
