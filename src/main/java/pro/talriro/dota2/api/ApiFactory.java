/*
 * Builds the Retrofit Api client against the v2 endpoint using OkHttp, with logging off. An
 * interceptor adds the stored auth token to each outgoing request.
 */
package pro.talriro.dota2.api;

import pro.talriro.dota2.settings.SettingsManager;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ApiFactory {

    public static Api createApi() {
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Urls.API_V2_BASE_URL)
                .setClient(new OkClient())
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Read on every request, so a token saved or cleared later takes effect
                        // without rebuilding the client.
                        String authToken = SettingsManager.getInstance().getAuthToken();
                        if (authToken != null) {
                            // The header value is the word Token followed by the key, for example
                            // "Token abc".
                            request.addHeader("Authorization", String.format("Token %s", authToken));
                        }
                    }
                })
                .build();
        return restAdapter.create(Api.class);
    }

}
