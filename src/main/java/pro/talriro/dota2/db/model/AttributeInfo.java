/*
 * Immutable pairing of one attribute with its base and growth values; Hero builds three of these
 * from each cursor row it reads.
 */
package pro.talriro.dota2.db.model;

public class AttributeInfo {
    private final Attribute attribute;
    private final double base;
    private final double grow;

    public AttributeInfo(Attribute attribute, double base, double grow) {
        this.attribute = attribute;
        this.base = base;
        this.grow = grow;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double getBase() {
        return base;
    }

    public double getGrow() {
        return grow;
    }
}
