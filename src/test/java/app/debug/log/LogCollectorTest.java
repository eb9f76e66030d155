/*
 * Checks that the LOG_COLLECT broadcast sets LogUtil.logEnabled from its collect extra: 1 turns
 * logging on, while 0 or a missing extra turns it off. send idles the main looper so the receiver
 * has run before each assert. Because logEnabled is static, the steps depend on their order.
 */
package app.debug.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The LOG_COLLECT broadcast turns the app's log on and off. */
@RunWith(RobolectricTestRunner.class)
public class LogCollectorTest {
    @Test
    public void broadcastTurnsLoggingOnAndOff() {
        send(new Intent("heytap.intent.action.LOG_COLLECT").putExtra("collect", 1));
        assertTrue(LogUtil.logEnabled);
        send(new Intent("heytap.intent.action.LOG_COLLECT").putExtra("collect", 0));
        assertFalse(LogUtil.logEnabled);
        // Logging is turned on first, so the missing-extra case shows a real change.
        send(new Intent("heytap.intent.action.LOG_COLLECT").putExtra("collect", 1));
        send(new Intent("heytap.intent.action.LOG_COLLECT"));
        assertFalse("a missing extra turns it off", LogUtil.logEnabled);
    }

    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
