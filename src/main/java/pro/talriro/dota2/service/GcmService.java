/*
 * Receives Google Cloud Messaging topic messages and turns news and YouTube messages into system
 * notifications. onMessageReceived accepts only senders starting with /topics/ that carry a type
 * key, and dispatches on that value. Each handler first checks its notify setting and that the
 * lang value equals the content language, ignoring case. It then builds a notification whose tap
 * opens NewsActivity with the url or YouTubeActivity with the video id. Both kinds post under id
 * 1, so each replaces the previous one.
 */
package pro.talriro.dota2.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;

import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.news.NewsActivity;
import pro.talriro.dota2.ui.activity.youtube.YouTubeActivity;

public class GcmService extends GcmListenerService {

    /**
     * Values of the type field; video messages use "youtube" here, whereas PushReceiver expects
     * "video".
     */
    private static final String TYPE_NEWS = "news";
    private static final String TYPE_YOUTUBE = "youtube";

    /**
     * Bundle keys read from each message; KEY_URL carries the news link and KEY_ID the YouTube
     * video id.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";
    private static final String KEY_LANG = "lang";
    private static final String KEY_ID = "id";


    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);

        // Messages not sent to a topic, or lacking a type, are dropped; other type values fall
        // through the switch with no effect.
        if (from.startsWith("/topics/") && data.containsKey(KEY_TYPE)) {

            String type = data.getString(KEY_TYPE);

            if (type != null) {
                switch (type) {
                    case TYPE_NEWS: {
                        handleNewsNotification(data);
                        break;
                    }
                    case TYPE_YOUTUBE: {
                        handleYoutubeNotification(data);
                        break;
                    }
                }
            }

        }
    }


    private void handleNewsNotification(final Bundle data) {

        // Check filters
        SettingsManager settingsManager = SettingsManager.getInstance();

        if (settingsManager.getNotifyNews()) {

            // The empty default keeps equalsIgnoreCase from being called on null when lang is
            // missing.
            String lang = data.getString(KEY_LANG, "");

            if (lang.equalsIgnoreCase(settingsManager.getContentLanguage())) {

                String title = data.getString(KEY_TITLE, "");

                // A missing title or url becomes an empty string, so the notification text or the
                // link passed to NewsActivity may be empty.
                String url = data.getString(KEY_URL, "");

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

                // Setup notification
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(getString(R.string.push_title_news));
                builder.setContentText(title);
                builder.setAutoCancel(true);
                builder.setVibrate(new long[]{1000L});
                builder.setLights(Color.GREEN, 3000, 3000);

                // Setup intent
                Intent newsActivityIntent = new Intent(this, NewsActivity.class);
                newsActivityIntent.putExtra(NewsActivity.EXTRA_IS_FROM_PUSH, true);
                newsActivityIntent.putExtra(NewsActivity.EXTRA_NEWS_ENTRY_URL, url);

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every news
                // notification and replaces its url extra with the newest one.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, newsActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setContentIntent(pendingIntent);

                // Create notification
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Id 1 is shared with the YouTube notification and with PushReceiver, so a new
                // notification from any of these paths replaces the one on screen.
                mNotificationManager.notify(1, builder.build());
            }

        }

    }


    private void handleYoutubeNotification(final Bundle data) {

        // Check filters
        SettingsManager settingsManager = SettingsManager.getInstance();

        // Same filters as for news, gated by the YouTube setting.
        if (settingsManager.getNotifyYouTube()) {

            String lang = data.getString(KEY_LANG, "");

            if (lang.equalsIgnoreCase(settingsManager.getContentLanguage())) {

                String title = data.getString(KEY_TITLE, "");

                // Unlike PushReceiver, this path reads the video id from its own id key rather
                // than from url.
                String id = data.getString(KEY_ID, "");

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

                // Setup notification
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(getString(R.string.push_title_video));
                builder.setContentText(title);
                builder.setAutoCancel(true);
                builder.setVibrate(new long[]{1000L});
                builder.setLights(Color.GREEN, 3000, 3000);

                // Setup intent
                Intent youtubeIntent = new Intent(this, YouTubeActivity.class);
                youtubeIntent.putExtra(YouTubeActivity.EXTRA_IS_FROM_PUSH, true);
                youtubeIntent.putExtra(YouTubeActivity.EXTRA_YOUTUBE_VIDEO_ID, id);

                // Same shared PendingIntent scheme as for news, targeting YouTubeActivity.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, youtubeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setContentIntent(pendingIntent);

                // Create notification
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(1, builder.build());
            }

        }

    }


}
