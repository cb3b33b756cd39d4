/*
 * Holds one item key name, read from the JSON field "item".
 */
package pro.talriro.dota2.api.model;

import com.google.gson.annotations.SerializedName;

public class ItemBuildEntry {

    @SerializedName("item")
    private String keyName;

    public String getKeyName() {
        return keyName;
    }

}
