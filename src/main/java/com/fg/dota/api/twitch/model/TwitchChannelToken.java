/*
 * Gson model of a channel access token; the token and sig strings match the usher playlist query
 * parameters, and mobile_restricted maps to a boolean flag.
 */
package com.fg.dota.api.twitch.model;

import com.google.gson.annotations.SerializedName;

public class TwitchChannelToken {

    private String token;
    private String sig;
    @SerializedName("mobile_restricted")
    private boolean isMobileRestricted;

    public String getToken() {
        return token;
    }

    public String getSig() {
        return sig;
    }

    public boolean isMobileRestricted() {
        return isMobileRestricted;
    }
}
