/*
 * Plays the trainer screen through its Quas, Wex, Exort and Invoke buttons. It checks that the
 * ability image is 64 by 64 and that the combo view keeps the last three keys. It then checks that
 * three right answers typed in reverse score 10, 20 and 30, and that a wrong answer ends the game
 * at 30. asked maps the shown ability name back to its InvokerAbility.
 */
package pro.talriro.dota2.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.gamelogic.model.InvokerAbility;
import pro.talriro.dota2.settings.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class InvokerTrainerActivityTest {

    @Test
    public void rightCombosScoreAndAskTheNextAbilityAWrongOneEndsTheGame() {
        SettingsManager.getInstance().setLanguage("english");
        Activity news = Host.startApp();
        Activity trainer = Host.launch(new Intent(news, InvokerTrainerActivity.class));
        // Settling lets the first ability and its image load before they are read.
        Host.settle();

        Bitmap image = ((BitmapDrawable) ((ImageView) trainer.findViewById(R.id.ability_image_iv)).getDrawable()).getBitmap();
        assertEquals(64, image.getWidth());
        assertEquals(64, image.getHeight());
        // Four presses keep only the last three keys: "qwee" shows "wee".
        press(trainer, "qwee");
        assertEquals("wee", combo(trainer));

        // Below 100 the 1% bonus truncates to 0, so the scores are 10, 20 and 30.
        for (int score = 10; score <= 30; score += 10) {
            String combo = asked(trainer).getCombo();
            press(trainer, new StringBuilder(combo).reverse().toString());
            // The combo view shows keys in press order, not sorted.
            assertEquals(new StringBuilder(combo).reverse().toString(), combo(trainer));
            Host.clickText(trainer, "Invoke");
            assertEquals("Correct! Score is " + score, ShadowToast.getTextOfLatestToast());
        }
        // Picks a combo that cannot match: "qqq", or "www" when the asked combo is "qqq". Combos
        // are unique, so the pick is always wrong.
        press(trainer, asked(trainer).getCombo().equals("qqq") ? "www" : "qqq");
        Host.clickText(trainer, "Invoke");
        assertEquals("Game is over! Score is 30", ShadowToast.getTextOfLatestToast());
    }

    private static void press(Activity trainer, String keys) {
        for (char key : keys.toCharArray()) {
            // Any key other than q or w presses Exort.
            Host.clickText(trainer, key == 'q' ? "Quas" : key == 'w' ? "Wex" : "Exort");
        }
    }

    private static String combo(Activity trainer) {
        return ((TextView) trainer.findViewById(R.id.combo_tv)).getText().toString();
    }

    private static InvokerAbility asked(Activity trainer) {
        String name = ((TextView) trainer.findViewById(R.id.ability_tv)).getText().toString();
        for (InvokerAbility ability : InvokerAbility.ABILITIES) {
            if (ability.getName().equals(name)) {
                return ability;
            }
        }
        // Fails if the shown name matches no ability in the table.
        throw new AssertionError("no ability " + name);
    }
}
