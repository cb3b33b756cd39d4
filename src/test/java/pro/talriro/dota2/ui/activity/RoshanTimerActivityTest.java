/*
 * Drives the Roshan timer screen under Robolectric and checks the texts shown, the stored timer
 * and the notifications posted. It reaches the screen from the news screen's drawer, clicks its
 * buttons and moves the main looper's clock forward. Each test sets the default time zone to one
 * with a half-hour offset and puts the saved zone back afterwards. One test checks that Stop
 * freezes the display and clears the saved timer, then that a fresh start posts three
 * notifications in order and ends at zeros. The other checks that destroying the screen cancels a
 * running countdown.
 */
package pro.talriro.dota2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class RoshanTimerActivityTest {

    private final TimeZone timeZone = TimeZone.getDefault();

    /**
     * A half-hour offset must not shift the minutes shown.
     */
    @Before
    public void useHalfHourTimeZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void startRunsThreeCountdownsWithNotificationsAndStopCancelsThem() {
        SettingsManager settings = SettingsManager.getInstance();
        settings.setLanguage("english");
        // A saved timer exists before the screen opens, so the later check for 0 shows that Stop
        // cleared it rather than it never being set.
        settings.setRoshanTimerToNow();
        Activity news = Host.startApp();
        // Drawer position 7 leads to the timer screen; Host.follow returns the activity that click
        // started.
        Host.clickDrawerItem(news, 7);
        Activity timer = Host.follow(news);
        NotificationManager manager = (NotificationManager) timer.getSystemService(Context.NOTIFICATION_SERVICE);

        Host.clickText(timer, "Start");
        idleFor(Duration.ofSeconds(30));
        Host.clickText(timer, "Stop");
        // Thirty seconds after Start, the text is captured right after stopping; one more minute
        // of looper time must leave it unchanged.
        String stopped = shown(timer);
        idleFor(Duration.ofMinutes(1));
        assertEquals(stopped, shown(timer));
        // Once stopped, the button label reads Start again, and 30 seconds in the first countdown
        // still shows 04 minutes.
        assertTrue(stopped, stopped.startsWith("Roshan timer Start 04:"));
        assertEquals(0, settings.getSavedRoshanTimer());

        Host.clickText(timer, "Start");
        // Background threads may move the looper clock on by a few ms, so only minutes are certain.
        idleFor(Duration.ofSeconds(90));
        // After 90 seconds the three fields read 03, 06 and 09 minutes, and the button label reads
        // Stop while running.
        assertTrue(shown(timer), shown(timer).matches("Roshan timer Stop 03:\\d\\d 06:\\d\\d 09:\\d\\d"));
        List<String> posted = new ArrayList<>();
        // Ten one-minute steps take the clock from 1.5 to 11.5 minutes after the start. After each
        // step notification id 1 is read, and its text is recorded only if not seen before, so a
        // notification still showing over several steps counts once.
        for (int minute = 2; minute <= 11; minute++) {
            idleFor(Duration.ofMinutes(1));
            Notification notification = shadowOf(manager).getNotification(1);
            if (notification != null && !posted.contains(shadowOf(notification).getContentText().toString())) {
                posted.add(shadowOf(notification).getContentText().toString());
            }
        }
        // The three texts must have been seen in this order: aegis, then min, then max.
        assertEquals(Arrays.asList(timer.getString(R.string.roshan_timer_notification_aegis_time_out),
                timer.getString(R.string.roshan_timer_notification_min_time_out),
                timer.getString(R.string.roshan_timer_notification_max_time_out)), posted);
        // Once all three have run out every field shows 00:00 and the label is back to Start.
        assertEquals("Roshan timer Start 00:00 00:00 00:00", shown(timer));
    }

    @Test
    public void leavingTheScreenCancelsARunningCountdown() {
        SettingsManager.getInstance().setLanguage("english");
        Activity news = Host.startApp();
        Host.clickDrawerItem(news, 7);
        // Built through ActivityController instead of Host.follow so the test can itself drive the
        // screen through pause, stop and destroy.
        ActivityController<RoshanTimerActivity> timer = Robolectric.buildActivity(
                RoshanTimerActivity.class, shadowOf(news).getNextStartedActivity()).setup();
        Host.clickText(timer.get(), "Start");
        timer.pause().stop().destroy();
        // Twelve minutes is past the points where the other test saw all three notifications, so
        // an empty list means the countdown ended with the screen.
        idleFor(Duration.ofMinutes(12));
        assertEquals(0, shadowOf((NotificationManager) news.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
    }

    /**
     * Runs the main-looper tasks that fall due within the duration, moving the paused looper's
     * clock forward by that much.
     */
    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Joins every text found under the window with single spaces, giving for example "Roshan timer
     * Stop 03:29 06:29 09:29": title, button label, three countdowns.
     */
    private static String shown(Activity timer) {
        return String.join(" ", Host.texts(timer.getWindow().getDecorView()));
    }
}
