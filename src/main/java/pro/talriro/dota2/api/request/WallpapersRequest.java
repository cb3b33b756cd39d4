/*
 * Fetches the wallpaper list as a RoboSpice request. Unlike the news requests, the URL comes from
 * Urls.getWallpapersUrl with no language argument, so the content language setting does not change
 * the address; the GET response is parsed as JSON into WallpapersList.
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
import pro.talriro.dota2.api.model.WallpapersList;
import pro.talriro.dota2.settings.SettingsManager;

public class WallpapersRequest extends GoogleHttpClientSpiceRequest<WallpapersList> {

    private SettingsManager settingsManager;

    public WallpapersRequest() {
        super(WallpapersList.class);
        settingsManager = SettingsManager.getInstance();
    }

    @Override
    public WallpapersList loadDataFromNetwork() throws Exception {
        HttpTransport httpTransport = new NetHttpTransport();
        HttpRequestFactory httpRequestFactory = httpTransport.createRequestFactory();
        HttpRequest httpRequest = httpRequestFactory.buildGetRequest(new GenericUrl(Urls.getWallpapersUrl()));
        httpRequest.setParser(new GsonFactory().createJsonObjectParser());
        // A non-success HTTP status makes execute throw, and the exception leaves
        // loadDataFromNetwork for RoboSpice to report as a failed request.
        return httpRequest.execute().parseAs(getResultType());
    }
}
