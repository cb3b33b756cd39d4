package pro.talriro.dota2.ui.activity.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class YouTubeActivityTest {

    @Test
    public void categoryTabsListPagesUntilShortPageAndTapOpensVideo() {
        Activity youTube = startYouTube();
        assertTrue(Host.texts(youTube.getWindow().getDecorView())
                .containsAll(Arrays.asList("Guides", "Highlights", "Closing out games")));
        // Tapping the row title starts YouTubeVideoActivity; getLongExtra defaults to 0, so a
        // missing id extra fails the check against 1025.
        Host.clickText(youTube, "Closing out games");
        Intent opened = shadowOf(youTube).getNextStartedActivity();
        assertEquals(YouTubeVideoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1025, opened.getLongExtra("id", 0));

        // scrollOntoSecondPage expects 20 rows, then 25 once the further page arrives; the swipe
        // spinner must not stay on after that load.
        RecyclerView list = list(youTube);
        Host.scrollOntoSecondPage(list);
        assertFalse(((SwipeRefreshLayout) list.getParent()).isRefreshing());
        assertTrue(Host.texts(list).contains("Laning basics"));
    }

    @Test
    public void failedVideoLoadShowsErrorAndRetryHandsVideoIdToPlayer() {
        Activity youTube = startYouTube();
        Activity video;
        // With the backend down, the video screen's load fails and its error view shows; the
        // finally block restarts the backend even if the wait times out, so the retry and later
        // tests reach it.
        Host.stopBackend();
        try {
            Host.clickText(youTube, "Closing out games");
            video = Host.follow(youTube);
            Host.idleUntil(() -> video.findViewById(R.id.error_view).isShown());
        } finally {
            Host.startBackend();
        }
        Host.clickText(video, "RETRY");
        YouTubePlayerView player = (YouTubePlayerView) video.findViewById(R.id.youtube_view);
        // The player stub records the id it is given, so this shows that the retried load passed
        // the backend's video id on to the player.
        Host.idleUntil(() -> "guide1025".equals(player.getLoadedVideoId()));
        assertFalse(video.findViewById(R.id.error_view).isShown());
    }

    @Test
    public void pushOpensVideoByNumericIdAndIgnoresOtherIds() {
        SettingsManager.getInstance().setLanguage("english");
        Activity news = Host.startApp();

        // YouTubeActivity, opened from a push with a numeric id, is expected to start the video
        // screen at once; follow creates that screen.
        Activity video = Host.follow(Host.launch(push(news, "12")));
        YouTubePlayerView player = (YouTubePlayerView) video.findViewById(R.id.youtube_view);
        Host.idleUntil(() -> "final000012".equals(player.getLoadedVideoId()));
        // A non-numeric id starts no activity.
        assertNull(shadowOf(Host.launch(push(news, "twelve"))).getNextStartedActivity());
    }

    private static Intent push(Activity from, String videoId) {
        return new Intent(from, YouTubeActivity.class)
                .putExtra(YouTubeActivity.EXTRA_IS_FROM_PUSH, true)
                .putExtra(YouTubeActivity.EXTRA_YOUTUBE_VIDEO_ID, videoId);
    }

    private static Activity startYouTube() {
        Activity youTube = Host.openFromDrawer(1);
        // The list view can still be null, or partly filled, before the first page of 20 has
        // loaded.
        Host.idleUntil(() -> list(youTube) != null && list(youTube).getAdapter().getItemCount() == 20);
        return youTube;
    }

    private static RecyclerView list(Activity youTube) {
        return (RecyclerView) youTube.findViewById(R.id.news_rv);
    }
}
