package bluetooth.comm;

import android.bluetooth.BluetoothDevice;

/**
 * Receives the bytes that were read from a remote Bluetooth device.
 */
public interface DataReceiveListener {
    void onMessageReceived(BluetoothDevice device, byte[] data);
}
