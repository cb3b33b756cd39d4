/*
 * Checks the bundled reference database and the code that reads it: item and hero lookups,
 * favorite storage, splitting counter picks, ability type names and the adapters' name filters.
 * Before each test the database file is copied from the assets and a Database is opened on it,
 * which every test then queries. CounterPick rows are built from a MatrixCursor so their scores
 * can be chosen directly.
 */
package pro.talriro.dota2.db;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.database.MatrixCursor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pro.talriro.dota2.db.model.AbilityType;
import pro.talriro.dota2.db.model.CounterPick;
import pro.talriro.dota2.db.model.Favorite;
import pro.talriro.dota2.db.model.FavoriteItemType;
import pro.talriro.dota2.db.model.Hero;
import pro.talriro.dota2.db.model.Item;
import pro.talriro.dota2.ui.adapter.HeroesAdapter;
import pro.talriro.dota2.ui.adapter.ItemsAdapter;

/**
 * Rules of the bundled reference data: lookups, favorites, counter picks, ability types, filters.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferenceDataTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Database database;

    /**
     * updateDb copies the bundled database before each test; a Database opened on it is used for
     * every lookup in that test.
     */
    @Before
    public void copyDatabase() throws IOException {
        new DbCopyHelper(app).updateDb();
        database = new Database(app);
    }

    @Test
    public void createdItemListsEveryComponentLinkInOrder() throws Exception {
        // Item 12's component links lead to three items, and the recipe cost is checked on the
        // same object.
        Item wand = database.getItemById(12, "english");

        List<String> names = new ArrayList<>();
        for (Item component : wand.getComponents()) {
            names.add(component.getName());
        }
        // A component linked twice shows up twice, in link order.
        assertEquals(asList("Magic Stick", "Iron Branch", "Iron Branch"), names);
        assertEquals(150, wand.getRecipeCost());
        // An item without components gives an empty list, not null.
        assertEquals(0, database.getItemById(1, "english").getComponents().size());
    }

    @Test
    public void lookupsFailWithoutTheRowOrItsLanguage() {
        // A missing row or a language missing for an existing row throws rather than returning
        // null.
        assertThrows(Exception.class, () -> database.getItemById(99, "english"));
        assertThrows(Exception.class, () -> database.getItemById(6, "german"));
        assertThrows(Exception.class, () -> database.getHero(99, "english"));
        assertThrows(Exception.class, () -> database.getHero(1, "german"));
        assertEquals(10, database.getItemIdByKeyName("blink"));
        // The key name "recipe" gives 0 instead of throwing.
        assertEquals(0, database.getItemIdByKeyName("recipe"));
    }

    @Test
    public void favoritesMatchTypeAndIdComeNewestFirstAndDeleteByRowId() throws Exception {
        Hero axe = database.getHero(1, "english");
        Item branch = database.getItemById(1, "english");
        // The hero is stored first and the item second, which sets the order checked below.
        database.addFavorite(Favorite.createFromObject(axe));
        database.addFavorite(Favorite.createFromObject(branch));

        assertEquals(FavoriteItemType.HERO, database.findFavorite(axe).getEntityType());
        // Index 0 of the ANY list is the item, the favorite added last, so the newest comes first.
        assertEquals(FavoriteItemType.ITEM, database.getFavorites(FavoriteItemType.ANY).get(0).getEntityType());
        assertEquals(1, database.getFavorites(FavoriteItemType.ITEM).size());
        // Deletion uses the row id returned by findFavorite; only the hero's row goes, and the
        // item stays.
        database.deleteFavorite(database.findFavorite(axe).getId());
        assertNull(database.findFavorite(axe));
        assertNotNull(database.findFavorite(branch));
    }

    @Test
    public void counterPicksSplitBySignWithZeroAsWorst() throws Exception {
        // The constructor reads these three columns; all three picks share one row and differ only
        // in score.
        MatrixCursor row = new MatrixCursor(new String[]{"id", "key_name", "name"});
        row.addRow(new Object[]{2, "antimage", "Anti-Mage"});
        row.moveToFirst();
        CounterPick better = new CounterPick(row, 0.4);
        CounterPick even = new CounterPick(row, 0);
        CounterPick worse = new CounterPick(row, -1);
        Hero axe = database.getHero(1, "english");

        // The scores are set in mixed order so the test shows how the split keeps them.
        axe.setCounterPicks(asList(even, better, worse));

        // Only a positive score counts as best.
        assertEquals(asList(better), axe.getBestVersus());
        // Zero and negative scores both count as worst, in the order they were given.
        assertEquals(asList(even, worse), axe.getWorstVersus());
    }

    @Test
    public void abilityTypesMapFromStoredNamesToTheirOwnLabels() throws Exception {
        // The stored names follow the enum's declaration order, so index i pairs each name with
        // values()[i].
        String[] stored = {"Unit Target", "Point Target", "No Target", "Channeled", "Aura", "Toggle", "Auto-Cast",
                "Passive"};
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < stored.length; i++) {
            assertEquals(AbilityType.values()[i], AbilityType.createFromString(stored[i]));
            labels.add(app.getString(AbilityType.getAbilityTypeResId(AbilityType.values()[i])));
        }
        // Eight distinct labels for eight types means no two types share a label.
        assertEquals(stored.length, labels.size());
        // The match is case-sensitive, so a lower-case stored name throws.
        assertThrows(IllegalArgumentException.class, () -> AbilityType.createFromString("unit target"));
        // The third ability of hero 3 has two types, listed in the order it stores them.
        assertEquals(asList(AbilityType.PASSIVE, AbilityType.AURA),
                database.getHero(3, "english").getAbilities().get(2).getAbilityTypes());
    }

    @Test
    public void adaptersFilterByNamePartAndEmptyTextRestoresAll() {
        // A null listener is enough here, since filtering and lookup do not use it.
        HeroesAdapter heroes = new HeroesAdapter(app, null);
        heroes.setHeroes(database.getHeroes());
        // "ma" leaves 2 of the 4 heroes, and the empty filter below brings back all 4.
        heroes.applyFilter("ma");
        assertEquals(2, heroes.getItemCount());
        heroes.applyFilter("");
        assertEquals(4, heroes.getItemCount());
        // A lower-case fragment finds "Crystal Maiden", so name lookup matches part of the name
        // regardless of case.
        assertEquals("Crystal Maiden", heroes.findHeroByName("maiden").getName());
        // A name with no match gives null.
        assertNull(heroes.findHeroByName("lina"));

        ItemsAdapter items = new ItemsAdapter(app, null);
        items.setItems(database.getItems());
        // The query with a leading space leaves 4 of the 12 items.
        items.applyFilter(" of");
        assertEquals(4, items.getItemCount());
        items.applyFilter("");
        assertEquals(12, items.getItemCount());
        assertEquals("Magic Stick", items.findItemByName("magic").getName());
        // No item name contains "lina", so the lookup gives null.
        assertNull(items.findItemByName("lina"));
    }
}
