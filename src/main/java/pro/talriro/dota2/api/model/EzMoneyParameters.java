/*
 * Holds one flag, read from the JSON field is_enabled and exposed through isEnabled.
 */
package pro.talriro.dota2.api.model;

import com.google.gson.annotations.SerializedName;

public class EzMoneyParameters {

    @SerializedName("is_enabled")
    private boolean isEnabled;

    public EzMoneyParameters() {
    }

    public boolean isEnabled() {
        return isEnabled;
    }

}
