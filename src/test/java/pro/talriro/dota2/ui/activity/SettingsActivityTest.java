/*
 * Checks that the settings screen, opened from drawer position 9, shows the three stored
 * notification toggles in its check boxes and writes each click straight to SettingsManager. Only
 * news is turned off beforehand, so the boxes start as true, false, true, and each click must flip
 * just the one stored value it belongs to.
 */
package pro.talriro.dota2.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void checkboxesShowStoredTogglesAndStoreEachChangeAtOnce() {
        SettingsManager settings = SettingsManager.getInstance();
        settings.setLanguage("english");
        settings.setNotifyNews(false);
        Activity news = Host.startApp();
        Host.clickDrawerItem(news, 9);
        Activity screen = Host.follow(news);

        // Only news was set in this test, so the two true values come from what SettingsManager
        // already held for updates and YouTube.
        assertEquals(Arrays.asList(true, false, true), checked(screen));

        Host.clickText(screen, screen.getString(R.string.notify_updates));
        // The stored values change right after the click with no save step; clicking updates flips
        // true, false, true to false, false, true.
        assertEquals(Arrays.asList(false, false, true), stored(settings));
        Host.clickText(screen, screen.getString(R.string.notify_news));
        assertEquals(Arrays.asList(false, true, true), stored(settings));
        Host.clickText(screen, screen.getString(R.string.notify_youtube));
        assertEquals(Arrays.asList(false, true, false), stored(settings));
        // After three clicks the boxes on screen still agree with what is stored.
        assertEquals(Arrays.asList(false, true, false), checked(screen));
    }

    /**
     * Both helpers list values in the order updates, news, YouTube, so their results compare
     * directly.
     */
    private static List<Boolean> checked(Activity screen) {
        return Arrays.asList(((CheckBox) screen.findViewById(R.id.updates_cb)).isChecked(),
                ((CheckBox) screen.findViewById(R.id.news_cb)).isChecked(),
                ((CheckBox) screen.findViewById(R.id.youtube_cb)).isChecked());
    }

    private static List<Boolean> stored(SettingsManager settings) {
        return Arrays.asList(settings.getNotifyUpdates(), settings.getNotifyNews(), settings.getNotifyYouTube());
    }
}
