/*
 * Wraps android.util.Log so that messages are written only while AppGlobals reports debug mode.
 * Each message gets the current epoch time in milliseconds appended.
 */
package app.support;

import android.util.Log;

public class DebugLog {
    /**
     * Uses the fixed tag "Debug", while the other methods take their tag from the caller.
     */
    public static void debug(String log) {
        if (AppGlobals.getInstance().isDebug()) {
            Log.d("Debug", log + "  time: " + System.currentTimeMillis());
        }
    }


    public static void debugTagged(String tag, String log) {
        if (AppGlobals.getInstance().isDebug()) {
            Log.d(tag, log + "  time: " + System.currentTimeMillis());
        }
    }

    public static void error(String tag, String log) {
        if (AppGlobals.getInstance().isDebug()) {
            Log.e(tag, log + "  time: " + System.currentTimeMillis());
        }
    }

    public static void info(String tag, String log) {
        if (AppGlobals.getInstance().isDebug()) {
            Log.i(tag, log + "  time: " + System.currentTimeMillis());
        }
    }
}
