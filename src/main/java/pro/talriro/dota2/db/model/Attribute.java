/*
 * Names the three hero attributes that Hero and AttributeInfo key their stats by.
 */
package pro.talriro.dota2.db.model;

public enum Attribute {
    STRENGTH,
    AGILITY,
    INTELLIGENCE;

}
