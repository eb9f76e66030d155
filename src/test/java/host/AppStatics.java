/*
 * Clears the app's singletons and static registries back to empty, so a test starts without state
 * left behind by another.
 */
package host;

import app.base.mvp.BaseActivity;
import app.bluetooth.client.DeviceManager;
import app.util.DeviceUtil;
import app.widget.dialog.CustomToast;

import bluetooth.comm.BluetoothReceiverRegistry;

import com.heytap.wearable.optvassistant.model.OptvModel;

/** The app's process-wide state, which outlives a test in Robolectric's shared sandbox. */
public final class AppStatics {
    private AppStatics() {
    }

    public static void reset() {
        OptvModel.mInstance = null;
        DeviceManager.instance = null;
        BaseActivity.activityStack.clear();
        DeviceUtil.lastCallTime = 0;
        CustomToast.instance = null;
        // The registry instance is kept; only its registered flag and its two callback lists are
        // cleared.
        BluetoothReceiverRegistry registry = BluetoothReceiverRegistry.getInstance();
        registry.registered = false;
        registry.bondCallbacks.clear();
        registry.deviceCallbacks.clear();
    }
}
