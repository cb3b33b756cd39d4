/*
 * Sends push broadcasts carrying a JSON payload and reads back the notification with id 1 from the
 * shadow NotificationManager. push builds the payload, broadcast sends it and idles the host, and
 * assertOpens checks the title, the target screen, the from-push flag and the "21" extra. The
 * positive test sets the language and starts the app first. The negative test walks through type,
 * language, toggles and missing data.
 */
package pro.talriro.dota2.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.news.NewsActivity;
import pro.talriro.dota2.ui.activity.youtube.YouTubeActivity;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newsAndVideoBroadcastsPostNotifications() {
        // The language is set before the start so that the app does not open the first-run
        // language picker.
        SettingsManager.getInstance().setLanguage("russian");
        Host.startApp();

        Notification news = broadcast(push("news", "russian"));
        assertEquals("Guide", shadowOf(news).getContentText());
        // The payload's "url" value "21" goes under news_entry_url for news and under
        // youtube_video_id for video.
        assertOpens(news, R.string.push_title_news, NewsActivity.class, "news_entry_url");
        assertOpens(broadcast(push("video", "russian")), R.string.push_title_video, YouTubeActivity.class, "youtube_video_id");
    }

    @Test
    public void otherTypesLanguagesSwitchedOffTogglesOrNoDataPostNothing() {
        SettingsManager settings = SettingsManager.getInstance();
        settings.setLanguage("english");
        // This receiver accepts "video" but not "youtube" as a type.
        assertNull(broadcast(push("youtube", "english")));
        // A push in a language other than the content language posts nothing.
        assertNull(broadcast(push("news", "russian")));
        assertNull(broadcast(""));
        assertNull(broadcast(null));
        settings.setNotifyNews(false);
        // With news switched off the news push is dropped, while the video push in "English" still
        // posts, so language matching here ignores case.
        assertNull(broadcast(push("news", "English")));
        assertTrue(broadcast(push("video", "English")) != null);
        // Clearing id 1 keeps the earlier video notification from failing the null check that
        // follows.
        manager().cancelAll();
        settings.setNotifyYouTube(false);
        assertNull(broadcast(push("video", "english")));
    }

    private static String push(String type, String lang) {
        return "{\"type\":\"" + type + "\",\"title\":\"Guide\",\"url\":\"21\",\"lang\":\"" + lang + "\"}";
    }

    private void assertOpens(Notification notification, int title, Class<?> screen, String key) {
        assertEquals(app.getString(title), shadowOf(notification).getContentTitle());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_from_push", false));
        assertEquals("21", intent.getStringExtra(key));
    }

    private Notification broadcast(String json) {
        Intent intent = new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName());
        // A null json sends the intent with no data extra at all, while "" sends an empty extra;
        // both cases must post nothing.
        app.sendBroadcast(json == null ? intent : intent.putExtra("com.parse.Data", json));
        Host.idle();
        // Every case reads id 1, so a notification left by an earlier broadcast would still be
        // returned here.
        return shadowOf(manager()).getNotification(1);
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
