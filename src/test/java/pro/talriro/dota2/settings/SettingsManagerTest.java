/*
 * Checks how the chosen language maps to the content language: it is english before any choice,
 * russian for "russian" and "ukrainian", and english otherwise. The match is case-sensitive, since
 * "Russian" gives english.
 */
package pro.talriro.dota2.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    @Test
    public void contentLanguageIsRussianForRussianAndUkrainianElseEnglish() {
        SettingsManager settings = SettingsManager.getInstance();
        assertEquals("english", settings.getContentLanguage());
        String[][] cases = {{"russian", "russian"}, {"ukrainian", "russian"}, {"english", "english"},
                {"german", "english"}, {"Russian", "english"}};
        for (String[] c : cases) {
            settings.setLanguage(c[0]);
            // c[0] is the failure message, so a failing case names its input.
            assertEquals(c[0], c[1], settings.getContentLanguage());
        }
    }
}
