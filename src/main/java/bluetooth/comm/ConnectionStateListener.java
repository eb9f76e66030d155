package bluetooth.comm;

/**
 * Declares no methods; BaseBluetoothDevice casts its instance to DeviceListenerAdapter.
 */
public interface ConnectionStateListener {
}
