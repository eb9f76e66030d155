package bluetooth.comm;

import android.bluetooth.BluetoothDevice;

/**
 * BaseBluetoothDevice calls this on mainHandler's thread with each chunk of bytes read.
 */
public interface MessageListener {
    void onMessageReceived(BluetoothDevice device, byte[] data);
}
