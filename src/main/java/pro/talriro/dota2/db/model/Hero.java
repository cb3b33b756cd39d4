/*
 * Models a hero read from one database row. The constructor parses the core stats, the primary
 * attribute code and the base and growth pair for each of the three attributes. Lore, language,
 * roles, abilities and the counter pick lists are attached later through setters and stay null
 * until then. The class also serves as a favorite source through IFavorite and as a list adapter
 * row through AdListItem. setCounterPicks builds the best and worst matchup lists from the raw
 * list, so all three lists should be set through it.
 */
package pro.talriro.dota2.db.model;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import pro.talriro.dota2.ui.adapter.AdListItem;
import pro.talriro.dota2.ui.adapter.ItemTypes;

public class Hero implements IDotaEntity, IFavorite, AdListItem {
    /**
     * The constructor fills this with one entry per attribute, in the order strength, agility,
     * intelligence; getAttributeInfo searches it.
     */
    private List<AttributeInfo> attributes = new ArrayList<>(3);
    private long id;
    private String keyName;
    private String name;
    private int ms;
    private int dmgMin;
    private int dmgMax;
    private double armor;
    private boolean isRanged;
    private Attribute primaryAttribute;

    private String lore;
    private String lang;
    private List<Role> roles;
    private List<Ability> abilities;

    private List<CounterPick> counterPicks;
    private List<CounterPick> bestVersus;
    private List<CounterPick> worstVersus;

    public Hero(Cursor c) {
        id = c.getLong(c.getColumnIndex("id"));
        keyName = c.getString(c.getColumnIndex("key_name"));
        name = c.getString(c.getColumnIndex("name"));
        ms = c.getInt(c.getColumnIndex("ms"));
        dmgMin = c.getInt(c.getColumnIndex("dmg_min"));
        dmgMax = c.getInt(c.getColumnIndex("dmg_max"));
        armor = c.getDouble(c.getColumnIndex("armor"));
        // Only a stored 1 marks the hero as ranged.
        isRanged = c.getInt(c.getColumnIndex("is_ranged")) == 1;
        String paString = c.getString(c.getColumnIndex("pa"));
        // Codes are matched exactly and case-sensitively: "agi" gives AGILITY, while "AGI" or an
        // empty string throws IllegalArgumentException. A null column value throws
        // NullPointerException from the switch.
        switch (paString) {
            case "str":
                primaryAttribute = Attribute.STRENGTH;
                break;
            case "agi":
                primaryAttribute = Attribute.AGILITY;
                break;
            case "int":
                primaryAttribute = Attribute.INTELLIGENCE;
                break;
            default:
                throw new IllegalArgumentException("Invalid primary attribute value: " + paString);
        }
        double strBase = c.getDouble(c.getColumnIndex("str_base"));
        double strGrow = c.getDouble(c.getColumnIndex("str_grow"));
        attributes.add(new AttributeInfo(Attribute.STRENGTH, strBase, strGrow));
        double agiBase = c.getDouble(c.getColumnIndex("agi_base"));
        double agiGrow = c.getDouble(c.getColumnIndex("agi_grow"));
        attributes.add(new AttributeInfo(Attribute.AGILITY, agiBase, agiGrow));
        double intBase = c.getDouble(c.getColumnIndex("int_base"));
        double intGrow = c.getDouble(c.getColumnIndex("int_grow"));
        attributes.add(new AttributeInfo(Attribute.INTELLIGENCE, intBase, intGrow));
    }

    /**
     * Searches the three entries one by one. A null argument matches no entry and ends in
     * IllegalArgumentException.
     */
    public AttributeInfo getAttributeInfo(Attribute attribute) {
        for (AttributeInfo info : attributes) {
            if (info.getAttribute().equals(attribute)) {
                return info;
            }
        }
        throw new IllegalArgumentException("Unknow attribute: " + attribute);
    }

    /**
     * The constructor sets primaryAttribute whenever it returns normally, so this finds a matching
     * entry; for example, a row with pa "agi" returns the agility base and growth pair.
     */
    public AttributeInfo getPrimaryAttributeInfo() {
        return getAttributeInfo(primaryAttribute);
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
        return String.format("file:///android_asset/heroes/full/%s.jpg", keyName);
    }

    @Override
    @NonNull
    public FavoriteItemType getItemType() {
        return FavoriteItemType.HERO;
    }

    @Override
    @Nullable
    public String getUrl() {
        // A hero has no link, so a favorite made from it has a null entity URL.
        return null;
    }

    @Override
    public String getKeyName() {
        return keyName;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getMs() {
        return ms;
    }

    public int getDmgMin() {
        return dmgMin;
    }

    public int getDmgMax() {
        return dmgMax;
    }

    public double getArmor() {
        return armor;
    }

    public boolean isRanged() {
        return isRanged;
    }

    public Attribute getPrimaryAttribute() {
        return primaryAttribute;
    }

    public List<AttributeInfo> getAttributes() {
        return attributes;
    }

    public String getLore() {
        return lore;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Lore and its language are set together, so getLang reports the language of the current lore
     * text.
     */
    public void setLore(String lore, String lang) {
        this.lore = lore;
        this.lang = lang;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public List<Ability> getAbilities() {
        return abilities;
    }

    public void setAbilities(List<Ability> abilities) {
        this.abilities = abilities;
    }

    public List<CounterPick> getCounterPicks() {
        return counterPicks;
    }

    public List<CounterPick> getBestVersus() {
        return bestVersus;
    }

    public List<CounterPick> getWorstVersus() {
        return worstVersus;
    }

    /**
     * Replaces all three lists. Picks with an advantage above zero go to bestVersus, and picks
     * with zero or a negative advantage go to worstVersus. For example, advantages 2.5, 0 and -1.3
     * put one pick in bestVersus and two in worstVersus. A null argument throws
     * NullPointerException in the loop, after the two new empty lists have already been assigned.
     */
    public void setCounterPicks(List<CounterPick> counterPicks) {
        this.counterPicks = counterPicks;
        this.bestVersus = new ArrayList<>();
        this.worstVersus = new ArrayList<>();
        for (CounterPick pick : counterPicks) {
            if (pick.getAdvantage() > 0) {
                bestVersus.add(pick);
            } else {
                worstVersus.add(pick);
            }
        }
    }

    @Override
    public int getType() {
        // Gives the adapter view type, which is the regular item row for every hero.
        return ItemTypes.TYPE_ITEM;
    }
}
