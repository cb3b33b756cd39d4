/*
 * Names the databases, tables and columns, plus the projection arrays, selection strings and
 * favorite-table schema that the data-access code passes to SQLiteDatabase. Selections use ?
 * placeholders, which the caller's selectionArgs fill left to right. Several tables share column
 * constants such as id, name, lang and lore, so changing one constant changes that column name in
 * every table that uses it.
 */
package pro.talriro.dota2.db;

public class DbConstants {

    /**
     * Version number paired with DB_NAME; the game-data file has its own name and version below.
     */
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "local.db";

    /**
     * File name that databaseExists looks for and DbCopyHelper writes in the app's databases
     * directory. ZIPPED_DB_NAME is the asset it is extracted from, and that archive's first entry
     * must carry exactly this name.
     */
    public static final String DOTA_DB_NAME = "mobile.db";
    public static final String ZIPPED_DB_NAME = "mobile.zip";
    public static final int DOTA_DB_VERSION = 1;

    // Tables
    public static final String TABLE_ITEMS = "items";
    public static final String TABLE_ITEMS_LOCALIZED = "items_localized";
    public static final String TABLE_ITEMS_LINK = "items_link";
    public static final String TABLE_HEROES = "heroes";
    public static final String TABLE_ROLES = "roles";
    public static final String TABLE_HEROES_ROLES_LINK = "heroes_roles_link";
    public static final String TABLE_HEROES_LORES = "heroes_lores";
    public static final String TABLE_ABILITIES = "abilities";
    public static final String TABLE_ABILITY_TYPES = "ability_types";
    public static final String TABLE_ABILITY_TYPES_LINK = "ability_types_link";
    public static final String TABLE_ABILITIES_LOCALIZED = "abilities_localized";
    public static final String TABLE_COUNTERPICKS = "counterpicks";

    /**
     * Queried only through the favorites helper, unlike the game-data tables above.
     */
    public static final String TABLE_FAVORITE = "favorite";

    // Items table columns
    public static final String COLUMN_ID = "id";
    /**
     * id, name and key_name are reused by the heroes, roles, ability types, abilities and favorite
     * tables, not just items.
     */
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_KEY_NAME = "key_name";
    public static final String COLUMN_IMAGE_URL = "image_url";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_HAS_RECIPE = "has_recipe";
    public static final String COLUMN_COST = "cost";
    public static final String COLUMN_RECIPE_COST = "recipe_cost";
    public static final String COLUMN_COOLDOWN = "cooldown";
    public static final String COLUMN_MANACOST = "manacost";

    /**
     * Used by both the name-ordered item list and single-item lookups, so every Item is built from
     * the same column set.
     */
    public static final String[] ITEMS_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_NAME, COLUMN_KEY_NAME, COLUMN_CREATED, COLUMN_HAS_RECIPE, COLUMN_COST,
            COLUMN_RECIPE_COST, COLUMN_COOLDOWN, COLUMN_MANACOST
    };

    // Items link table link columns
    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_COMPONENT_ID = "component_id";

    /**
     * getItemComponents reads component_id from these rows to resolve each part of an item.
     */
    public static final String[] ITEMS_LINK_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_COMPONENT_ID
    };

    // Items localized table columns
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_ATTRIBUTE = "attribute";
    public static final String COLUMN_LORE = "lore";
    public static final String COLUMN_LANG = "lang";
    public static final String COLUMN_NOTES = "notes";

    /**
     * Covers the text fields plus the item_id and lang keys that ITEM_LOCALIZED_SELECTION filters
     * on.
     */
    public static final String[] ITEM_LOCALIZED_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_ITEM_ID, COLUMN_NOTES, COLUMN_DESCRIPTION, COLUMN_ATTRIBUTE,
            COLUMN_LORE, COLUMN_LANG
    };

    // Heroes table columns

    public static final String COLUMN_MS = "ms";
    public static final String COLUMN_DMG_MIN = "dmg_min";
    public static final String COLUMN_DMG_MAX = "dmg_max";
    public static final String COLUMN_ARMOR = "armor";
    public static final String COLUMN_IS_RANGED = "is_ranged";
    public static final String COLUMN_PA = "pa";
    public static final String COLUMN_STR_BASE = "str_base";
    public static final String COLUMN_STR_GROW = "str_grow";
    public static final String COLUMN_AGI_BASE = "agi_base";
    public static final String COLUMN_AGI_GROW = "agi_grow";
    public static final String COLUMN_INT_BASE = "int_base";
    public static final String COLUMN_INT_GROW = "int_grow";

    /**
     * Shared by the hero list, single-hero lookups and counterpick hero lookups, so every Hero and
     * CounterPick is built from the same columns.
     */
    public static final String[] HEROES_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_KEY_NAME, COLUMN_NAME, COLUMN_MS, COLUMN_DMG_MIN, COLUMN_DMG_MAX,
            COLUMN_ARMOR, COLUMN_IS_RANGED, COLUMN_PA, COLUMN_STR_BASE, COLUMN_STR_GROW, COLUMN_AGI_BASE,
            COLUMN_AGI_GROW, COLUMN_INT_BASE, COLUMN_INT_GROW
    };

    // Roles table columns

    public static final String[] ROLES_PROJECTION = new String[]{
        COLUMN_ID, COLUMN_NAME
    };

    // Heroes roles link table columns
    public static final String COLUMN_HERO_ID = "hero_id";
    public static final String COLUMN_ROLE_ID = "role_id";

    /**
     * Each link row pairs one hero_id with one role_id; a hero with three roles has three rows.
     */
    public static final String[] HEROES_ROLES_LINK_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_HERO_ID, COLUMN_ROLE_ID
    };

    // Heroes lores table columns

    public static final String[] HEROES_LORES_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_HERO_ID, COLUMN_LORE, COLUMN_LANG
    };

    // Abilities table columns

    public static final String COLUMN_DAMAGE_TYPE = "damage_type";
    public static final String COLUMN_CD = "cd";
    public static final String COLUMN_MC = "mc";
    public static final String COLUMN_AFFECTS = "affects";
    public static final String COLUMN_PIERCES_IMMUNITY = "pierces_immunity";

    /**
     * hero_id ties each ability to its hero and is the column ABILITIES_SELECTION filters on.
     */
    public static final String[] ABILITIES_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_HERO_ID, COLUMN_KEY_NAME, COLUMN_NAME, COLUMN_DAMAGE_TYPE, COLUMN_CD,
            COLUMN_MC, COLUMN_AFFECTS, COLUMN_PIERCES_IMMUNITY
    };

    // Ability types link columns

    public static final String COLUMN_ABILITY_TYPE_ID = "ability_type_id";
    public static final String COLUMN_ABILITY_ID = "ability_id";

    /**
     * Each link row pairs one ability with one type; an ability can have several rows.
     */
    public static final String[] ABILITIES_TYPES_LINK_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_ABILITY_ID, COLUMN_ABILITY_TYPE_ID
    };

    // Ability types columns

    public static final String[] ABILITIES_TYPES_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_NAME
    };

    // Abilities localized table columns

    public static final String[] ABILITIES_LOCALIZED_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_ABILITY_ID, COLUMN_DESCRIPTION, COLUMN_ATTRIBUTE, COLUMN_LORE, COLUMN_LANG
    };

    // Counterpicks table columns

    public static final String COLUMN_COUNTER_HERO_ID = "counter_hero_id";
    public static final String COLUMN_ADVANTAGE = "advantage";

    /**
     * hero_id is the hero being countered and counter_hero_id the hero that counters it; advantage
     * is read as a double.
     */
    public static final String[] COUNTERPICKS_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_HERO_ID, COLUMN_COUNTER_HERO_ID, COLUMN_ADVANTAGE
    };

    // Favorite table columns

    public static final String COLUMN_ENTITY_TYPE = "entity_type";
    public static final String COLUMN_ENTITY_ID = "entity_id";
    public static final String COLUMN_ENTITY_URL = "entity_url";
    /**
     * The stored column name is column_title, not title, so raw SQL against the favorite table
     * must use that name.
     */
    public static final String COLUMN_TITLE = "column_title";

    /**
     * Schema for the favorite table. The format arguments fill in order, giving id INTEGER PRIMARY
     * KEY; entity_type, column_title and image_url as required text; entity_url as optional text;
     * and entity_id as an integer.
     */
    public static final String CREATE_TABLE_FAVORITE = String.format("CREATE TABLE %s (%s INTEGER PRIMARY KEY, %s TEXT NOT NULL, " +
            "%s TEXT NOT NULL, %s TEXT NOT NULL, %s TEXT, %s INTEGER);",
            TABLE_FAVORITE, COLUMN_ID, COLUMN_ENTITY_TYPE, COLUMN_TITLE, COLUMN_IMAGE_URL, COLUMN_ENTITY_URL, COLUMN_ENTITY_ID);

    public static final String[] FAVORITE_PROJECTION = new String[]{
            COLUMN_ID, COLUMN_ENTITY_TYPE, COLUMN_ENTITY_ID, COLUMN_ENTITY_URL, COLUMN_IMAGE_URL, COLUMN_TITLE
    };

    // SELECTIONS

    public static final String ITEM_BY_ID_SELECTION = String.format("%s = ?", COLUMN_ID);
    /**
     * Matches link rows by parent item_id, so each returned row names one component of that item.
     */
    public static final String ITEM_COMPONENTS_SELECTION = String.format("%s = ?", COLUMN_ITEM_ID);
    /**
     * Arguments bind in order, as item id then language code; getItemById passes
     * {String.valueOf(id), lang}.
     */
    public static final String ITEM_LOCALIZED_SELECTION = String.format("%s = ? AND %s = ?",
            COLUMN_ITEM_ID, COLUMN_LANG);
    public static final String HERO_BY_ID_SELECTION = String.format("%s = ?", COLUMN_ID);
    /**
     * ROLES_SELECTION and ABILITIES_TYPES_SELECTION match the target table's own id, while the
     * link selections match a foreign id column.
     */
    public static final String ROLES_SELECTION = String.format("%s = ?", COLUMN_ID);
    public static final String HEROES_ROLES_LINK_SELECTION = String.format("%s = ?", COLUMN_HERO_ID);
    public static final String HERO_LORE_SELECTION = String.format("%s = ? AND %s = ?", COLUMN_HERO_ID, COLUMN_LANG);
    public static final String ABILITIES_SELECTION = String.format("%s = ?", COLUMN_HERO_ID);
    public static final String ABILITIES_TYPES_LINK_SELECTION = String.format("%s = ?", COLUMN_ABILITY_ID);
    public static final String ABILITIES_TYPES_SELECTION = String.format("%s = ?", COLUMN_ID);
    public static final String ABILITIES_LOCALIZED_SELECTION = String.format("%s = ? AND %s = ?", COLUMN_ABILITY_ID, COLUMN_LANG);
    public static final String ABILITIES_BY_KEY_NAME_SELECTION = String.format("%s = ?", COLUMN_KEY_NAME);
    public static final String COUNTERPICKS_SELECTION = String.format("%s = ?", COLUMN_HERO_ID);
    /**
     * entity_type is compared with a FavoriteItemType name() string.
     */
    public static final String FAVORITE_BY_TYPE_SELECTION = String.format("%s = ?", COLUMN_ENTITY_TYPE);
    /**
     * Arguments are bound as the type name first, then the entity id.
     */
    public static final String FAVORITE_BY_TYPE_AND_ID_SELECTION = String.format("%s = ? AND %s = ?", COLUMN_ENTITY_TYPE, COLUMN_ENTITY_ID);
    /**
     * Filters on the favorite's own row id, matching deleteFavorite's argument.
     */
    public static final String DELETE_FAVORITE_SELECTION = String.format("%s = ?", COLUMN_ID);

}
