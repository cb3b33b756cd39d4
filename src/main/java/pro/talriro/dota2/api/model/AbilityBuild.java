/*
 * One step of an ability build: the level it is taken at, the ability key read from the JSON field
 * "ability", and a display name. The name has a setter so it can be filled in after parsing.
 */
package pro.talriro.dota2.api.model;

import com.google.gson.annotations.SerializedName;

public class AbilityBuild {

    private int level;
    @SerializedName(value = "ability")
    private String keyName;

    private String abilityName;

    public int getLevel() {
        return level;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

}
