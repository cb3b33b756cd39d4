// Stand-in for the Crashlytics Answers search event (no registry serves it): the app builds one
// for the Answers stand-in, which sends nothing.
package com.crashlytics.android.answers;

public class SearchEvent {

    public SearchEvent putQuery(String query) {
        return this;
    }

    public SearchEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
