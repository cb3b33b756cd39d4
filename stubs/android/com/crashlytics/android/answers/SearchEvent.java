// Stand-in for the Crashlytics Answers search event (no registry serves it): holds the query and
// custom attributes so the in-memory Answers stand-in can record them.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public class SearchEvent {

    private String query;
    private final Map<String, String> customAttributes = new LinkedHashMap<>();

    public SearchEvent putQuery(String query) {
        this.query = query;
        return this;
    }

    public SearchEvent putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return this;
    }

    public String getQuery() {
        return query;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }
}
