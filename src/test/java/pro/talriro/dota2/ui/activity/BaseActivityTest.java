/*
 * Tests the drawer shared by the main screens and the launch-count rating prompt. The first test
 * starts the app four times, accepts both prompts and expects a store link, then clicks every
 * drawer row and checks which screen opens and which row is selected. It ends by checking that
 * back closes an open drawer before it finishes the screen. The second test preloads three
 * launches and makes activity starts fail when unresolved, then expects accepting the rating to
 * only close the prompt.
 */
package pro.talriro.dota2.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.favorite.FavoriteActivity;
import pro.talriro.dota2.ui.activity.hero.HeroesActivity;
import pro.talriro.dota2.ui.activity.item.ItemsActivity;
import pro.talriro.dota2.ui.activity.news.NewsActivity;
import pro.talriro.dota2.ui.activity.youtube.YouTubeActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void drawerOpensEachScreenMarkedSelectedAndFourthLaunchAsksForRating() {
        SettingsManager.getInstance().setLanguage("english");
        Activity news = null;
        for (int launch = 1; launch <= 4; launch++) {
            // The check runs before each start, so launches 1 to 3 must show no dialog, and the
            // fourth start's dialog is read after the loop.
            assertNull(ShadowDialog.getLatestDialog());
            news = Host.startApp();
        }
        AlertDialog like = (AlertDialog) ShadowDialog.getLatestDialog();
        like.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Accepting the first prompt opens a second one, which asks for the rating.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals("market://details?id=pro.talriro.dota2",
                shadowOf(news).getNextStartedActivity().getDataString());

        assertSelectedAt(news, 0);
        // Maps each drawer position to the screen it opens; null rows start nothing. Position 0 is
        // NewsActivity, the screen already shown, so clicking it starts nothing either.
        Class<?>[] screens = {NewsActivity.class, YouTubeActivity.class, null, FavoriteActivity.class, null,
                HeroesActivity.class, ItemsActivity.class, RoshanTimerActivity.class, null,
                SettingsActivity.class, AboutActivity.class};
        for (int position = 0; position < screens.length; position++) {
            Host.clickDrawerItem(news, position);
            Intent started = shadowOf(news).getNextStartedActivity();
            if (screens[position] == null || screens[position] == NewsActivity.class) {
                assertNull(started);
                continue;
            }
            // Each started screen is launched and must show its own row as selected.
            Activity screen = Host.launch(started);
            assertEquals(screens[position], screen.getClass());
            assertSelectedAt(screen, position);
        }
        // The drawer clicks opened no new dialog, so the latest one is still the rate prompt.
        assertEquals(rate, ShadowDialog.getLatestDialog());

        View parent = Host.drawerList(news);
        // Walks up the parents from the drawer list to the enclosing DrawerLayout.
        while (!(parent instanceof DrawerLayout)) {
            parent = (View) parent.getParent();
        }
        DrawerLayout drawerLayout = (DrawerLayout) parent;
        // false opens the drawer with no animation, so it is open at once.
        drawerLayout.openDrawer(GravityCompat.START, false);
        news.onBackPressed();
        // With the drawer open, back closes the drawer instead of finishing the screen.
        assertFalse(news.isFinishing());
        // The host draws no frames, so the closing slide is stepped here as each frame would.
        Host.idleUntil(() -> {
            drawerLayout.computeScroll();
            return !drawerLayout.isDrawerOpen(GravityCompat.START);
        });
        news.onBackPressed();
        // Once the drawer is closed, back finishes the screen.
        assertTrue(news.isFinishing());
    }

    @Test
    public void ratingWithNoStoreAppOnlyClosesThePrompt() {
        SettingsManager settings = SettingsManager.getInstance();
        settings.setLanguage("english");
        for (int launch = 1; launch <= 3; launch++) {
            // Three counted launches plus this start make the fourth launch, so the prompt shows
            // right away.
            settings.incrementLaunchesCount();
        }
        Activity news = Host.startApp();
        // With this on, starting an activity that nothing resolves throws, as on a device with no
        // store app. The rating click must survive that, close the prompt and keep the screen.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(rate.isShowing());
        assertFalse(news.isFinishing());
    }

    private static void assertSelectedAt(Activity screen, int position) {
        RecyclerView rows = Host.drawerList(screen);
        for (int row = 0; row < rows.getAdapter().getItemCount(); row++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
            // every row must be on screen. Exactly the row at position is selected.
            assertEquals(row == position, rows.findViewHolderForAdapterPosition(row).itemView.isSelected());
        }
    }
}
