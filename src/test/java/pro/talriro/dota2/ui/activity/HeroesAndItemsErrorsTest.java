/*
 * Covers the error paths of the heroes and items screens, drawer positions 5 and 6. A voice search
 * answered with OK or with cancelled must show the speech-recognition error text. Deleting
 * mobile.db must make each screen finish with a toast.
 */
package pro.talriro.dota2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.settings.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class HeroesAndItemsErrorsTest {

    @Test
    public void emptyOrCancelledSpeechShowsRecognitionError() {
        SettingsManager.getInstance().setLanguage("english");
        Activity news = Host.startApp();
        // Registered before either screen opens, so that the screens find a recognizer and offer
        // voice search.
        installSpeechRecognizer(news);
        for (int position : new int[]{5, 6}) {
            for (int resultCode : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
                // Each result code gets a freshly opened screen, so one answer cannot affect the
                // next.
                Host.clickDrawerItem(news, position);
                Activity screen = Host.follow(news);
                Host.answerVoiceSearch(screen, resultCode);
                Host.idle();
                assertTrue(Host.texts(screen.getWindow().getDecorView())
                        .contains(screen.getString(R.string.error_speech_recognition_failed)));
            }
        }
    }

    /**
     * Lets HeroesActivity's check for a speech recognizer find one, as on a device that has it.
     */
    public static void installSpeechRecognizer(Activity activity) {
        // Builds a resolve entry and registers it for the recognize-speech intent, so a package
        // manager query for that intent returns one match.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "speech";
        recognizer.activityInfo.name = "speech.Recognizer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
    }

    @Test
    public void missingDatabaseClosesHeroesAndItemsWithMessage() {
        SettingsManager.getInstance().setLanguage("english");
        Activity news = Host.startApp();
        // delete returns true only if the file existed, so the start must have created the
        // database.
        assertTrue(news.getDatabasePath("mobile.db").delete());
        for (int position : new int[]{5, 6}) {
            Host.clickDrawerItem(news, position);
            Activity screen = Host.follow(news);
            // The screen closes itself as soon as it opens and reports the missing database in a
            // toast.
            assertTrue(screen.isFinishing());
            assertEquals(screen.getString(R.string.error_db_does_not_exist), ShadowToast.getTextOfLatestToast());
        }
    }
}
