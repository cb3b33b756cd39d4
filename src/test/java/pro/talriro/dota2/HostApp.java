package pro.talriro.dota2;

import static org.robolectric.Shadows.shadowOf;

import pro.talriro.dota2.app.App;

/**
 * The app's Application on a host without Google Play services, where binding to their advertising
 * id service fails as it does on such a device (Robolectric would otherwise connect it with no
 * binder). Named in robolectric.properties.
 */
public class HostApp extends App {

    @Override
    public void onCreate() {
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
