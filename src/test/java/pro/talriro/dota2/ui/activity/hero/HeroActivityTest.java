/*
 * Opens Axe from the heroes screen and checks the hero screen's tab titles, summary and ability
 * texts, its counter-pick views and its favorite button. Clicking a counter-pick view must start
 * another hero screen with that hero's id. Two clicks on the favorite button add and then remove a
 * favorite, each shown as a message and checked in the database.
 */
package pro.talriro.dota2.ui.activity.hero;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.db.model.FavoriteItemType;

@RunWith(RobolectricTestRunner.class)
public class HeroActivityTest {

    @Test
    public void showsHeroTabsOpensCounterPicksAndTogglesFavorite() {
        Activity heroes = Host.openFromDrawer(5);
        Host.clickText(heroes, "Axe");
        Activity hero = Host.follow(heroes);
        ImageView header = (ImageView) hero.findViewById(R.id.image_iv);
        // Waits for the header image to get a drawable before the texts are read.
        Host.idleUntil(() -> header.getDrawable() != null);

        List<String> texts = Host.texts(hero.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(asList("Summary", "Abilities", "Builds", "Counter picks",
                "74 - 78", "Initiator, Durable, Disabler, Jungler", "Berserker's Call", "No Target",
                "Battle Hunger", "Unit Target")));
        assertTrue(texts.stream().anyMatch(text -> text.startsWith("A red-skinned warlord")));

        // Only the started intent's id extra is checked, 3 for bv_2 and 4 for wv_1; the screens
        // themselves are not opened.
        hero.findViewById(R.id.bv_2).performClick();
        assertEquals(3, shadowOf(hero).getNextStartedActivity().getLongExtra("hero_id", -1));
        hero.findViewById(R.id.wv_1).performClick();
        assertEquals(4, shadowOf(hero).getNextStartedActivity().getLongExtra("hero_id", -1));

        View favorite = hero.findViewById(R.id.favorite_fab);
        assertTrue(favorite.isShown());
        favorite.performClick();
        // Idling lets the message appear before the window's texts are read.
        Host.idle();
        assertTrue(Host.texts(hero.getWindow().getDecorView()).contains("Added to favorites"));
        // After the first click Axe, id 1, is the stored hero favorite; after the second no
        // favorite of any type remains.
        assertEquals(1, new Database(hero).getFavorites(FavoriteItemType.HERO).get(0).getEntityId());
        favorite.performClick();
        Host.idle();
        assertTrue(Host.texts(hero.getWindow().getDecorView()).contains("Removed from favorites"));
        assertTrue(new Database(hero).getFavorites(FavoriteItemType.ANY).isEmpty());
    }
}
