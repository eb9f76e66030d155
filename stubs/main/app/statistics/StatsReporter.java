package app.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the outside statistics SDK: each common event is written to the log (tag
 * "StatsReporter") with its log tag, event id and values, instead of being uploaded.
 */
public class StatsReporter {
    public static void onCommon(Context context, String logTag, String eventId, Map<String, String> map, boolean realTime) {
        Log.i("StatsReporter", "logTag=" + logTag + " eventId=" + eventId + " values=" + map);
    }
}
