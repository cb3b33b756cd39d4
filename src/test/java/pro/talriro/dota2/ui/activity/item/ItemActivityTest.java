/*
 * Opens Bracer from the items screen and checks its detail view: name, cost, bonuses, notes and
 * lore text, a hidden description, and a component list of names and costs. A component row opens
 * that component's own item screen. There the favorite button is toggled on and off and checked
 * against the database.
 */
package pro.talriro.dota2.ui.activity.item;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.db.Database;
import pro.talriro.dota2.db.model.FavoriteItemType;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    @Test
    public void showsItemWithComponentsOpensComponentAndTogglesItsFavorite() {
        Activity items = Host.openFromDrawer(6);
        Host.clickText(items, "Bracer");
        Activity item = Host.follow(items);
        ImageView header = (ImageView) item.findViewById(R.id.blur_image_iv);
        ImageView icon = (ImageView) item.findViewById(R.id.image_iv);
        // Both the blurred header and the icon load asynchronously; the test waits until each has
        // a drawable.
        Host.idleUntil(() -> header.getDrawable() != null && icon.getDrawable() != null);

        assertTrue(Host.texts(item.findViewById(R.id.name_tv).getRootView()).containsAll(asList("Bracer", "505",
                "+6 Strength, +3 Agility, +3 Intelligence, +3 Damage", "Best on strength heroes.",
                "A wristguard that steadies the arm of any fighter.")));
        assertFalse(item.findViewById(R.id.description_tv).isShown());
        ViewGroup components = (ViewGroup) item.findViewById(R.id.components_ll);
        // Component costs 155 + 140 + 210 add up to 505, the price shown for Bracer.
        assertEquals(asList("Circlet", "155", "Gauntlets of Strength", "140", "Recipe", "210"), Host.texts(components));

        // The third row, Recipe, is not clickable, while Circlet opens its own item screen.
        assertFalse(components.getChildAt(2).isClickable());
        Host.clickText(item, "Circlet");
        Activity circlet = Host.follow(item);
        assertEquals("Circlet", ((TextView) circlet.findViewById(R.id.name_tv)).getText().toString());

        View favorite = circlet.findViewById(R.id.favorite_fab);
        assertTrue(favorite.isShown());
        favorite.performClick();
        Host.idle();
        assertTrue(Host.texts(favorite.getRootView()).contains("Added to favorites"));
        // The favorite stored is Circlet's, id 5, not Bracer's; the second click leaves no
        // favorite of any type.
        assertEquals(5, new Database(item).getFavorites(FavoriteItemType.ITEM).get(0).getEntityId());
        favorite.performClick();
        Host.idle();
        assertTrue(Host.texts(favorite.getRootView()).contains("Removed from favorites"));
        assertTrue(new Database(item).getFavorites(FavoriteItemType.ANY).isEmpty());
    }
}
