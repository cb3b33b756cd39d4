/*
 * Turns push broadcasts carrying JSON under the com.parse.Data extra into system notifications.
 * onReceive parses that JSON with Gson into a PushMessage and passes it to handlePush, which
 * dispatches on the message type to the news or video builder. Each builder posts only when its
 * notify setting is on and the message language equals the content language, ignoring case.
 * Tapping the notification opens NewsActivity or YouTubeActivity, marked as coming from a push and
 * carrying the message url. Both kinds post under notification id 1, so a newer push replaces the
 * one already shown.
 */
package pro.talriro.dota2.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.gson.Gson;

import pro.talriro.dota2.R;
import pro.talriro.dota2.api.model.PushMessage;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.news.NewsActivity;
import pro.talriro.dota2.ui.activity.youtube.YouTubeActivity;

@SuppressWarnings("unused")
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        Bundle bundle = intent.getExtras();

        // Broadcasts without extras or without the data key are ignored silently.
        if (bundle != null && bundle.containsKey("com.parse.Data")) {
            String json = bundle.getString("com.parse.Data");

            // Gson returns null for a null or empty string, which the check below handles;
            // malformed JSON throws instead.
            PushMessage pushMessage = new Gson().fromJson(json, PushMessage.class);

            if (pushMessage != null) {
                handlePush(context, pushMessage);
            }
        }
    }

    private void handlePush(final Context context, final PushMessage pushMessage) {

        String type = pushMessage.getType();

        if (type != null) {
            // Only "news" and "video" produce notifications; a missing or other type does nothing.
            switch (type) {
                case "news":
                    createNewsNotification(context, pushMessage);
                    break;

                case "video":
                    createVideoNotification(context, pushMessage);
                    break;

                default:
                    break;
            }
        }

    }

    private void createNewsNotification(final Context context, final PushMessage pushMessage) {

        // Check filters
        SettingsManager settingsManager = SettingsManager.getInstance();

        // The language check runs only when news notifications are enabled, and it calls
        // equalsIgnoreCase on the message's lang, so that field has to be present.
        if (settingsManager.getNotifyNews()
                && pushMessage.getLang().equalsIgnoreCase(settingsManager.getContentLanguage())) {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // Setup notification
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(context.getString(R.string.push_title_news));
            builder.setContentText(pushMessage.getTitle());
            builder.setAutoCancel(true);
            builder.setVibrate(new long[]{1000L});
            // Green LED, on for 3000 ms and off for 3000 ms, on devices that support lights.
            builder.setLights(Color.GREEN, 3000, 3000);

            // Setup intent
            Intent newsActivityIntent = new Intent(context, NewsActivity.class);
            newsActivityIntent.putExtra(NewsActivity.EXTRA_IS_FROM_PUSH, true);
            newsActivityIntent.putExtra(NewsActivity.EXTRA_NEWS_ENTRY_URL, pushMessage.getUrl());

            // Request code 0 with FLAG_UPDATE_CURRENT makes every news push reuse one
            // PendingIntent and overwrite its extras, so the notification opens the latest URL.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, newsActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pendingIntent);

            // Create notification
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Id 1 is shared with the video notification, so each new push replaces the one shown
            // before.
            mNotificationManager.notify(1, builder.build());
        }
    }

    private void createVideoNotification(final Context context, final PushMessage pushMessage) {

        // Check filters
        SettingsManager settingsManager = SettingsManager.getInstance();

        // Same filter as for news, but gated by the YouTube setting.
        if (settingsManager.getNotifyYouTube()
                && pushMessage.getLang().equalsIgnoreCase(settingsManager.getContentLanguage())) {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            // Setup notification
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(context.getString(R.string.push_title_video));
            builder.setContentText(pushMessage.getTitle());
            builder.setAutoCancel(true);
            builder.setVibrate(new long[]{1000L});
            builder.setLights(Color.GREEN, 3000, 3000);

            // Setup intent
            Intent youtubeIntent = new Intent(context, YouTubeActivity.class);
            youtubeIntent.putExtra(YouTubeActivity.EXTRA_IS_FROM_PUSH, true);
            // The push's url field is passed as the YouTube video id, so video pushes must carry
            // the id in that field.
            youtubeIntent.putExtra(YouTubeActivity.EXTRA_YOUTUBE_VIDEO_ID, pushMessage.getUrl());

            // Same shared PendingIntent scheme as for news, targeting YouTubeActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, youtubeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pendingIntent);

            // Create notification
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(1, builder.build());
        }
    }
}
