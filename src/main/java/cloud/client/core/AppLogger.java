/*
 * Writes the app's messages to the Android log under one tag: debug at debug level and log at info
 * level.
 */
package cloud.client.core;

import android.util.Log;

/** The app's log, under one tag. */
public final class AppLogger {
    private static final String TAG = "elCloud";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
