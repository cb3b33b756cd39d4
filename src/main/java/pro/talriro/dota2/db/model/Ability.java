/*
 * Holds one ability read from a database cursor row. The constructor fills the id, owning hero id,
 * key name, name and stat text from named columns. Description, attribute text, lore, language and
 * the ability type list stay null until their setters are called, so callers must set them before
 * reading them. Cooldown and mana cost are kept as the strings stored in the row.
 */
package pro.talriro.dota2.db.model;

import android.database.Cursor;

import java.util.List;

public class Ability {
    private long id;
    private long heroId;
    private String keyName;
    private String name;
    private String damageType;
    private String cooldown;
    private String manacost;
    private String affects;
    private boolean piercesImmunity;

    /**
     * Fields from here down are not touched by the constructor and stay null until a setter
     * supplies them.
     */
    private String description;
    private String attribute;
    private String lore;
    private List<AbilityType> abilityTypes;
    private String lang;

    /**
     * Reads each column by name from the cursor's current row, so the cursor must already sit on a
     * row that has every column named here.
     */
    public Ability(Cursor c) {
        id = c.getLong(c.getColumnIndex("id"));
        heroId = c.getLong(c.getColumnIndex("hero_id"));
        keyName = c.getString(c.getColumnIndex("key_name"));
        name = c.getString(c.getColumnIndex("name"));
        damageType = c.getString(c.getColumnIndex("damage_type"));
        cooldown = c.getString(c.getColumnIndex("cd"));
        manacost = c.getString(c.getColumnIndex("mc"));
        affects = c.getString(c.getColumnIndex("affects"));
        // Only a stored value of exactly 1 counts as true; 0, 2 or any other integer gives false.
        piercesImmunity = c.getInt(c.getColumnIndex("pierces_immunity")) == 1;
    }

    public long getId() {
        return id;
    }

    public long getHeroId() {
        return heroId;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getName() {
        return name;
    }

    public String getDamageType() {
        return damageType;
    }

    public String getCooldown() {
        return cooldown;
    }

    public String getManacost() {
        return manacost;
    }

    public String getAffects() {
        return affects;
    }

    public boolean isPiercesImmunity() {
        return piercesImmunity;
    }

    public List<AbilityType> getAbilityTypes() {
        return abilityTypes;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getDescription() {
        return description;
    }

    public String getLore() {
        return lore;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLore(String lore) {
        this.lore = lore;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setAbilityTypes(List<AbilityType> abilityTypes) {
        this.abilityTypes = abilityTypes;
    }
}
