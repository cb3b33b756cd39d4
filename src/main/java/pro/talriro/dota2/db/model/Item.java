/*
 * Models a shop item. The cursor constructor reads the base stats, and setLocalizedInfo fills the
 * language-specific text from a second cursor row. Components start as an empty list until
 * setComponents replaces them. createRecipe builds a separate Item for this item's recipe, with a
 * localized name, the recipe cost and the key name "recipe". The class implements IFavorite so an
 * item can be saved as a favorite.
 */
package pro.talriro.dota2.db.model;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.R;

public class Item implements IFavorite {
    private long id;
    private String keyName;
    private String name;
    private String cooldown;
    private String manacost;
    private int cost;
    private boolean isCreated;
    private boolean hasRecipe;
    private int recipeCost;

    /**
     * Starts as an empty list rather than null, so callers can iterate the components of an item
     * that has none set.
     */
    private List<Item> components = new ArrayList<>(0);

    private String notes;
    private String lore;
    private String description;
    private String attributes;
    private String lang;

    private Item() {
    }

    public Item(Cursor c) {
        id = c.getLong(c.getColumnIndex("id"));
        keyName = c.getString(c.getColumnIndex("key_name"));
        name = c.getString(c.getColumnIndex("name"));
        cooldown = c.getString(c.getColumnIndex("cooldown"));
        manacost = c.getString(c.getColumnIndex("manacost"));
        cost = c.getInt(c.getColumnIndex("cost"));
        // For both flags, only a stored 1 counts as true.
        isCreated = c.getInt(c.getColumnIndex("created")) == 1;
        hasRecipe = c.getInt(c.getColumnIndex("has_recipe")) == 1;
        recipeCost = c.getInt(c.getColumnIndex("recipe_cost"));
    }

    /**
     * Reads the translated fields from a separate cursor row; the "attribute" column goes into the
     * attributes field. Until this is called, the notes, lore, description, attributes and
     * language getters return null.
     */
    public void setLocalizedInfo(Cursor c) {
        notes = c.getString(c.getColumnIndex("notes"));
        lore = c.getString(c.getColumnIndex("lore"));
        description = c.getString(c.getColumnIndex("description"));
        attributes = c.getString(c.getColumnIndex("attribute"));
        lang = c.getString(c.getColumnIndex("lang"));
    }

    public Item createRecipe(Context context) {
        Item item = new Item();
        item.name = context.getString(R.string.recipe_name);
        item.cost = recipeCost;
        item.keyName = "recipe";
        return item;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    @NonNull
    public String getTitle() {
        return name;
    }

    @Override
    @NonNull
    public String getImageUrl() {
        return String.format("file:///android_asset/items/%s.jpg", keyName);
    }

    @Override
    @NonNull
    public FavoriteItemType getItemType() {
        return FavoriteItemType.ITEM;
    }

    @Override
    @Nullable
    public String getUrl() {
        return null;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }

    public String getCooldown() {
        return cooldown;
    }

    public String getManacost() {
        return manacost;
    }

    public int getCost() {
        return cost;
    }

    public boolean isCreated() {
        return isCreated;
    }

    public boolean hasRecipe() {
        return hasRecipe;
    }

    public int getRecipeCost() {
        return recipeCost;
    }

    public List<Item> getComponents() {
        return components;
    }

    public void setComponents(List<Item> components) {
        this.components = components;
    }

    public String getNotes() {
        return notes;
    }

    public String getLore() {
        return lore;
    }

    public String getDescription() {
        return description;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getLang() {
        return lang;
    }
}
