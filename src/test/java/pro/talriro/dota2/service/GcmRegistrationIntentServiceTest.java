/*
 * Checks that starting the app queues GcmRegistrationIntentService, that handling its intent
 * subscribes the saved token to the global topic and marks the token as sent, and that a later
 * start queues no registration at all.
 */
package pro.talriro.dota2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmPubSub;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pro.talriro.dota2.Host;
import pro.talriro.dota2.settings.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class GcmRegistrationIntentServiceTest {

    @Test
    public void startRegistersTokenOnTheTopicOnceAndNextStartSkipsIt() {
        SettingsManager.getInstance().setLanguage("english");
        Application app = RuntimeEnvironment.getApplication();

        Host.startApp();
        Intent registration = registrationStarted(app);
        // Robolectric records started services but does not run them, so the captured intent is
        // handled here directly.
        Robolectric.buildIntentService(GcmRegistrationIntentService.class, registration).create().handleIntent();

        // The first value in that preferences file is taken as the token; an empty file would
        // throw NoSuchElementException.
        String token = (String) app.getSharedPreferences("gcm_instance_id_stand_in", Context.MODE_PRIVATE)
                .getAll().values().iterator().next();
        assertEquals(Collections.singleton("/topics/global"), GcmPubSub.getInstance(app).getTopics(token));
        assertTrue(SettingsManager.getInstance().wasGcmTokenSent());
        Host.startApp();
        // The second start sees the sent flag and queues no registration.
        assertNull(registrationStarted(app));
    }

    private static Intent registrationStarted(Application app) {
        Intent started;
        // getNextStartedService consumes each intent it returns, so this loop drains the queue.
        // The second call sees only intents queued after the first.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (new ComponentName(app, GcmRegistrationIntentService.class).equals(started.getComponent())) {
                return started;
            }
        }
        // Returns null when no queued intent targets the registration service.
        return null;
    }
}
