package app.debug.log;

import android.util.Log;

/**
 * The app's log: writes through android.util.Log while logEnabled holds; LogCollector's
 * LOG_COLLECT broadcast turns it on and off.
 */
public class LogUtil {
    public static boolean logEnabled;

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }
}
