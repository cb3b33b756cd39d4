/*
 * Plays one YouTube video chosen by a numeric id, taken from the last path segment of a VIEW
 * intent's data or else from the id extra set by createIntent. The player initializes
 * asynchronously. Only on success does loadVideo fetch the video record from the app's API and
 * hand its YouTube video id to the player. onVideoLoaded then starts an app-indexing view action
 * and logs analytics. onStart and onStop connect and disconnect the indexing client, and onStop
 * ends the action if one was built. A screen opened from a push notification rebuilds its parent
 * back stack on leaving, whether by back or after the interstitial closes.
 */
package com.fg.dota.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.fg.dota.R;
import com.fg.dota.ads.appodeal.AppodealSingleton;
import com.fg.dota.ads.appodeal.callbacks.AbstractInterstitialCallbacks;
import com.fg.dota.api.Api;
import com.fg.dota.api.ApiFactory;
import com.fg.dota.api.Constants;
import com.fg.dota.api.model.youtube.YouTubeVideo;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.util.BadgeUtils;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouTubeVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private static final String EXTRA_VIDEO_ID = "video_id";
    private static final String EXTRA_FROM_PUSH = "from_push";
    private YouTubePlayer youTubePlayer;
    private boolean adShown = false;
    /**
     * Stays 0 when neither the link nor the extra gives an id, which is why 0 is the fallback test
     * below.
     */
    private long videoId;
    private AppodealSingleton appodealSingleton;
    private boolean isFromPush;
    private ProgressDialog progressDialog;
    private YouTubeVideo youTubeVideo;
    private GoogleApiClient googleApiClient;
    /**
     * Built only once the video record has arrived; it stays null when loading fails, so onStop
     * checks it before ending.
     */
    private Action indexingAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createGoogleApiClient();

        setupAds();
        setContentView(R.layout.activity_youtube_video);
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.player_view);
        // Initialization is asynchronous, and onInitializationSuccess or onInitializationFailure
        // follows. The video is requested only from the success callback.
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        Uri videoUri = getIntent().getData();
        // For data whose last path segment is 42, videoId becomes 42. A non-numeric segment throws
        // and is ignored, leaving videoId at 0.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction()) && videoUri != null) {
            try {
                videoId = Long.valueOf(videoUri.getLastPathSegment());
            } catch (NumberFormatException e) {
                // Ignore, fall back to the intent extra
            }
        }
        // The extra is read only when the link gave no id; its default is again 0.
        if (videoId == 0) {
            videoId = getIntent().getLongExtra(EXTRA_VIDEO_ID, 0);
        }

        isFromPush = getIntent().getBooleanExtra(EXTRA_FROM_PUSH, false);
        // Opening from a push counts as reading one unread event, and the launcher badge is
        // refreshed to match. A recreated screen does not count it again.
        if (isFromPush && savedInstanceState == null) {
            Preferences.getInstance().decUnreadEventsCount();
            BadgeUtils.updateBadge(this);
        }

        setupAds();
    }

    private void createGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Describes the loaded video for app indexing, using the title as both name and description
     * and the public video URL as the id. It needs youTubeVideo, so it runs only from
     * onVideoLoaded.
     */
    private void createAction() {
        Thing object = new Thing.Builder()
                .setName(youTubeVideo.getTitle())
                .setDescription(youTubeVideo.getTitle())
                .setId(Constants.getYouTubeVideoUrl(youTubeVideo.getId()))
                .setUrl(Uri.parse("android-app://pro.talriro.dota2/youtube/" + youTubeVideo.getId()))
                .build();
        indexingAction = new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    private void logContentViewInFirebase() {
        Bundle contentViewParams = new Bundle();
        // The numeric record id is logged, not the YouTube video id; Answers gets the same value
        // as a string.
        contentViewParams.putLong(FirebaseAnalytics.Param.ITEM_ID, youTubeVideo.getId());
        contentViewParams.putString(FirebaseAnalytics.Param.ITEM_NAME, youTubeVideo.getTitle());
        contentViewParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "youtube_video");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, contentViewParams);
    }

    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId(String.valueOf(youTubeVideo.getId()))
                .putContentName(youTubeVideo.getTitle())
                .putContentType("youtube_video"));
    }

    public static Intent createIntent(Context context, long videoId) {
        Intent intent = new Intent(context, YouTubeVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        return intent;
    }

    /**
     * Adds the push flag, so the screen decrements the unread count once and rebuilds the parent
     * stack on exit.
     */
    public static Intent createPushIntent(Context context, long videoId) {
        Intent intent = createIntent(context, videoId);
        intent.putExtra(EXTRA_FROM_PUSH, true);
        return intent;
    }

    private void loadVideo() {
        progressDialog = new ProgressDialog(YouTubeVideoActivity.this);
        // Not cancelable, so the user waits until the request answers.
        progressDialog.setCancelable(false);
        // Show and dismiss are skipped once the activity is finishing, so a window that is closing
        // is not touched.
        if (!isFinishing()) {
            progressDialog.show();
        }
        Api api = ApiFactory.createApi();
        api.getYouTubeVideo(videoId).enqueue(new Callback<YouTubeVideo>() {
            @Override
            public void onResponse(Call<YouTubeVideo> call, Response<YouTubeVideo> response) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    youTubeVideo = response.body();
                    // The player takes the YouTube video id string from the record, while the
                    // request used the numeric app id.
                    youTubePlayer.loadVideo(youTubeVideo.getVideoId());
                    onVideoLoaded();
                } else {
                    // Any unsuccessful reply, like a network failure below, closes the screen
                    // because there is nothing to play.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<YouTubeVideo> call, Throwable t) {
                if (!isFinishing()) {
                    progressDialog.dismiss();
                }
                finish();
            }
        });
    }

    private void onVideoLoaded() {
        createAction();
        // Indexing starts only after the record and action exist; onStop ends it.
        AppIndex.AppIndexApi.start(googleApiClient, indexingAction);
        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    @SuppressLint("GoogleAppIndexingApiWarning")
    protected void onStop() {
        // Null when the video never loaded, so there is no action to end.
        if (indexingAction != null) {
            AppIndex.AppIndexApi.end(googleApiClient, indexingAction);
        }
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (!adShown && appodealSingleton.isLoaded(1)) {
            adShown = true;
            showAd();
        } else {
            // After the ad, or when none was ready, a push-opened screen goes to its parent
            // instead of simply finishing.
            if (isFromPush) {
                navigateUpFromPush();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void navigateUpFromPush() {
        // Takes the parent declared for this activity and starts it together with that parent's
        // own parents as a new stack.
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
    }

    private void showAd() {
        appodealSingleton.showAd(this, 1);
    }

    private void setupAds() {
        appodealSingleton = AppodealSingleton.getInstance(this);
        appodealSingleton.setInterstitialCallbacks(new AbstractInterstitialCallbacks() {
            @Override
            public void onInterstitialClosed() {
                // Same exit rule as back: a push-opened screen rebuilds its parent stack.
                if (isFromPush) {
                    navigateUpFromPush();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        this.youTubePlayer = youTubePlayer;
        loadVideo();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Without a player there is nothing to show, so the screen closes without requesting the
        // record.
        finish();
    }
}
