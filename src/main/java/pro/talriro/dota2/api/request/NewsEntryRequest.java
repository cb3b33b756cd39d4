/*
 * Downloads a single news entry as a RoboSpice request. The constructor stores the entry's url and
 * the shared SettingsManager; when RoboSpice runs loadDataFromNetwork, Urls.getNewsEntryUrl
 * combines that url with the current content language into the address for a GET, and the JSON
 * reply is parsed into NewsEntry.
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
import pro.talriro.dota2.api.model.NewsEntry;
import pro.talriro.dota2.settings.SettingsManager;

public class NewsEntryRequest extends GoogleHttpClientSpiceRequest<NewsEntry> {

    private SettingsManager settingsManager;
    private final String url;

    public NewsEntryRequest(String url) {
        super(NewsEntry.class);
        this.url = url;
        settingsManager = SettingsManager.getInstance();
    }

    @Override
    public NewsEntry loadDataFromNetwork() throws Exception {
        HttpTransport httpTransport = new NetHttpTransport();
        HttpRequestFactory httpRequestFactory = httpTransport.createRequestFactory();
        HttpRequest httpRequest = httpRequestFactory.buildGetRequest(new GenericUrl(Urls.getNewsEntryUrl(url, settingsManager.getContentLanguage())));
        httpRequest.setParser(new GsonFactory().createJsonObjectParser());
        // parseAs fills the class handed to super, so changing the result type means changing both
        // the generic argument and that constructor argument.
        return httpRequest.execute().parseAs(getResultType());
    }
}
