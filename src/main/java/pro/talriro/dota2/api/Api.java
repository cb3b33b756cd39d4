package pro.talriro.dota2.api;

import java.util.List;

import pro.talriro.dota2.api.model.EzMoneyParameters;
import pro.talriro.dota2.api.model.HeroBuild;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Backend calls made through Retrofit, relative to Urls.API_V2_BASE_URL. Callbacks run on the main
 * thread.
 */
public interface Api {

    @GET("/ezmoney/")
    void getEzMoneyParameters(Callback<EzMoneyParameters> callback);

    @GET("/heroes/{hero}/builds/")
    void getBuilds(@Path("hero") String heroKeyName, Callback<List<HeroBuild>> callback);

    @GET("/builds/{url}/")
    void getBuild(@Path("url") String buildUrl, Callback<HeroBuild> callback);
}
