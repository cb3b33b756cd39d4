/*
 * Reads game reference data (items, heroes, roles, abilities, counterpicks) through
 * DotaDbOpenHelper, and reads and writes favorites through DbOpenHelper. Each public method opens
 * its own connection and closes it before returning, or before throwing when a required row is
 * missing. Private helpers take the caller's open connection and leave closing it to the caller,
 * except that the private getItemById closes it on failure. Detail objects are built by nested
 * queries: a parent row, then link-table rows, then one lookup per linked id. Failed lookups throw
 * a plain Exception naming the missing id.
 */
package pro.talriro.dota2.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.api.model.AbilityBuild;
import pro.talriro.dota2.db.model.Ability;
import pro.talriro.dota2.db.model.AbilityType;
import pro.talriro.dota2.db.model.CounterPick;
import pro.talriro.dota2.db.model.Favorite;
import pro.talriro.dota2.db.model.FavoriteItemType;
import pro.talriro.dota2.db.model.Hero;
import pro.talriro.dota2.db.model.IFavorite;
import pro.talriro.dota2.db.model.Item;
import pro.talriro.dota2.db.model.Role;

public class Database {

    /**
     * Serves every item, hero, ability and counterpick query; dbOpenHelper below serves only the
     * favorite table.
     */
    private final DotaDbOpenHelper dotaDbOpenHelper;
    private final DbOpenHelper dbOpenHelper;
    private final Context context;

    public Database(Context context) {
        this.context = context;
        this.dotaDbOpenHelper = new DotaDbOpenHelper(context);
        this.dbOpenHelper = new DbOpenHelper(context);
    }

    /**
     * Checks only that a file named DOTA_DB_NAME is present in the app's databases directory, not
     * that it opens or holds the expected tables.
     */
    public boolean databaseExists() {
        File databasesDir = new File(context.getApplicationInfo().dataDir, "databases");
        File dbFile = new File(databasesDir, DbConstants.DOTA_DB_NAME);
        return dbFile.exists();
    }

    public List<Item> getItems() {
        List<Item> items = new ArrayList<>();
        SQLiteDatabase database = dotaDbOpenHelper.getReadableDatabase();
        // Reads every row, ordered by name ascending, with no filter or limit; an empty table
        // yields an empty list.
        Cursor itemsCursor = database.query(DbConstants.TABLE_ITEMS, DbConstants.ITEMS_PROJECTION, null, null,
                null, null, String.format("%s ASC", DbConstants.COLUMN_NAME), null);
        while (itemsCursor.moveToNext()) {
            Item item = new Item(itemsCursor);
            items.add(item);
        }
        itemsCursor.close();
        // Closed here because each public call gets its own connection from the helper rather than
        // sharing one across calls.
        database.close();
        return items;
    }

    /**
     * Loads the parts an item is built from. Each items_link row with this item_id names one
     * component_id, and each of those becomes a full Item through getItemById, which loads that
     * component's own components in turn. A failure on any component aborts the whole lookup.
     */
    private List<Item> getItemComponents(SQLiteDatabase database, long itemId, @NonNull String lang) throws Exception {
        List<Item> items = new ArrayList<>();
        Cursor componentsCursor = database.query(DbConstants.TABLE_ITEMS_LINK,
                DbConstants.ITEMS_LINK_PROJECTION, DbConstants.ITEM_COMPONENTS_SELECTION,
                new String[]{String.valueOf(itemId)}, null, null, null, null);
        while (componentsCursor.moveToNext()) {
            long itemComponentId = componentsCursor.getLong(componentsCursor.getColumnIndex(DbConstants.COLUMN_COMPONENT_ID));
            Item item = getItemById(database, itemComponentId, lang);
            items.add(item);
        }
        componentsCursor.close();
        return items;
    }

    /**
     * Loads one item row, then its components if it reports isCreated(), then its localized row
     * for lang. Both the item row and its translation are required: if either is missing, the
     * method closes the open cursors and the passed-in connection and then throws.
     */
    private Item getItemById(SQLiteDatabase database, long id, @NonNull String lang) throws Exception {
        Cursor itemCursor = database.query(DbConstants.TABLE_ITEMS, DbConstants.ITEMS_PROJECTION, DbConstants.ITEM_BY_ID_SELECTION,
                new String[]{String.valueOf(id)}, null, null, null, "1");
        if (itemCursor.moveToFirst()) {
            Item item = new Item(itemCursor);
            // Components are queried only for items whose created flag is set; other items skip
            // the link table entirely.
            if (item.isCreated()) {
                item.setComponents(getItemComponents(database, item.getId(), lang));
            }

            // Matched on both item_id and lang, so an item with no translation in the requested
            // language counts as an error and is not returned without its text.
            Cursor itemLocalizedCursor = database.query(DbConstants.TABLE_ITEMS_LOCALIZED, DbConstants.ITEM_LOCALIZED_PROJECTION,
                    DbConstants.ITEM_LOCALIZED_SELECTION, new String[]{String.valueOf(id), lang}, null, null,
                    null, "1");
            if (itemLocalizedCursor.moveToFirst()) {
                item.setLocalizedInfo(itemLocalizedCursor);
            } else {
                itemCursor.close();
                itemLocalizedCursor.close();
                database.close();
                throw new Exception("Localized info for item with id " + id + " does not exist!");
            }
            itemLocalizedCursor.close();
            itemCursor.close();
            return item;
        } else {
            itemCursor.close();
            database.close();
            throw new Exception("Item with id " + id + " does not exist!");
        }

    }

    /**
     * Opens a readable connection, delegates to the private overload and closes the connection on
     * success; on failure the overload has already closed it.
     */
    public Item getItemById(long id, @NonNull String lang) throws Exception{
        SQLiteDatabase database = dotaDbOpenHelper.getReadableDatabase();
        Item item = getItemById(database, id, lang);
        database.close();
        return item;
    }

    /**
     * Returns 0 when no item has this key name, so 0 doubles as the not-found result; if several
     * rows match, the cursor's first row wins.
     */
    public long getItemIdByKeyName(String keyName) {
        long id = 0;
        SQLiteDatabase database = dotaDbOpenHelper.getReadableDatabase();
        Cursor itemCursor = database.query(DbConstants.TABLE_ITEMS,
                new String[]{DbConstants.COLUMN_ID},
                String.format("%s = ?", DbConstants.COLUMN_KEY_NAME),
                new String[]{keyName}, null, null, null, null);
        if (itemCursor.moveToFirst()) {
            id = itemCursor.getLong(itemCursor.getColumnIndex(DbConstants.COLUMN_ID));
        }
        itemCursor.close();
        database.close();
        return id;
    }

    public List<Hero> getHeroes() {
        List<Hero> heroes = new ArrayList<>();
        SQLiteDatabase database = dotaDbOpenHelper.getReadableDatabase();
        // Same pattern as getItems: all hero rows, sorted by name ascending, each built into a
        // Hero from HEROES_PROJECTION columns.
        Cursor heroesCursor = database.query(DbConstants.TABLE_HEROES, DbConstants.HEROES_PROJECTION, null,
                null, null, null, String.format("%s ASC", DbConstants.COLUMN_NAME), null);
        while (heroesCursor.moveToNext()) {
            Hero hero = new Hero(heroesCursor);
            heroes.add(hero);
        }
        heroesCursor.close();
        database.close();
        return heroes;
    }

    /**
     * Builds every ability of a hero. For each ability row it follows ability_types_link to
     * collect type names, then reads description, attribute and lore from abilities_localized for
     * lang. Each step issues one query per row, so a hero with 4 abilities of 2 types each costs 1
     * + 4 × (1 + 2 + 1) = 17 queries.
     */
    private List<Ability> getAbilities(SQLiteDatabase database, long heroId, String lang) {
        List<Ability> abilities = new ArrayList<>();
        Cursor abilitiesCursor = database.query(DbConstants.TABLE_ABILITIES, DbConstants.ABILITIES_PROJECTION,
                DbConstants.ABILITIES_SELECTION, new String[]{String.valueOf(heroId)}, null, null, null, null);
        while (abilitiesCursor.moveToNext()) {
            Ability ability = new Ability(abilitiesCursor);

            List<AbilityType> abilityTypes = new ArrayList<>();
            Cursor abilityTypesLinkCursor = database.query(DbConstants.TABLE_ABILITY_TYPES_LINK,
                    DbConstants.ABILITIES_TYPES_LINK_PROJECTION, DbConstants.ABILITIES_TYPES_LINK_SELECTION,
                    new String[]{String.valueOf(ability.getId())}, null, null, null, null);
            while (abilityTypesLinkCursor.moveToNext()) {
                long abilityTypeId = abilityTypesLinkCursor.getLong(abilityTypesLinkCursor.getColumnIndex(DbConstants.COLUMN_ABILITY_TYPE_ID));
                Cursor abilityTypeCursor = database.query(DbConstants.TABLE_ABILITY_TYPES,
                        DbConstants.ABILITIES_TYPES_PROJECTION, DbConstants.ABILITIES_TYPES_SELECTION,
                        new String[]{String.valueOf(abilityTypeId)}, null, null, null, "1");

                // Expects an ability_types row for every link; the type's name is converted with
                // AbilityType.createFromString.
                abilityTypeCursor.moveToFirst();
                abilityTypes.add(AbilityType.createFromString(abilityTypeCursor.getString(abilityTypeCursor.getColumnIndex(DbConstants.COLUMN_NAME))));
                abilityTypeCursor.close();
            }
            abilityTypesLinkCursor.close();
            ability.setAbilityTypes(abilityTypes);

            Cursor abilityLocalizedCursor = database.query(DbConstants.TABLE_ABILITIES_LOCALIZED, DbConstants.ABILITIES_LOCALIZED_PROJECTION,
                    DbConstants.ABILITIES_LOCALIZED_SELECTION, new String[]{String.valueOf(ability.getId()), lang}, null, null, null, "1");
            // Expects a localized row for each ability in the requested lang, limited to one.
            abilityLocalizedCursor.moveToFirst();

            String description = abilityLocalizedCursor.getString(abilityLocalizedCursor.getColumnIndex(DbConstants.COLUMN_DESCRIPTION));
            String attribute = abilityLocalizedCursor.getString(abilityLocalizedCursor.getColumnIndex(DbConstants.COLUMN_ATTRIBUTE));
            String lore = abilityLocalizedCursor.getString(abilityLocalizedCursor.getColumnIndex(DbConstants.COLUMN_LORE));
            abilityLocalizedCursor.close();

            ability.setDescription(description);
            ability.setAttribute(attribute);
            ability.setLore(lore);
            // The language is stored alongside the text so the Ability records which translation
            // its fields came from.
            ability.setLang(lang);

            abilities.add(ability);
        }
        abilitiesCursor.close();
        return abilities;
    }

    /**
     * Fills in display names on the given builds in place, using one connection for the whole
     * loop. A build with a key name gets the name of the ability whose key_name matches, or its
     * own key name when no row matches; builds without a key name are left untouched.
     */
    public void setAbilityNamesForBuilds(List<AbilityBuild> abilityBuilds) {
        SQLiteDatabase database = dotaDbOpenHelper.getReadableDatabase();
        for (AbilityBuild abilityBuild : abilityBuilds) {
            if (abilityBuild.getKeyName() != null) {
                Cursor abilityCursor = database.query(DbConstants.TABLE_ABILITIES, new String[]{DbConstants.COLUMN_NAME},
                        DbConstants.ABILITIES_BY_KEY_NAME_SELECTION, new String[]{abilityBuild.getKeyName()},
                        null, null, null, null);
                if (abilityCursor.moveToFirst()) {
                    String abilityName = abilityCursor.getString(abilityCursor.getColumnIndex(DbConstants.COLUMN_NAME));
                    abilityBuild.setAbilityName(abilityName);
                } else {
                    abilityBuild.setAbilityName(abilityBuild.getKeyName());
                }
                abilityCursor.close();
            }
        }
        database.close();
    }

    /**
     * Collects the heroes that counter the given hero, each with its advantage value taken from
     * the counterpicks row.
     */
    private List<CounterPick> getCounterPicks(SQLiteDatabase database, double heroId) {
        List<CounterPick> counterPicks = new ArrayList<>();
        Cursor counterPicksCursor = database.query(DbConstants.TABLE_COUNTERPICKS, DbConstants.COUNTERPICKS_PROJECTION,
                DbConstants.COUNTERPICKS_SELECTION, new String[]{String.valueOf(heroId)}, null, null, null, null);
        while (counterPicksCursor.moveToNext()) {
            long counterPickHeroId = counterPicksCursor.getLong(counterPicksCursor.getColumnIndex(DbConstants.COLUMN_COUNTER_HERO_ID));
            double advantage = counterPicksCursor.getDouble(counterPicksCursor.getColumnIndex(DbConstants.COLUMN_ADVANTAGE));

            Cursor heroCursor = database.query(DbConstants.TABLE_HEROES, DbConstants.HEROES_PROJECTION,
                    DbConstants.HERO_BY_ID_SELECTION, new String[]{String.valueOf(counterPickHeroId)}, null, null,
                    null, "1");
            // A counterpick pointing at a hero id with no heroes row is skipped instead of failing
            // the whole list.
            if (heroCursor.moveToFirst()) {
                CounterPick counterPick = new CounterPick(heroCursor, advantage);
                counterPicks.add(counterPick);
            }
            heroCursor.close();
        }
        counterPicksCursor.close();
        return counterPicks;
    }

    /**
     * Assembles a full hero on one connection: base row, roles through heroes_roles_link, lore for
     * lang, then abilities and counterpicks. The hero row and its lore in lang are required and
     * throw when absent, after the cursors and the connection are closed; missing role rows are
     * skipped.
     */
    public Hero getHero(long heroId, String lang) throws Exception {
        SQLiteDatabase database = dotaDbOpenHelper.getReadableDatabase();
        Cursor heroCursor = database.query(DbConstants.TABLE_HEROES, DbConstants.HEROES_PROJECTION,
                DbConstants.HERO_BY_ID_SELECTION, new String[]{String.valueOf(heroId)}, null, null, null, "1");
        if (heroCursor.moveToFirst()) {
            Hero hero = new Hero(heroCursor);
            // Closed as soon as the Hero is built, because the later queries need only heroId.
            heroCursor.close();

            List<Role> roles = new ArrayList<>();
            Cursor rolesLinkCursor = database.query(DbConstants.TABLE_HEROES_ROLES_LINK,
                    DbConstants.HEROES_ROLES_LINK_PROJECTION, DbConstants.HEROES_ROLES_LINK_SELECTION,
                    new String[]{String.valueOf(heroId)}, null, null, null, null);
            while (rolesLinkCursor.moveToNext()) {
                long roleId = rolesLinkCursor.getLong(rolesLinkCursor.getColumnIndex(DbConstants.COLUMN_ROLE_ID));
                Cursor roleCursor = database.query(DbConstants.TABLE_ROLES,
                        DbConstants.ROLES_PROJECTION, DbConstants.ROLES_SELECTION,
                        new String[]{String.valueOf(roleId)}, null, null, null, "1");
                if (roleCursor.moveToFirst()) {
                    Role role = new Role(roleCursor);
                    roles.add(role);
                }
                roleCursor.close();
            }
            rolesLinkCursor.close();
            hero.setRoles(roles);

            Cursor loreCursor = database.query(DbConstants.TABLE_HEROES_LORES, DbConstants.HEROES_LORES_PROJECTION,
                    DbConstants.HERO_LORE_SELECTION, new String[]{String.valueOf(heroId), lang}, null, null,
                    null, "1");
            if (loreCursor.moveToFirst()) {
                String lore = loreCursor.getString(loreCursor.getColumnIndex(DbConstants.COLUMN_LORE));
                loreCursor.close();
                // Lore is stored together with its language, the same way abilities record theirs.
                hero.setLore(lore, lang);
            } else {
                loreCursor.close();
                database.close();
                throw new Exception("Lore for hero with id " + heroId + " and lang " + lang + " not found!");
            }
            // Runs after the lore check, so a hero with no lore in lang fails before these heavier
            // nested queries start.
            hero.setAbilities(getAbilities(database, heroId, lang));
            hero.setCounterPicks(getCounterPicks(database, heroId));
            database.close();
            return hero;
        } else {
            heroCursor.close();
            database.close();
            throw new Exception("Hero with id " + heroId + " not found!");
        }
    }

    /**
     * Reads favorites from the local database. ANY skips the type filter; any other value matches
     * entity_type against the enum's name(). Results come highest id first.
     */
    public List<Favorite> getFavorites(FavoriteItemType itemType) {
        SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
        List<Favorite> favorites = new ArrayList<>();
        Cursor favoritesCursor;
        if (itemType == FavoriteItemType.ANY) {
            favoritesCursor = database.query(DbConstants.TABLE_FAVORITE, DbConstants.FAVORITE_PROJECTION,
                    null, null, null, null, String.format("%s DESC", DbConstants.COLUMN_ID), null);
        } else {
            favoritesCursor = database.query(DbConstants.TABLE_FAVORITE, DbConstants.FAVORITE_PROJECTION,
                    DbConstants.FAVORITE_BY_TYPE_SELECTION, new String[]{itemType.name()},
                    null, null, String.format("%s DESC", DbConstants.COLUMN_ID), null);
        }
        while (favoritesCursor.moveToNext()) {
            Favorite favorite = new Favorite(favoritesCursor);
            favorites.add(favorite);
        }
        favoritesCursor.close();
        database.close();
        return favorites;
    }

    @Nullable
    public Favorite findFavorite(IFavorite iFavorite) {
        SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
        Cursor favoriteCursor = database.query(DbConstants.TABLE_FAVORITE, DbConstants.FAVORITE_PROJECTION,
                DbConstants.FAVORITE_BY_TYPE_AND_ID_SELECTION,
                new String[]{iFavorite.getItemType().name(), String.valueOf(iFavorite.getId())},
                null, null, null);
        Favorite favorite = null;
        if (favoriteCursor.moveToFirst()) {
            favorite = new Favorite(favoriteCursor);
        }
        favoriteCursor.close();
        database.close();
        return favorite;
    }

    public void addFavorite(Favorite favorite) {
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // Nothing here prevents a second row with the same type and id; findFavorite can detect an
        // existing one.
        database.insert(DbConstants.TABLE_FAVORITE, null, favorite.toContentValues());
        database.close();
    }

    /**
     * Deletes by the favorite's own row id, not the entity id; an id that matches no row deletes
     * nothing.
     */
    public void deleteFavorite(long id) {
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        database.delete(DbConstants.TABLE_FAVORITE, DbConstants.DELETE_FAVORITE_SELECTION,
                new String[]{String.valueOf(id)});
        database.close();
    }
}
