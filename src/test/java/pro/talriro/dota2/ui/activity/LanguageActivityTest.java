/*
 * Tests the language picker from its two entry points. On a first run the app opens the picker,
 * and a pick stores the lower-cased name, finishes the picker and opens the news screen. Opened
 * from settings (drawer position 9), a pick only stores the language and finishes, starting
 * nothing.
 */
package pro.talriro.dota2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.news.NewsActivity;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void firstRunPickStoresLowerCasedNameAndOpensNews() {
        Activity picker = Host.startApp();

        Host.clickText(picker, "Russian");

        assertEquals("russian", SettingsManager.getInstance().getLanguage());
        // The lower-cased "russian" also gives russian content.
        assertEquals("russian", SettingsManager.getInstance().getContentLanguage());
        assertTrue(picker.isFinishing());
        assertTrue(Host.follow(picker) instanceof NewsActivity);
    }

    @Test
    public void pickFromSettingsOnlyCloses() {
        Activity settings = Host.openFromDrawer(9);
        settings.findViewById(R.id.change_lang_btn).performClick();
        Activity picker = Host.follow(settings);

        Host.clickText(picker, "Ukrainian");

        assertEquals("ukrainian", SettingsManager.getInstance().getLanguage());
        // The stored language stays "ukrainian", while the content language maps to russian.
        assertEquals("russian", SettingsManager.getInstance().getContentLanguage());
        assertTrue(picker.isFinishing());
        // No activity starts, so closing the picker returns to settings.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }
}
