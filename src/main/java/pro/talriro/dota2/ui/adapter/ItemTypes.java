/*
 * Integer constants that the adapters use as row view types, plus AD_POSITION.
 */
package pro.talriro.dota2.ui.adapter;

public class ItemTypes {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ADS = 1;

    public static final int AD_POSITION = 5;
}
