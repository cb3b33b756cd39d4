/*
 * Immutable ad record that list adapters can mix with regular items: getType returns TYPE_ADS so
 * the ad row is drawn in place of a regular item.
 */
package pro.talriro.dota2.ads;

import pro.talriro.dota2.ui.adapter.AdListItem;
import pro.talriro.dota2.ui.adapter.ItemTypes;

public class AdUnit implements AdListItem {

    /**
     * Package id compared against installed apps by AdsProvider; the unit is offered only while
     * that package is absent.
     */
    private final String packageName;
    private final String tag;
    private final String imageUrl;
    private final String text;
    private final String url;

    public AdUnit(String packageName, String tag, String imageUrl, String text, String url) {
        this.packageName = packageName;
        this.tag = tag;
        this.imageUrl = imageUrl;
        this.text = text;
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getType() {
        return ItemTypes.TYPE_ADS;
    }

}
