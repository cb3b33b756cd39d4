package pro.talriro.dota2.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.yandex.metrica.YandexMetrica;

import pro.talriro.dota2.R;
import pro.talriro.dota2.ads.AdsProvider;
import pro.talriro.dota2.settings.SettingsManager;

/**
 * Initializes the process-wide singletons before any screen is created.
 */
public class App extends Application {

    /**
     * A placeholder in the key's format; the app's own key goes here.
     */
    private static final String YANDEX_METRICA_API_KEY = "00000000-0000-0000-0000-000000000000";

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        SettingsManager.init(this);
        AdsProvider.init(this);
        YandexMetrica.activate(this, YANDEX_METRICA_API_KEY);
    }

    /**
     * The analytics tracker shared by every screen, created on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
