// Stand-in for the YouTube player's initialization result (the player library is not served by any
// registry).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    INTERNAL_ERROR
}
