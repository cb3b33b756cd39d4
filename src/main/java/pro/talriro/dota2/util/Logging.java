/*
 * Sends info and error messages to Android's Log under the caller's tag.
 */
package pro.talriro.dota2.util;

import android.util.Log;

public class Logging {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
