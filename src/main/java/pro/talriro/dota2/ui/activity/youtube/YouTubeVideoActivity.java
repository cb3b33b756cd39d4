/*
 * Plays one video fullscreen. The id from the launching intent drives a RoboSpice request for the
 * video's details. On success, the details are stored and the player view is initialized, and the
 * player then loads the clip. On failure, an error view appears whose retry repeats the same
 * request. The initializationDone flag is shared by the request and player callbacks, and it
 * blocks back navigation until one of them has finished.
 */
package pro.talriro.dota2.ui.activity.youtube;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.yandex.metrica.YandexMetrica;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.model.YouTubeVideo;
import pro.talriro.dota2.api.request.YouTubeVideoRequest;
import pro.talriro.dota2.app.App;
import pro.talriro.dota2.service.ApiService;
import pro.talriro.dota2.util.Logging;

import tr.xip.errorview.ErrorView;

public class YouTubeVideoActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, ErrorView.RetryListener {

    /**
     * Developer key passed to the player view's initialize call in onVideoLoaded.
     */
    private static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    private static final String EXTRA_ID = "id";

    private YouTubePlayerView youTubePlayerView;
    private ErrorView errorView;
    /**
     * Runs the requests through ApiService. It is started in onStart, stopped in onStop and
     * cancelled in onPause when finishing.
     */
    private SpiceManager spiceManager = new SpiceManager(ApiService.class);

    /**
     * Launches the player for a video id. The id must be non-zero, because onCreate reads 0 as a
     * missing extra and finishes. The "Open video" event is reported when the screen is launched.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, YouTubeVideoActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
        YandexMetrica.reportEvent("Open video");
    }

    /**
     * Set only by a successful load. onInitializationSuccess reads its video id, so the player
     * must not be initialized before the load succeeds.
     */
    private YouTubeVideo youTubeVideo;
    private YouTubeVideoRequest youTubeVideoRequest;
    private boolean initializationDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_youtube_video);

        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        errorView = (ErrorView) findViewById(R.id.error_view);
        errorView.setOnRetryListener(this);

        // A missing extra reads as 0, and the screen then closes at once without sending any
        // request.
        long id = getIntent().getLongExtra(EXTRA_ID, 0);
        if (id == 0) {
            finish();
        } else {
            // The request is kept in a field so that onRetry can send it again.
            youTubeVideoRequest = new YouTubeVideoRequest(id);
            loadYouTubeVideo();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        spiceManager.start(this);
    }

    @Override
    public void onStop() {
        spiceManager.shouldStop();
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Requests are cancelled only when the activity is finishing. A plain pause, such as
        // another window on top, lets the load continue.
        if(isFinishing()) {
            spiceManager.cancelAllRequests();
        }
        super.onPause();
    }

    private void loadYouTubeVideo() {
        spiceManager.execute(youTubeVideoRequest, new RequestListener<YouTubeVideo>() {


            @Override
            public void onRequestFailure(SpiceException e) {
                // A failed load shows the error view, whose retry loads again.
                initializationDone = true;
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRequestSuccess(final YouTubeVideo youTubeVideo) {
                // The video must be stored before onVideoLoaded, because the player callback reads
                // it.
                YouTubeVideoActivity.this.youTubeVideo = youTubeVideo;
                onVideoLoaded();

                App application = (App) getApplication();
                Tracker tracker = application.getDefaultTracker();
                // The screen name is built from the title, so a title "Guide" is tracked as
                // "YouTube~Guide".
                tracker.setScreenName("YouTube~" + youTubeVideo.getTitle());
                tracker.send(new HitBuilders.ScreenViewBuilder().build());

                // The content id joins a prefix and the video id, so id 42 becomes "youtube-42".
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentType("youtube")
                        .putContentName(youTubeVideo.getTitle())
                        .putContentId("youtube-" + youTubeVideo.getId()));
            }

        });
    }

    protected void onVideoLoaded() {
        // Initialization is asynchronous, and the result comes back through this activity's
        // onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.initialize(YOUTUBE_API_KEY, this);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed until either initialization callback has run or the load has failed.
        if (initializationDone) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRetry() {
        // The error view is hidden while the request runs again, and a new failure shows it again.
        // initializationDone stays true from the earlier failure, so back works during a retry.
        errorView.setVisibility(View.GONE);
        loadYouTubeVideo();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer,
                                        boolean wasRestored) {
        initializationDone = true;
        try {
            // A restored player keeps its own state, so the video is loaded only on a fresh start
            // and never for a screen that is closing.
            if (!isFinishing() && !wasRestored) {
                youTubePlayer.loadVideo(youTubeVideo.getVideoId());
                youTubePlayer.setFullscreen(true);
            }
        } catch (IllegalStateException | WindowManager.BadTokenException e) {
            Toast.makeText(this, R.string.error_failed_to_play_video, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Setting the flag here lets back work after a failure. The failure is only logged, and
        // nothing is shown to the user.
        initializationDone = true;
        Logging.e(getClass().getSimpleName(), "Failed to initialize youtube player: " + youTubeInitializationResult.toString());
    }

}
