/*
 * Fetches the list of news categories in the user's chosen content language as a RoboSpice
 * request. The constructor takes the shared SettingsManager; RoboSpice later calls
 * loadDataFromNetwork, which builds the category URL, issues a GET and maps the JSON body onto
 * NewsCategoriesList.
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
import pro.talriro.dota2.api.model.NewsCategoriesList;
import pro.talriro.dota2.settings.SettingsManager;

public class NewsCategoriesRequest extends GoogleHttpClientSpiceRequest<NewsCategoriesList> {

    private SettingsManager settingsManager;

    public NewsCategoriesRequest() {
        super(NewsCategoriesList.class);
        settingsManager = SettingsManager.getInstance();
    }

    @Override
    public NewsCategoriesList loadDataFromNetwork() throws Exception {
        HttpTransport httpTransport = new NetHttpTransport();
        HttpRequestFactory httpRequestFactory = httpTransport.createRequestFactory();
        // The language is read here rather than in the constructor, so a setting changed after the
        // request was created still applies.
        HttpRequest httpRequest = httpRequestFactory.buildGetRequest(new GenericUrl(Urls.getNewsCategoriesUrl(settingsManager.getContentLanguage())));
        httpRequest.setParser(new GsonFactory().createJsonObjectParser());
        return httpRequest.execute().parseAs(getResultType());
    }
}
