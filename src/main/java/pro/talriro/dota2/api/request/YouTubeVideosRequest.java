/*
 * Fetches one page of videos for a category as a RoboSpice request, in the current content
 * language, in the same way as the news entries request. The one-argument constructor leaves
 * lastEntryId at 0 and yields the plain category URL; the two-argument form also passes the id to
 * Urls.getYouTubeVideosUrl. The JSON reply is parsed into YouTubeVideosList.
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
import pro.talriro.dota2.api.model.YouTubeVideosList;
import pro.talriro.dota2.settings.SettingsManager;

public class YouTubeVideosRequest extends GoogleHttpClientSpiceRequest<YouTubeVideosList> {

    private SettingsManager settingsManager;
    private final String categoryUrl;
    /**
     * Not final because only the second constructor assigns it; the default 0 selects the URL
     * without an id.
     */
    private long lastEntryId;

    public YouTubeVideosRequest(String categoryUrl) {
        super(YouTubeVideosList.class);
        this.categoryUrl = categoryUrl;
        settingsManager = SettingsManager.getInstance();
    }

    public YouTubeVideosRequest(String categoryUrl, long lastEntryId) {
        super(YouTubeVideosList.class);
        this.categoryUrl = categoryUrl;
        this.lastEntryId = lastEntryId;
        settingsManager = SettingsManager.getInstance();
    }

    @Override
    public YouTubeVideosList loadDataFromNetwork() throws Exception {
        HttpTransport httpTransport = new NetHttpTransport();
        HttpRequestFactory httpRequestFactory = httpTransport.createRequestFactory();
        // For example, a categoryUrl with lastEntryId 0 and the same categoryUrl with no id
        // produce identical requests.
        HttpRequest httpRequest = httpRequestFactory
                .buildGetRequest(lastEntryId == 0
                        ? new GenericUrl(Urls.getYouTubeVideosUrl(categoryUrl, settingsManager.getContentLanguage()))
                        : new GenericUrl(Urls.getYouTubeVideosUrl(categoryUrl, lastEntryId, settingsManager.getContentLanguage()))
                );
        httpRequest.setParser(new GsonFactory().createJsonObjectParser());
        return httpRequest.execute().parseAs(getResultType());
    }
}
