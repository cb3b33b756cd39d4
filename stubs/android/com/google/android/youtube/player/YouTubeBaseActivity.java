// Stand-in for the YouTube player's host activity base (the player library is not served by any
// registry): a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
