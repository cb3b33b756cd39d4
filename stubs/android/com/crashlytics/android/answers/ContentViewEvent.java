// Stand-in for the Crashlytics Answers content-view event (no registry serves it): holds the
// values the app puts so the in-memory Answers stand-in can record them.
package com.crashlytics.android.answers;

public class ContentViewEvent {

    private String contentType;
    private String contentId;
    private String contentName;

    public ContentViewEvent putContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public ContentViewEvent putContentName(String contentName) {
        this.contentName = contentName;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }
}
