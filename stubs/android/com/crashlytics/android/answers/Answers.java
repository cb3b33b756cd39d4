// Stand-in for the Crashlytics Answers analytics client, which no registry serves: it keeps the
// logged events in memory so a test can read them back.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    private final List<Object> events = Collections.synchronizedList(new ArrayList<Object>());

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logContentView(ContentViewEvent event) {
        events.add(event);
    }

    public void logSearch(SearchEvent event) {
        events.add(event);
    }

    /**
     * The events logged so far, oldest first.
     */
    public List<Object> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
