package app.statistics.log;

import android.util.Log;

/** Stand-in for the statistics SDK's own log: writes to android.util.Log. */
public class NearMeLog {
    public static void i(String msg) {
        i("NearMeStatistics", msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
