/*
 * Walks the heroes list through its full contents in order, a voice-search tutorial, filtering by
 * typed text, opening a hero by spoken name and opening a tapped hero. A second launch of the
 * screen must not show the tutorial again.
 */
package pro.talriro.dota2.ui.activity.hero;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.ui.activity.HeroesAndItemsErrorsTest;

@RunWith(RobolectricTestRunner.class)
public class HeroesActivityTest {

    @Test
    public void listsHeroesFiltersAsTypedFindsSpokenNameAndOpensTappedHero() {
        Activity heroes = Host.openFromDrawer(5);
        View list = heroes.findViewById(R.id.heroes_rv);
        View decor = heroes.getWindow().getDecorView();
        String tutorial = heroes.getString(R.string.tutorial_voice_search_heroes_text);

        assertEquals(asList("Anti-Mage", "Axe", "Crystal Maiden", "Invoker"), Host.texts(list));
        // The tutorial appears only after pending tasks run, so the check follows settle.
        Host.settle();
        assertTrue(Host.texts(decor).contains(tutorial));

        // The query keeps its surrounding spaces and still matches only Axe.
        Host.search(heroes, " Axe ");
        assertEquals(asList("Axe"), Host.texts(list));

        HeroesAndItemsErrorsTest.installSpeechRecognizer(heroes);
        // The first result, hello, matches no hero, so the second, " Crystal Maiden" with its
        // leading space, opens hero 3.
        Host.answerVoiceSearch(heroes, Activity.RESULT_OK, "hello", " Crystal Maiden");
        assertEquals(3, shadowOf(heroes).getNextStartedActivity().getLongExtra("hero_id", -1));

        Host.clickText(heroes, "Axe");
        Intent opened = shadowOf(heroes).getNextStartedActivity();
        assertEquals(HeroActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getLongExtra("hero_id", -1));

        // A new launch within the same test; once shown, the tutorial stays hidden on the later
        // screen.
        Activity again = Host.launch(new Intent(heroes, HeroesActivity.class));
        Host.settle();
        assertFalse(Host.texts(again.getWindow().getDecorView()).contains(tutorial));
    }
}
