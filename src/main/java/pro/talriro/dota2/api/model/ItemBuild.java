/*
 * Names one item build and holds its list of item entries.
 */
package pro.talriro.dota2.api.model;

import java.util.List;

public class ItemBuild {

    private String name;
    private List<ItemBuildEntry> items;

    public String getName() {
        return name;
    }

    public List<ItemBuildEntry> getItems() {
        return items;
    }

}
