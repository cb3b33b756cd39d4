/*
 * Turns incoming Firebase topic messages into system notifications. Every message first raises the
 * stored unread-events count and refreshes the launcher badge, then the sender topic picks the
 * news or video parser; any other sender is only logged. Each parser drops the message unless its
 * language field matches the user's stored language, reads the title and numeric ids from the data
 * map, and posts an auto-cancelling notification whose tap opens the matching screen through a
 * PendingIntent.
 */
package com.fg.dota.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

import com.fg.dota.R;
import com.fg.dota.prefs.Preferences;
import com.fg.dota.ui.activity.YouTubeVideoActivity;
import com.fg.dota.ui.activity.news.NewsEntryActivity;
import com.fg.dota.util.BadgeUtils;
import com.fg.dota.util.Logger;
import com.fg.dota.util.NotificationIdGenerator;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FCMService extends FirebaseMessagingService {

    private static final String MESSAGE_NEWS = "/topics/news";
    private static final String MESSAGE_YOUTUBE = "/topics/youtube";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        parseMessage(remoteMessage);
    }

    private void parseMessage(RemoteMessage remoteMessage) {
        String source = remoteMessage.getFrom();

        // The count and badge are updated before the topic and language checks, so messages that
        // end up logged or filtered out still raise the count.
        Preferences.getInstance().incUnreadEventsCount();
        BadgeUtils.updateBadge(this);

        switch (source) {
            case MESSAGE_NEWS:
                parseNewsMessage(remoteMessage.getData());
                break;
            case MESSAGE_YOUTUBE:
                parseYouTubeMessage(remoteMessage.getData());
                break;
            default:
                Logger.e(FCMService.class, "Unknown message from: " + source);
                break;
        }
    }

    private void parseYouTubeMessage(Map<String, String> data) {
        String language = data.get("language");
        String userLanguage = Preferences.getInstance().getLanguage();

        // Exact string match against the stored language; while none is stored, equals(null) is
        // false and the message is dropped.
        if (!language.equals(userLanguage)) {
            return;
        }

        String title = data.get("title");
        // Long.parseLong throws NumberFormatException if video_pk is absent or not a number, which
        // ends processing of this message before any notification is built.
        long videoPk = Long.parseLong(data.get("video_pk"));
        long videoCategoryPk = Long.parseLong(data.get("category_pk"));

        Intent intent = YouTubeVideoActivity.createPushIntent(this, videoPk);

        // The video id is the request code, so each video's notification keeps its own
        // PendingIntent and FLAG_UPDATE_CURRENT only refreshes a repeat push of the same video.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) videoPk, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The vibration pattern waits 1 s, vibrates 1 s, then pauses 1 s; the green light is on
        // for 3000 ms and off for 2000 ms. Auto-cancel removes the notification once it is tapped.
        Notification notification = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(getString(R.string.message_push_youtube_video))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setVibrate(new long[]{1000, 1000, 1000})
                .setLights(Color.GREEN, 3000, 2000)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .build();

        NotificationManager notificationManager = getNotificationManager();
        // The notification id comes from the generator and is separate from the PendingIntent
        // request code; posting with an id that is already on screen replaces that notification.
        notificationManager.notify(NotificationIdGenerator.getId(), notification);
    }

    private void parseNewsMessage(Map<String, String> data) {
        String language = data.get("language");
        String userLanguage = Preferences.getInstance().getLanguage();

        // Same language gate as the video path: a mismatch or an unset user language posts
        // nothing.
        if (!language.equals(userLanguage)) {
            return;
        }

        String title = data.get("title");
        long newsEntryPk = Long.parseLong(data.get("news_entry_pk"));
        long newsCategoryPk = Long.parseLong(data.get("category_pk"));

        Intent intent = NewsEntryActivity.createPushIntent(this, newsEntryPk);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) newsEntryPk, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(getString(R.string.message_push_news_entry))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setVibrate(new long[]{1000, 1000, 1000})
                .setLights(Color.GREEN, 3000, 2000)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .build();

        NotificationManager notificationManager = getNotificationManager();
        notificationManager.notify(NotificationIdGenerator.getId(), notification);
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
