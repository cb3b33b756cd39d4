// Stand-in for the Crashlytics Answers content-view event (no registry serves it): the app builds
// one for the Answers stand-in, which sends nothing.
package com.crashlytics.android.answers;

public class ContentViewEvent {

    public ContentViewEvent putContentType(String contentType) {
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        return this;
    }

    public ContentViewEvent putContentName(String contentName) {
        return this;
    }
}
