/*
 * Decides whether to open a promo screen for another app, then stops itself. If that app's package
 * is installed, the promo is only marked as shown. If the promo was shown before, the service just
 * stops. Otherwise it asks the API asynchronously whether the promo is enabled, and if so marks it
 * shown and opens IncomePromoActivity in a new task. The shown flag kept by SettingsManager makes
 * every later start exit at once.
 */
package pro.talriro.dota2.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import pro.talriro.dota2.api.Api;
import pro.talriro.dota2.api.ApiFactory;
import pro.talriro.dota2.api.model.EzMoneyParameters;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.promo.IncomePromoActivity;
import pro.talriro.dota2.util.Logging;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

// Show ads only once if EzMoney is enabled and not installed
public class AdsService extends Service {

    /**
     * Package name probed through PackageManager to tell whether the promoted app is present.
     */
    private static final String EZ_MONEY_PACKAGE = "com.ez4apps.ezapp";


    /**
     * Works only as a started service; binding is not supported.
     */
    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        checkIfShouldShowAds();

        // START_STICKY asks the system to restart the service if it is killed before stopSelf, and
        // the restart runs the same check again.
        return START_STICKY;
    }

    private void checkIfShouldShowAds() {

        if (isEzMoneyInstalled()) {

            // Marking it shown keeps the promo suppressed even if the app is later uninstalled.
            SettingsManager.getInstance().setMobileIncomePromoWasShown();

            stopSelf();

        } else if (SettingsManager.getInstance().wasMobileIncomePromoShown()) {

            stopSelf();

        } else {

            Api api = ApiFactory.createApi();

            // The request is asynchronous. The service stops from showEzMoneyAd, on a disabled
            // response and on failure.
            api.getEzMoneyParameters(new Callback<EzMoneyParameters>() {
                @Override
                public void success(final EzMoneyParameters ezMoneyParameters, final Response response) {

                    if (ezMoneyParameters.isEnabled()) {
                        showEzMoneyAd();
                    } else {
                        stopSelf();
                    }

                }

                @Override
                public void failure(final RetrofitError error) {
                    Logging.e(AdsService.class.getSimpleName(), "Failed to get EzMoney parameters: " + error.getMessage());
                    stopSelf();
                }
            });
        }
    }


    private boolean isEzMoneyInstalled() {

        boolean ezMoneyInstalled;

        PackageManager packageManager = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only signal used; flags 0 request no extra details.
            packageManager.getPackageInfo(EZ_MONEY_PACKAGE, 0);
            ezMoneyInstalled = true;

        } catch (PackageManager.NameNotFoundException ex) {
            ezMoneyInstalled = false;
        }

        return ezMoneyInstalled;
    }


    private void showEzMoneyAd() {

        // The flag is set before the launch, so the promo is not offered again even if starting
        // the activity fails.
        SettingsManager.getInstance().setMobileIncomePromoWasShown();

        Intent intent = new Intent(AdsService.this, IncomePromoActivity.class);
        // A Service context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        stopSelf();
    }

}
