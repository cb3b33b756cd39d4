/*
 * Drives AdsService as the news screen starts it: startNewsAds sets the language, starts the app
 * and picks the AdsService intent out of the started services, and runService creates the service
 * and delivers one start command. When the backend promo is enabled, the service opens
 * IncomePromoActivity once, and a second run stops itself. The disabled test overwrites the
 * backend file ezmoney.json and restores its bytes in finally, so later tests read the original
 * contents.
 */
package pro.talriro.dota2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.R;
import pro.talriro.dota2.api.ApiFactory;
import pro.talriro.dota2.api.model.EzMoneyParameters;
import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.ui.activity.promo.IncomePromoActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class AdsServiceTest {

    @Test
    public void enabledPromoOpensOnceAndInstallOpensStoreLink() {
        Intent ads = startNewsAds();

        AdsService service = runService(ads);
        // The promo starts only after the service's request is answered, so the host idles until a
        // started activity shows up rather than idling once.
        Host.idleUntil(() -> shadowOf(service).peekNextStartedActivity() != null);
        Activity promo = Host.launch(shadowOf(service).getNextStartedActivity());
        assertTrue(promo instanceof IncomePromoActivity);
        // The promo's start button must fire an ACTION_VIEW intent with an https link.
        promo.findViewById(R.id.start_btn).performClick();
        Intent store = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https", store.getData().getScheme());

        // Running the same intent a second time after the promo was shown makes the service stop
        // itself and start nothing.
        AdsService again = runService(ads);
        assertTrue(shadowOf(again).isStoppedBySelf());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void disabledPromoOpensNothing() throws IOException {
        Path data = Host.backendData("ezmoney.json");
        String enabled = new String(Files.readAllBytes(data), "UTF-8");
        // The whole answer is replaced by a disabled flag, and the original text is kept in
        // enabled for the restore.
        Files.write(data, "{\"is_enabled\": false}".getBytes("UTF-8"));
        try {
            AdsService service = runService(startNewsAds());
            // Nothing starts in this case, so there is no activity to wait for. The test waits for
            // the answer to a later request for the same data instead.
            awaitEzMoneyAnswer();
            assertNull(shadowOf(service).getNextStartedActivity());
            // A disabled promo must leave the shown flag unset, so a later enabled run could still
            // show it.
            assertFalse(SettingsManager.getInstance().wasMobileIncomePromoShown());
        } finally {
            Files.write(data, enabled.getBytes("UTF-8"));
        }
    }

    private static Intent startNewsAds() {
        SettingsManager.getInstance().setLanguage("english");
        Activity news = Host.startApp();
        // orElseThrow turns a news screen that started no AdsService into a clear assertion
        // failure.
        return shadowOf(news).getAllStartedServices().stream()
                .filter(intent -> new ComponentName(news, AdsService.class).equals(intent.getComponent()))
                .findFirst().orElseThrow(() -> new AssertionError("news started no AdsService"));
    }

    /**
     * Runs the started service as the system does.
     */
    private static AdsService runService(Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1.
        AdsService service = Robolectric.buildService(AdsService.class, intent).create().startCommand(0, 1).get();
        Host.idle();
        return service;
    }

    /**
     * Waits for an answer to a request for the same parameters sent after the service's, then
     * lets the main looper run the service's callback.
     */
    private static void awaitEzMoneyAnswer() {
        // A one-element array lets the anonymous callback set a flag that the idle lambda reads,
        // because captured locals must be effectively final.
        boolean[] answered = {false};
        ApiFactory.createApi().getEzMoneyParameters(new Callback<EzMoneyParameters>() {
            @Override
            public void success(EzMoneyParameters parameters, Response response) {
                answered[0] = true;
            }

            @Override
            public void failure(RetrofitError error) {
                // Rethrowing the failure ends the test at once instead of leaving idleUntil
                // waiting for a flag that never turns true.
                throw error;
            }
        });
        Host.idleUntil(() -> answered[0]);
        Host.settle();
    }
}
