/*
 * Plays a live Twitch channel in a video view, for the channel named by the extra that
 * createIntent puts in the launching intent. onCreate starts a chain of two asynchronous calls.
 * getToken asks the Twitch API for an access token and signature, and getPlayList sends them with
 * the channel to the usher service to get playlist text. parsePlayList then picks a stream URL
 * from that text for playVideo. Errors in either call are only logged, which leaves the screen
 * open with no video. The back key first shows one interstitial ad if one is loaded, and closing
 * that ad finishes the screen.
 */
package com.fg.dota.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.fg.dota.R;
import com.fg.dota.ads.appodeal.AppodealSingleton;
import com.fg.dota.ads.appodeal.callbacks.AbstractInterstitialCallbacks;
import com.fg.dota.api.ApiFactory;
import com.fg.dota.api.twitch.TwitchApiService;
import com.fg.dota.api.twitch.TwitchUsherService;
import com.fg.dota.api.twitch.model.TwitchChannelToken;
import com.fg.dota.util.Logger;
import com.fg.dota.util.TwitchPlaylistParser;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TwitchStreamActivity extends AppCompatActivity {
    private static final String EXTRA_CHANNEL_NAME = "channel_name";
    private EMVideoView videoView;
    private String channelName;
    private TwitchApiService twitchApiService;
    private TwitchUsherService twitchUsherService;
    /**
     * Set once the interstitial has been shown, so at most one ad appears per screen and a later
     * back press leaves normally.
     */
    private boolean adShown = false;
    private AppodealSingleton appodealSingleton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitch_stream);
        // Ad callbacks are registered first, so an interstitial closed later finishes this screen.
        setupAds();
        videoView = (EMVideoView) findViewById(R.id.video_view);

        // Null if the intent lacks the extra; it is passed unchanged to both requests and both
        // analytics events.
        channelName = getIntent().getStringExtra(EXTRA_CHANNEL_NAME);
        twitchApiService = ApiFactory.createTwitchApi();
        twitchUsherService = ApiFactory.createTwitchUsherApi();

        // Starts the asynchronous chain; playback begins only after both network calls succeed.
        getToken();
        logContentViewInFirebase();
        logContentViewInAnswers();
    }

    private void logContentViewInFirebase() {
        Bundle contentViewParams = new Bundle();
        contentViewParams.putString(FirebaseAnalytics.Param.ITEM_ID, channelName);
        contentViewParams.putString(FirebaseAnalytics.Param.ITEM_NAME, channelName);
        contentViewParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "twitch_stream");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, contentViewParams);
    }

    private void logContentViewInAnswers() {
        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentId(channelName)
                .putContentName(channelName)
                .putContentType("twitch_stream"));
    }

    public static Intent createIntent(Context context, String channelName) {
        Intent intent = new Intent(context, TwitchStreamActivity.class);
        intent.putExtra(EXTRA_CHANNEL_NAME, channelName);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // The first back press with an ad ready shows the ad instead of leaving, and the screen
        // then closes from onInterstitialClosed. With no ad ready, or once one was shown, back
        // behaves as usual.
        if (!adShown && appodealSingleton.isLoaded(1)) {
            adShown = true;
            showAd();
        } else {
            super.onBackPressed();
        }
    }

    private void showAd() {
        appodealSingleton.showAd(this, 1);
    }

    private void setupAds() {
        appodealSingleton = AppodealSingleton.getInstance(this);
        appodealSingleton.setInterstitialCallbacks(new AbstractInterstitialCallbacks() {
            @Override
            public void onInterstitialClosed() {
                finish();
            }
        });
    }

    private void getToken() {
        twitchApiService.getToken(channelName).enqueue(new Callback<TwitchChannelToken>() {
            @Override
            public void onResponse(Call<TwitchChannelToken> call, Response<TwitchChannelToken> response) {
                if (response.isSuccessful()) {
                    TwitchChannelToken twitchChannelToken = response.body();
                    // The token and signature are used only together, as a pair, in the usher
                    // request.
                    getPlayList(twitchChannelToken.getToken(), twitchChannelToken.getSig());
                } else {
                    // A non-2xx reply, e.g. 404, is only logged; no playlist is requested and the
                    // view stays empty.
                    Logger.e(TwitchStreamActivity.class, "Failed to get token: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<TwitchChannelToken> call, Throwable t) {
                Logger.e(TwitchStreamActivity.class, "Failed to get token: " + t.getMessage());
            }
        });
    }

    private void getPlayList(String token, String sig) {
        twitchUsherService.getStreamLocations(channelName, token, sig).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The body is the raw playlist text and goes to the parser unchanged.
                    parsePlayList(response.body());
                } else {
                    Logger.e(TwitchStreamActivity.class, "Failed to get playlist: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.e(TwitchStreamActivity.class, "Failed to get playlist: " + t.getMessage());
            }
        });
    }

    private void parsePlayList(String playList) {
        String url = TwitchPlaylistParser.getBestStreamUrl(playList);
        // A null URL means the parser found no usable stream, so the screen closes instead of
        // showing an empty player.
        if (url == null) {
            finish();
        } else {
            Logger.i(TwitchStreamActivity.class, "URL: " + url);
            playVideo(url);
        }
    }

    private void playVideo(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources before the activity goes away.
        videoView.release();
        super.onDestroy();
    }
}
