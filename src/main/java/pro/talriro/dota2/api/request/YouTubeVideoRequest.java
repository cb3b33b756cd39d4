/*
 * Loads one video's data by numeric id as a RoboSpice request. The id is fixed at construction and
 * fed to Urls.getYouTubeVideoUrl when RoboSpice calls loadDataFromNetwork; no language is passed,
 * so the address does not depend on the content language setting, and the JSON is parsed into
 * YouTubeVideo.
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
import pro.talriro.dota2.api.model.YouTubeVideo;
import pro.talriro.dota2.settings.SettingsManager;

public class YouTubeVideoRequest extends GoogleHttpClientSpiceRequest<YouTubeVideo> {

    private SettingsManager settingsManager;
    /**
     * Final, so one request instance always fetches the same video; a different video needs a new
     * request.
     */
    private final long id;

    public YouTubeVideoRequest(long id) {
        super(YouTubeVideo.class);
        this.id = id;
        settingsManager = SettingsManager.getInstance();
    }

    @Override
    public YouTubeVideo loadDataFromNetwork() throws Exception {
        HttpTransport httpTransport = new NetHttpTransport();
        HttpRequestFactory httpRequestFactory = httpTransport.createRequestFactory();
        HttpRequest httpRequest = httpRequestFactory.buildGetRequest(new GenericUrl(Urls.getYouTubeVideoUrl(id)));
        httpRequest.setParser(new GsonFactory().createJsonObjectParser());
        return httpRequest.execute().parseAs(getResultType());
    }
}
