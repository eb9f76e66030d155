/*
 * Receives connect, disconnect and connect-failure events, the last with an error code.
 */
package bluetooth.comm;

import android.bluetooth.BluetoothDevice;

public interface ConnectionListener {
    void onConnected(BluetoothDevice device);
    void onDisconnected(BluetoothDevice device);
    void onConnectFail(BluetoothDevice device, int error);
}
