/*
 * Lets a broadcast switch logging at runtime: the single instance, held lazily by InstanceHolder,
 * registers a receiver that sets LogUtil.logEnabled from the intent's collect extra.
 */
package app.debug.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class LogCollector {

    private LogCollector() {
    }

    public BroadcastReceiver collectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("heytap.intent.action.LOG_COLLECT".equals(intent.getAction())) {
                // Any nonzero value enables logging; zero or a missing extra disables it.
                LogUtil.logEnabled = intent.getIntExtra("collect", 0) != 0;
            }
        }
    };

    public void register(Context context) {
        //注册广播接收
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("heytap.intent.action.LOG_COLLECT");
        context.registerReceiver(collectReceiver, intentFilter);
    }

    public static class InstanceHolder {
        public static final LogCollector instance = new LogCollector();
    }

}
