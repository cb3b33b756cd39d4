/*
 * Checks the favorites screen end to end. With none stored, the first tab shows only the empty
 * message. After a hero, an item and a news entry are added through Database, the All tab lists
 * them newest first and each type tab lists just its own. Tapping a row must start the matching
 * detail screen with the entity's id or url as an extra. The rows are written straight to the
 * database and the screen is reopened from drawer position 3, so the new screen reads them when
 * created.
 */
package pro.talriro.dota2.ui.activity.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.api.request.NewsEntryRequest;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.db.model.Favorite;
import pro.talriro.dota2.db.model.IFavorite;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.hero.HeroActivity;
import pro.talriro.dota2.ui.activity.item.ItemActivity;
import pro.talriro.dota2.ui.activity.news.NewsEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Test
    public void tabsListFavoritesNewestFirstAndRowsOpenTheirScreens() throws Exception {
        SettingsManager.getInstance().setLanguage("english");
        Activity news = Host.startApp();
        Host.clickDrawerItem(news, 3);
        Activity empty = Host.follow(news);
        assertEquals(Arrays.asList(empty.getString(R.string.empty_favorites)), Host.texts(page(empty, 0)));

        // Added in the order hero, item, news, so newest first gives the reverse on the All tab:
        // news, item, hero.
        Database database = new Database(news);
        database.addFavorite(Favorite.createFromObject(find(database.getHeroes(), "Axe")));
        database.addFavorite(Favorite.createFromObject(find(database.getItems(), "Blink Dagger")));
        // The entry is fetched by its url slug, and the stored favorite keeps that slug, checked
        // below as the url extra.
        database.addFavorite(Favorite.createFromObject(new NewsEntryRequest("grand-final-recap").loadDataFromNetwork()));
        Host.clickDrawerItem(news, 3);
        Activity favorites = Host.follow(news);

        assertEquals(Arrays.asList("Grand final recap", "Blink Dagger", "Axe"), Host.texts(page(favorites, 0)));
        Host.clickText(favorites, "Heroes");
        assertEquals(Arrays.asList("Axe"), Host.texts(page(favorites, 1)));
        Host.clickText(favorites, "Items");
        assertEquals(Arrays.asList("Blink Dagger"), Host.texts(page(favorites, 2)));
        Host.clickText(favorites, "News");
        assertEquals(Arrays.asList("Grand final recap"), Host.texts(page(favorites, 3)));
        // Back to All so each row tapped next is taken from the tab listing all three.
        Host.clickText(favorites, "All");

        Host.clickText(favorites, "Grand final recap");
        Intent entry = shadowOf(favorites).getNextStartedActivity();
        assertEquals(NewsEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("grand-final-recap", entry.getStringExtra("url"));
        Host.clickText(favorites, "Blink Dagger");
        Intent item = shadowOf(favorites).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), item.getComponent().getClassName());
        // Each tap passes the row's own id from the bundled database: 10 for Blink Dagger, 1 for
        // Axe.
        assertEquals(10, item.getLongExtra("item_id", -1));
        Host.clickText(favorites, "Axe");
        Intent hero = shadowOf(favorites).getNextStartedActivity();
        assertEquals(HeroActivity.class.getName(), hero.getComponent().getClassName());
        assertEquals(1, hero.getLongExtra("hero_id", -1));
    }

    /**
     * Linear search on exact title; a missing title fails the test with a message naming it
     * instead of passing null on to Favorite.
     */
    private static IFavorite find(List<? extends IFavorite> all, String title) {
        for (IFavorite one : all) {
            if (one.getTitle().equals(title)) {
                return one;
            }
        }
        throw new AssertionError("no " + title);
    }

    /**
     * Finds the tab's fragment by the tag FragmentPagerAdapter gives it, "android:switcher:" plus
     * pager id plus position, and returns its root view; a page never created makes this throw.
     */
    private static View page(Activity favorites, int position) {
        return ((FragmentActivity) favorites).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }
}
