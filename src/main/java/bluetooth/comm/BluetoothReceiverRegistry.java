/*
 * Keeps a single process-wide receiver that fans two system broadcasts out to lists of callbacks
 * that clients add and remove. The filter is built once in the constructor. Whoever registers
 * receiver with intentFilter gets both actions through that one registration, and the registered
 * flag records it, though nothing in this class changes the flag. onReceive reads the same lists
 * that clients edit, which is why both lists are copy-on-write.
 */
package bluetooth.comm;

import app.util.DeviceUtil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One process-wide Bluetooth receiver shared by every client. ClientDevice registers it once and
 * adds its callbacks; DeviceManager.removeDevice removes them and unregisters it with the last
 * client's. Bond-state
 * changes go to bondCallbacks with the device address; Bluetooth turning off fails every
 * client's connection with code 0, the code DeviceManager uses for Bluetooth being unavailable.
 */
public class BluetoothReceiverRegistry {
    private static final int CONNECT_FAIL_BT_UNABLE_EXCEPTION = 0;

    /**
     * The field is volatile so the double-checked locking in getInstance never hands another
     * thread a reference to a half-built registry.
     */
    private static volatile BluetoothReceiverRegistry instance;

    /**
     * Iteration in onReceive runs over a snapshot, so a callback that removes itself, or a client
     * added mid-broadcast, causes no ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<BondStateCallback> bondCallbacks = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<DeviceStateCallback> deviceCallbacks = new CopyOnWriteArrayList<>();
    public final IntentFilter intentFilter = new IntentFilter();
    public boolean registered;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // A missing bond-state extra reads as BOND_NONE.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                // A broadcast without a device still reaches every bond callback, with a null
                // address.
                String address = device == null ? null : device.getAddress();
                DeviceUtil.logDebug("BluetoothReceiverRegistry", "[onBondStateChanged] " + address + " " + bondState);
                for (BondStateCallback callback : bondCallbacks) {
                    callback.onBondStateChanged(address, bondState);
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                // Reached only for STATE_OFF. Turning-on, turning-off and on states, and a missing
                // extra read as -1, fall through with no effect.
                DeviceUtil.logDebug("BluetoothReceiverRegistry", "[onBluetoothOff]");
                for (DeviceStateCallback callback : deviceCallbacks) {
                    callback.onConnectFail(CONNECT_FAIL_BT_UNABLE_EXCEPTION);
                }
            }
        }
    };

    private BluetoothReceiverRegistry() {
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    public static BluetoothReceiverRegistry getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both saw null from building two registries.
        if (instance == null) {
            synchronized (BluetoothReceiverRegistry.class) {
                if (instance == null) {
                    instance = new BluetoothReceiverRegistry();
                }
            }
        }
        return instance;
    }

    public interface BondStateCallback {
        void onBondStateChanged(String address, int bondState);
    }

    public interface DeviceStateCallback {
        void onConnectFail(int error);
    }
}
