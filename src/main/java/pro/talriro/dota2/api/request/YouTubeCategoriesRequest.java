/*
 * Retrieves the video categories in the current content language as a RoboSpice request. A fresh
 * NetHttpTransport and request factory are built on every call to loadDataFromNetwork, the
 * language-specific URL is fetched with a GET, and the body is parsed with Gson into
 * YouTubeCategoriesList.
 */
package pro.talriro.dota2.api.request;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.octo.android.robospice.request.googlehttpclient.GoogleHttpClientSpiceRequest;

import pro.talriro.dota2.api.Urls;
import pro.talriro.dota2.api.model.YouTubeCategoriesList;
import pro.talriro.dota2.settings.SettingsManager;

public class YouTubeCategoriesRequest extends GoogleHttpClientSpiceRequest<YouTubeCategoriesList> {

    private SettingsManager settingsManager;

    public YouTubeCategoriesRequest() {
        super(YouTubeCategoriesList.class);
        settingsManager = SettingsManager.getInstance();
    }

    @Override
    public YouTubeCategoriesList loadDataFromNetwork() throws Exception {
        HttpTransport httpTransport = new NetHttpTransport();
        HttpRequestFactory httpRequestFactory = httpTransport.createRequestFactory();
        // The language is looked up at load time, so a request created before the setting changes
        // still uses the new value.
        HttpRequest httpRequest = httpRequestFactory.buildGetRequest(new GenericUrl(Urls.getYouTubeCategoriesUrl(settingsManager.getContentLanguage())));
        httpRequest.setParser(new GsonFactory().createJsonObjectParser());
        return httpRequest.execute().parseAs(getResultType());
    }
}
