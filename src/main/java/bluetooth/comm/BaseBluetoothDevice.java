/*
 * Holds one remote Bluetooth device and the socket, reader and writer used to talk to it, and
 * routes their events to listeners. Bytes from a SocketReader enter through dataReceiverCallback,
 * which posts a message with what 256 to mainHandler. messageCallback and handleMessage then pass
 * those bytes to messageListener on that handler's thread. When the reader or writer reports a
 * closed stream, disconnectListener tears both down on mainHandler and notifies the device
 * manager's ConnectionListener. mainHandler must be set before any reader or writer event arrives,
 * because both callbacks post to it.
 */
package bluetooth.comm;

import app.bluetooth.client.DeviceManager.DeviceListenerAdapter;
import app.util.DeviceUtil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;

public class BaseBluetoothDevice {
    public BluetoothDevice remoteDevice;
    public BluetoothSocket socket;

    public MessageListener messageListener;

    public ConnectionStateListener stateListener;
    public HandlerThread workerThread;
    public Context appContext;
    public Handler mainHandler;
    public Handler writerHandler;
    public SocketWriter writer;
    public SocketReader reader;


    /**
     * An invalid address leaves remoteDevice null, and notifyMessageReceived then drops all
     * incoming data.
     */
    public BaseBluetoothDevice(Context context, String address) {
        appContext = context;
        //check bluetooth address
        if (BluetoothAdapter.checkBluetoothAddress(address)) {
            remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        }else{
            remoteDevice = null;
        }
    }

    /**
     * Returning false means the Handler also runs its own handleMessage after this callback.
     */
    public final Handler.Callback messageCallback = message -> {
        handleMessage(message);
        return false;
    };


    public void handleMessage(Message message) {
        // 256: data read from the socket
        if (message.what == 256) {
            byte[] readBuffer = (byte[]) message.obj;
            notifyMessageReceived(readBuffer);
        }
    }

    /**
     * The teardown is posted so it runs on mainHandler's thread rather than on the reader or
     * writer thread that detected the closed stream.
     */
    public StreamErrorListener disconnectListener = new StreamErrorListener() {
        @Override
        public void onStreamClosed() {
            mainHandler.post(() -> {
                // 1. close reader
                if (reader != null) {
                    // The listeners are detached before the stream is closed, so a read that fails
                    // because of the close cannot report a second disconnect.
                    reader.disconnectListener = null;
                    reader.dataReceiver = null;
                    reader.closeStream(); // close reader;
                    reader = null;
                }
                // 2. close writer
                if (writer != null) {
                    writer.errorListener = null;
                    // Clearing the queue and removing pending messages means no queued data is
                    // sent after the disconnect.
                    writer.writeQueue.clear();
                    writer.writeHandler.removeCallbacksAndMessages(null);
                    // If there is no write task to be processed and the blocking queue is being blocked during take(), quitSafely() cannot take effect until the blocking queue can continue to run the code
                    writer.writerThread.quitSafely();
                    if (writer.outputStream != null) {
                        try {
                            writer.outputStream.close();
                        } catch (IOException e) {
                            DeviceUtil.logDebug("SocketWriter", "[closeStream]IOException:" + e.getMessage());
                        } finally {
                            writer.outputStream = null;
                        }
                    }
                    writer = null;
                }
                // 3. clean
                setSocket(null);
                BluetoothDevice bluetoothDevice = getRemoteDevice();
                DeviceUtil.logDebug("BaseBluetoothDevice", "[onDisConnected] bluetooth device:" + bluetoothDevice);
                if (stateListener != null) {
                    // stateListener must be a DeviceListenerAdapter, or this cast throws
                    // ClassCastException.
                    DeviceListenerAdapter adapter = (DeviceListenerAdapter) stateListener;
                    ConnectionListener connectionListener = adapter.getDeviceManager().connectionListener;
                    if (connectionListener != null) {
                        connectionListener.onDisconnected(bluetoothDevice);
                    }
                }
            });
        }
    };


    /**
     * Runs on the reader thread. The bytes are sent as message 256 to mainHandler, so
     * handleMessage and messageListener run on mainHandler's thread.
     */
    public SocketReader.DataReceiverCallback dataReceiverCallback = new SocketReader.DataReceiverCallback() {
        @Override
        public void onDataReceived(byte[] bytes) {
            DeviceUtil.logDebug("BaseBluetoothDevice", "[onDataReceived] ");
            Message message = Message.obtain(mainHandler);
            message.what = 256;
            message.obj = bytes;
            mainHandler.sendMessage(message);
        }
    };

    public synchronized BluetoothSocket getSocket() {
        return socket;
    }

    /**
     * Needs a socket to be set and the socket to report itself connected; with a null socket it
     * returns false.
     */
    public boolean isConnected() {
        BluetoothSocket socket = getSocket();
        return socket != null && socket.isConnected();
    }

    public synchronized BluetoothDevice getRemoteDevice() {
        return remoteDevice;
    }

    /**
     * A null socket raises NullPointerException, which is caught and logged like a close failure.
     */
    public void closeSocket() {
        try {
            getSocket().close();
        } catch (Exception ex) {
            DeviceUtil.logDebug("BaseBluetoothDevice", "[onDisConnected] Exception:" + ex.getMessage());
        }
    }

    public synchronized void setSocket(BluetoothSocket socket) {
        this.socket = socket;
    }

    public void onStateChanged(int state) {
    }

    public BluetoothReceiverRegistry.BondStateCallback bondStateCallback = this::onBondStateChanged;

    public void onBondStateChanged(String address, int bondState) {
        throw null;
    }

    public BluetoothReceiverRegistry.DeviceStateCallback connectFailCallback = this::notifyConnectFail;

    /**
     * Passes the error code unchanged to the device manager's ConnectionListener; nothing happens
     * if stateListener or that listener is null.
     */
    public void notifyConnectFail(int error) {
        BluetoothDevice bluetoothDevice = getRemoteDevice();
        DeviceUtil.logDebug("BaseBluetoothDevice", "[onConnectFail] bluetooth device:" + bluetoothDevice);
        if (stateListener != null) {
            DeviceListenerAdapter adapter = (DeviceListenerAdapter) stateListener;
            ConnectionListener connectionListener = adapter.getDeviceManager().connectionListener;
            if (connectionListener != null) {
                connectionListener.onConnectFail(bluetoothDevice, error);
            }
        }
    }

    /**
     * Data is dropped when there is no messageListener or no remote device.
     */
    public void notifyMessageReceived(byte[] data) {
        BluetoothDevice bluetoothDevice = getRemoteDevice();
        DeviceUtil.logDebug("BaseBluetoothDevice", "[onMessageReceived] device:" + bluetoothDevice);
        if (messageListener != null && bluetoothDevice != null) {
            messageListener.onMessageReceived(bluetoothDevice, data);
        }
    }
}
