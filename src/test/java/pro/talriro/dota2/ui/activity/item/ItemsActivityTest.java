/*
 * Checks the items list: first rows with names and costs, the voice-search tutorial after
 * settling, filtering by typed text, and opening an item by spoken name and by tap.
 */
package pro.talriro.dota2.ui.activity.item;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class ItemsActivityTest {

    @Test
    public void listsItemsFiltersAsTypedFindsSpokenNameAndOpensTappedItem() {
        Activity items = Host.openFromDrawer(6);
        View list = items.findViewById(R.id.items_rv);

        // Each row gives a name then a cost, so the first four texts are the first two items.
        assertEquals(asList("Blink Dagger", "2250", "Boots of Speed", "500"), Host.texts(list).subList(0, 4));
        Host.settle();
        // The items screen shows the same tutorial string resource as the heroes screen.
        assertTrue(Host.texts(items.getWindow().getDecorView())
                .contains(items.getString(R.string.tutorial_voice_search_heroes_text)));

        Host.search(items, " Wand ");
        assertEquals(asList("Magic Wand", "450"), Host.texts(list));

        // Hello matches no item, so "Null Talisman " with its trailing space is used and opens
        // item 8.
        Host.answerVoiceSearch(items, Activity.RESULT_OK, "hello", "Null Talisman ");
        assertEquals(8, shadowOf(items).getNextStartedActivity().getLongExtra("item_id", -1));

        Host.clickText(items, "Magic Wand");
        Intent opened = shadowOf(items).getNextStartedActivity();
        assertEquals(ItemActivity.class.getName(), opened.getComponent().getClassName());
        // The filtered row Magic Wand opens item 12.
        assertEquals(12, opened.getLongExtra("item_id", -1));
    }
}
