/*
 * Hosts the video list fragment under the shared toolbar and drawer. When it is launched from a
 * push notification with a numeric video id, it also opens that video's player screen on top. Any
 * other launch records a plain visit to the videos screen.
 */
package pro.talriro.dota2.ui.activity.youtube;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.yandex.metrica.YandexMetrica;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ui.activity.BaseActivity;
import pro.talriro.dota2.ui.fragment.youtube.YouTubeFragment;

public class YouTubeActivity extends BaseActivity {

    /**
     * The id arrives as a string and is parsed to a long before the player screen gets it.
     */
    public static final String EXTRA_YOUTUBE_VIDEO_ID = "youtube_video_id";
    public static final String EXTRA_IS_FROM_PUSH = "is_from_push";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initDrawer();

        YouTubeFragment youTubeFragment = YouTubeFragment.newInstance();
        // The container is replaced on every creation, including recreation, so a fresh list
        // fragment takes its place each time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, youTubeFragment).commit();

        Bundle extras = getIntent().getExtras();
        // Both extras must be present. The push flag's value is never read, only whether it
        // exists. A recreated screen does not open the video again.
        if (savedInstanceState == null && extras != null && extras.containsKey(EXTRA_IS_FROM_PUSH) && extras.containsKey(EXTRA_YOUTUBE_VIDEO_ID)) {
            String videoIdString = extras.getString(EXTRA_YOUTUBE_VIDEO_ID);
            if (videoIdString != null) {
                try {
                    // For example, "12345" gives 12345 and opens that video. "abc" throws and only
                    // the list is shown. "0" parses, but the player screen treats 0 as no id and
                    // closes itself.
                    long videoId = Long.valueOf(videoIdString);
                    YandexMetrica.reportEvent("Open video from push");
                    YouTubeVideoActivity.start(this, videoId);
                } catch (NumberFormatException e) {
                    // not a valid video id
                }
            }
        } else {
            // This branch also runs on recreation, since savedInstanceState is then non-null, so a
            // rotation reports another opening of the screen.
            YandexMetrica.reportEvent("Open videos screen");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, so returning to the screen logs it again.
        logAnalyticsScreen("YouTube");
    }
}
