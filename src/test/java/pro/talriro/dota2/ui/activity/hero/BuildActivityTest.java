/*
 * Opens a hero's Builds tab from the heroes list and checks what it shows. For Axe, a build opens
 * a build screen with numbered ability levels and item sections, all of whose icons load. With the
 * backend stopped, Invoker's tab shows the network error label, and Anti-Mage's shows No builds.
 * Waits use Host.idleUntil because lists and images arrive asynchronously.
 */
package pro.talriro.dota2.ui.activity.hero;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;

@RunWith(RobolectricTestRunner.class)
public class BuildActivityTest {

    @Test
    public void heroBuildsTabOpensBuildWithAbilitiesAndItems() {
        Activity hero = openBuildsTab(openHeroes(), "Axe");
        // The build list loads after the tab opens, so the test waits for a known build name
        // before clicking one.
        Host.idleUntil(() -> Host.texts(hero.getWindow().getDecorView()).contains("Jungle start"));

        Host.clickText(hero, "Blink initiator");
        Activity build = Host.follow(hero);
        Host.idleUntil(() -> Host.texts(build.getWindow().getDecorView()).contains("Culling Blade"));
        RecyclerView abilities = (RecyclerView) build.findViewById(R.id.ability_builds_rv);
        // Each row holds a level number and, for levels 1 to 6, an ability name. The seventh row,
        // index 6, has only its number and an image, waited on below.
        assertEquals(Arrays.asList("1", "Counter Helix", "2", "Berserker's Call", "3", "Counter Helix",
                "4", "Battle Hunger", "5", "Counter Helix", "6", "Culling Blade", "7"), Host.texts(abilities));
        ImageView statPoint = (ImageView) abilities.getChildAt(6).findViewById(R.id.image_iv);
        Host.idleUntil(() -> statPoint.getDrawable() != null);

        Host.clickText(build, "Items");
        View items = build.findViewById(R.id.builds_ll);
        assertEquals(Arrays.asList("Starting items", "Core items"), Host.texts(items));
        List<ImageView> icons = images(items);
        // Seven image views anywhere under the items section; the wait then needs every one of
        // them to get a drawable.
        assertEquals(7, icons.size());
        Host.idleUntil(() -> icons.stream().allMatch(icon -> icon.getDrawable() != null));
    }

    @Test
    public void buildsTabShowsNetworkErrorOrNoBuilds() {
        Activity heroes = openHeroes();
        Activity invoker;
        // Stopped before opening Invoker and restarted in finally, so a failed wait does not leave
        // the backend down for what follows.
        Host.stopBackend();
        try {
            invoker = openBuildsTab(heroes, "Invoker");
            Host.idleUntil(() -> Host.texts(invoker.getWindow().getDecorView())
                    .contains(invoker.getString(R.string.label_network_error)));
        } finally {
            Host.startBackend();
        }
        // Anti-Mage is opened from the same heroes screen after the backend is back.
        Activity antimage = openBuildsTab(heroes, "Anti-Mage");
        Host.idleUntil(() -> Host.texts(antimage.getWindow().getDecorView()).contains("No builds"));
    }

    private static Activity openHeroes() {
        return Host.openFromDrawer(5);
    }

    /**
     * Clicks the hero in the list, follows to the hero screen that started and selects its Builds
     * tab; returns the hero screen.
     */
    private static Activity openBuildsTab(Activity heroes, String heroName) {
        Host.clickText(heroes, heroName);
        Activity hero = Host.follow(heroes);
        Host.clickText(hero, "Builds");
        return hero;
    }

    /**
     * Depth-first collection of ImageViews in child order, the view itself included; other leaf
     * views add nothing.
     */
    private static List<ImageView> images(View view) {
        List<ImageView> images = new ArrayList<>();
        if (view instanceof ImageView) {
            images.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                images.addAll(images(((ViewGroup) view).getChildAt(i)));
            }
        }
        return images;
    }
}
