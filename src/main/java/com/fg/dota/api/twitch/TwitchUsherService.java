/*
 * Retrofit declaration of a channel's HLS playlist request, taking the token and sig query values
 * and returning the playlist body as a String.
 */
package com.fg.dota.api.twitch;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TwitchUsherService {

    @GET("/api/channel/hls/{channel}.m3u8")
    Call<String> getStreamLocations(@Path("channel") String channelName, @Query("token") String token,
                                    @Query("sig") String signature);
}
