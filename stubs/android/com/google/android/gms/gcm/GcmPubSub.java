// Stand-in for GCM topic subscriptions (GCM cannot be had here): records each token's topics in
// SharedPreferences and, like the service, refuses a topic that does not start with "/topics/".
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class GcmPubSub {

    private static final String PREFS_NAME = "gcm_pubsub_stand_in";

    private final SharedPreferences prefs;

    private GcmPubSub(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context);
    }

    public synchronized void subscribe(String token, String topic, Bundle extras) throws IOException {
        if (topic == null || !topic.startsWith("/topics/")) {
            throw new IOException("Invalid topic: " + topic);
        }
        Set<String> topics = getTopics(token);
        topics.add(topic);
        prefs.edit().putStringSet(token, topics).commit();
    }

    /**
     * The topics subscribed for the token so far.
     */
    public Set<String> getTopics(String token) {
        return new HashSet<>(prefs.getStringSet(token, new HashSet<String>()));
    }
}
