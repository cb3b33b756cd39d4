/*
 * Loads one page of news entries for a category as a RoboSpice request, in the current content
 * language. The constructor used decides the URL: without an entry id the plain category URL is
 * requested, and with one the URL also carries that id. The response JSON is parsed into
 * NewsEntriesList.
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
import pro.talriro.dota2.api.model.NewsEntriesList;
import pro.talriro.dota2.settings.SettingsManager;

public class NewsEntriesRequest extends GoogleHttpClientSpiceRequest<NewsEntriesList> {

    private SettingsManager settingsManager;
    private final String categoryUrl;
    /**
     * Stays 0 when the one-argument constructor is used, and 0 is what selects the URL without an
     * id.
     */
    private long lastEntryId;

    public NewsEntriesRequest(String categoryUrl) {
        super(NewsEntriesList.class);
        this.categoryUrl = categoryUrl;
        settingsManager = SettingsManager.getInstance();
    }

    public NewsEntriesRequest(String categoryUrl, long lastEntryId) {
        super(NewsEntriesList.class);
        this.categoryUrl = categoryUrl;
        this.lastEntryId = lastEntryId;
        settingsManager = SettingsManager.getInstance();
    }

    @Override
    public NewsEntriesList loadDataFromNetwork() throws Exception {
        HttpTransport httpTransport = new NetHttpTransport();
        HttpRequestFactory httpRequestFactory = httpTransport.createRequestFactory();
        // Passing 0 to the two-argument constructor therefore gives the same URL as the
        // one-argument form; the language is looked up at load time in both branches.
        HttpRequest httpRequest = httpRequestFactory
                .buildGetRequest(lastEntryId == 0
                ? new GenericUrl(Urls.getNewsUrl(categoryUrl, settingsManager.getContentLanguage()))
                : new GenericUrl(Urls.getNewsUrl(categoryUrl, lastEntryId, settingsManager.getContentLanguage()))
        );
        httpRequest.setParser(new GsonFactory().createJsonObjectParser());
        return httpRequest.execute().parseAs(getResultType());
    }
}
