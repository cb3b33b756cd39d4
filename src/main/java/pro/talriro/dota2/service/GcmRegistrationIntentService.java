package pro.talriro.dota2.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import pro.talriro.dota2.settings.SettingsManager;
import pro.talriro.dota2.util.Logging;

/**
 * Gets a push token and subscribes it to the topic the app's pushes come on. Once that succeeds,
 * SplashActivity stops starting this service.
 */
public class GcmRegistrationIntentService extends IntentService {

    private static final String TAG = GcmRegistrationIntentService.class.getSimpleName();

    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String GCM_SCOPE = "GCM";
    /**
     * GcmService handles only messages that come on a topic.
     */
    private static final String TOPIC = "/topics/global";

    public GcmRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(GCM_SENDER_ID, GCM_SCOPE);
            GcmPubSub.getInstance(this).subscribe(token, TOPIC, null);
            SettingsManager.getInstance().setGcmTokenWasSent();
        } catch (IOException e) {
            Logging.e(TAG, "Failed to register for pushes: " + e.getMessage());
        }
    }
}
