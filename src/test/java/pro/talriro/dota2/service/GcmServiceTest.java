/*
 * Feeds messages straight to GcmService.onMessageReceived with a Bundle built by receive, then
 * reads notification id 1. The tests check the title, text, target screen and extras, follow
 * opened notifications into the entry and video screens, and cover language, toggles, sender and
 * type. Every message carries title, url, id and lang, and carries type only when it is non-null.
 */
package pro.talriro.dota2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.news.NewsActivity;
import pro.talriro.dota2.ui.activity.news.NewsEntryActivity;
import pro.talriro.dota2.ui.activity.youtube.YouTubeActivity;
import pro.talriro.dota2.ui.activity.youtube.YouTubeVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class GcmServiceTest {

    /**
     * Only messages from this sender post; a bare sender id posts nothing.
     */
    private static final String TOPIC = "/topics/global";

    @Test
    public void topicMessagesPostNewsAndVideoNotifications() {
        SettingsManager.getInstance().setLanguage("english");
        Host.startApp();

        Notification news = receive(TOPIC, "news", "english");
        assertEquals("Grand final recap", shadowOf(news).getContentText());
        // Unlike the push receiver, news takes its extra from "url" and video takes its extra from
        // "id", which is why the values here are "grand-final-recap" and "11".
        assertOpens(news, R.string.push_title_news, NewsActivity.class, "news_entry_url", "grand-final-recap");
        assertOpens(receive(TOPIC, "youtube", "english"), R.string.push_title_video, YouTubeActivity.class,
                "youtube_video_id", "11");
    }

    @Test
    public void openingPushNotificationsLandsOnTheListWithTheEntryOrVideoOnTop() {
        SettingsManager.getInstance().setLanguage("english");
        Host.startApp();

        // Opening the news notification lands on NewsActivity, which then starts NewsEntryActivity
        // on top; follow picks that activity up.
        Activity news = Host.launch(opened(receive(TOPIC, "news", "english")));
        assertTrue(news instanceof NewsActivity);
        Activity entry = Host.follow(news);
        assertTrue(entry instanceof NewsEntryActivity);
        TextView title = (TextView) entry.findViewById(R.id.title_tv);
        // The entry title fills in asynchronously, so the test waits for it to be non-empty. It is
        // then shown upper-cased.
        Host.idleUntil(() -> title.length() > 0);
        assertEquals("GRAND FINAL RECAP", title.getText().toString());

        Activity videos = Host.launch(opened(receive(TOPIC, "youtube", "english")));
        assertTrue(videos instanceof YouTubeActivity);
        Activity video = Host.follow(videos);
        assertTrue(video instanceof YouTubeVideoActivity);
        // Waits until the video screen's view tree contains this exact text.
        Host.idleUntil(() -> Host.texts(video.getWindow().getDecorView()).contains("Video plays000011"));
    }

    @Test
    public void otherLanguageSwitchedOffToggleDirectOrUnknownMessagesPostNothing() {
        SettingsManager settings = SettingsManager.getInstance();
        // Ukrainian maps to russian content, so an english message posts nothing.
        settings.setLanguage("ukrainian");
        assertNull(receive(TOPIC, "news", "english"));
        // Here "video" is not an accepted type, and a message with no type posts nothing either.
        assertNull(receive(TOPIC, "video", "russian"));
        assertNull(receive(TOPIC, null, "russian"));
        // A correct type and language still post nothing when the sender is not the topic.
        assertNull(receive("1234567890", "news", "russian"));
        settings.setNotifyNews(false);
        // News is off, but the "Russian" video still posts, so language matching here ignores
        // case.
        assertNull(receive(TOPIC, "news", "Russian"));
        assertTrue(receive(TOPIC, "youtube", "Russian") != null);
        // Clearing id 1 stops the earlier video notification from failing the null check that
        // follows.
        manager().cancelAll();
        settings.setNotifyYouTube(false);
        assertNull(receive(TOPIC, "youtube", "russian"));
    }

    private static Notification receive(String from, String type, String lang) {
        Bundle data = new Bundle();
        if (type != null) {
            data.putString("type", type);
        }
        data.putString("title", "Grand final recap");
        data.putString("url", "grand-final-recap");
        data.putString("id", "11");
        data.putString("lang", lang);
        // A fresh service instance is set up for each message.
        Robolectric.setupService(GcmService.class).onMessageReceived(from, data);
        return shadowOf(manager()).getNotification(1);
    }

    private static void assertOpens(Notification notification, int title, Class<?> screen, String key, String value) {
        assertEquals(RuntimeEnvironment.getApplication().getString(title), shadowOf(notification).getContentTitle());
        Intent intent = opened(notification);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_from_push", false));
        assertEquals(value, intent.getStringExtra(key));
    }

    private static Intent opened(Notification notification) {
        // Returns the intent that the notification's PendingIntent would send when tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
