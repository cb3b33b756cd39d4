/*
 * Retrofit declaration of the request that fetches a channel's access token, returned as a
 * TwitchChannelToken with its token and signature.
 */
package com.fg.dota.api.twitch;

import com.fg.dota.api.twitch.model.TwitchChannelToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TwitchApiService {

    @GET("/api/channels/{channel}/access_token")
    Call<TwitchChannelToken> getToken(@Path("channel") String channelName);
}
