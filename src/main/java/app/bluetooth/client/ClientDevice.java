/*
 * Connects to a remote device as an RFCOMM client on the SPP UUID, doing the blocking connect on a
 * per-instance worker HandlerThread and reporting results on the main looper. connect() gets or
 * creates the socket, stops discovery and posts connectSocket to the worker. connectSocket arms a
 * delayed timeout message, blocks in BluetoothSocket.connect(), then sends either a connected
 * message or a disconnected message that carries the socket. handleMessage runs these on the main
 * thread: success starts a SocketReader and SocketWriter on the socket, while failure or timeout
 * closes and clears the socket and reports a failure code. A BONDING bond-state change for this
 * device removes the pending timeout.
 */
package app.bluetooth.client;

import app.bluetooth.constants.ServiceUuids;
import app.util.DeviceUtil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import bluetooth.comm.BaseBluetoothDevice;
import bluetooth.comm.BluetoothReceiverRegistry;
import bluetooth.comm.SocketReader;
import bluetooth.comm.SocketWriter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Bluetooth client that connects to a remote RFCOMM server socket.
 */
public class ClientDevice extends BaseBluetoothDevice {
    private static final String TAG = "BluetoothClient";

    /**
     * Message codes for mainHandler. CONNECTED and DISCONNECTED are sent from connectSocket on the
     * worker thread, and TIMEOUT is the delayed message it arms.
     */
    private static final int WHAT_CONNECTION_TIMEOUT = 257;
    private static final int WHAT_CONNECTION_CONNECTED = 258;
    private static final int WHAT_CONNECTION_DISCONNECTED = 259;

    /**
     * Failure codes passed to notifyConnectFail: TIMEOUT from handleConnectionTimeout,
     * SOCKET_CLOSED when connect() threw, SOCKET_CREATE when connect() could not get a socket.
     * DeviceManager reports its own failures with 0 and 1.
     */
    private static final int CONNECT_FAIL_TIMEOUT = 2;
    private static final int CONNECT_FAIL_SOCKET_CLOSED = 3;
    private static final int CONNECT_FAIL_SOCKET_CREATE = 4;

    /**
     * 连接超时时间
     */
    public static final long CONNECT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(8);

    /**
     * Each instance owns its own worker thread, which writerHandler runs on.
     * DeviceManager.removeDevice stops this thread and removes the two registry callbacks added
     * here.
     */
    public ClientDevice(Context context, String address) {
        super(context, address);
        workerThread = new HandlerThread("BaseBluetoothDevice");
        workerThread.start();
        writerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper(), messageCallback);
        // register the shared bluetooth receiver only once
        BluetoothReceiverRegistry registry = BluetoothReceiverRegistry.getInstance();
        // The receiver is process-wide. removeDevice of the last client unregisters it and clears
        // the flag, so the next new client registers it again.
        if (!registry.registered) {
            appContext.registerReceiver(registry.receiver, registry.intentFilter);
            registry.registered = true;
        }
        BluetoothReceiverRegistry.getInstance().bondCallbacks.add(bondStateCallback);
        BluetoothReceiverRegistry.getInstance().deviceCallbacks.add(connectFailCallback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case WHAT_CONNECTION_CONNECTED:
                handleConnectionConnected();
                break;
            case WHAT_CONNECTION_DISCONNECTED:
                // A socket that the timeout already closed and dropped was reported then.
                if (msg.obj == getSocket()) {
                    handleConnectionDisconnected();
                }
                break;
            case WHAT_CONNECTION_TIMEOUT:
                handleConnectionTimeout();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread after connect() returned. It first removes the pending timeout so
     * the timeout cannot close a socket that has just connected. The reader and writer share the
     * socket, and both send errors to the same disconnectListener.
     */
    private void handleConnectionConnected() {
        DeviceUtil.logDebug(TAG, "[handleConnectionConnected] ");
        mainHandler.removeMessages(WHAT_CONNECTION_TIMEOUT);

        BluetoothSocket socket = getSocket();

        SocketReader reader = new SocketReader(socket);
        this.reader = reader;
        reader.disconnectListener = disconnectListener;
        reader.addDataReceiver(dataReceiverCallback);
        reader.startReadLoop();

        SocketWriter writer = new SocketWriter(socket);
        this.writer = writer;
        writer.errorListener = disconnectListener;
        writer.writeHandler.sendEmptyMessage(1281);

        BluetoothDevice bluetoothDevice = getRemoteDevice();
        DeviceUtil.logDebug("BaseBluetoothDevice", "[onConnected] bluetooth device:" + bluetoothDevice);
        // The cast assumes stateListener is a DeviceManager.DeviceListenerAdapter, as
        // DeviceManager.getOrCreateDevice sets it. Any other ConnectionStateListener would throw
        // ClassCastException here.
        if (stateListener != null) {
            ((DeviceManager.DeviceListenerAdapter) stateListener).onConnected(bluetoothDevice);
        }
    }

    /**
     * Handles a connect() that threw while its socket was still held. Removing the timeout stops a
     * second failure report (TIMEOUT after SOCKET_CLOSED) for the same attempt.
     */
    private void handleConnectionDisconnected() {
        DeviceUtil.logDebug(TAG, "[handleConnectionDisconnected]");
        mainHandler.removeMessages(WHAT_CONNECTION_TIMEOUT);
        closeSocket();
        setSocket(null);
        notifyConnectFail(CONNECT_FAIL_SOCKET_CLOSED);
    }

    /**
     * Fires CONNECT_TIMEOUT_MS after connectSocket armed it if no handler removed it first.
     * Closing the socket makes a connect() still blocked on the worker thread return with an
     * exception, which handleMessage then ignores, as this socket is no longer held.
     */
    private void handleConnectionTimeout() {
        DeviceUtil.logDebug(TAG, "[handleConnectionTimeout] ");
        closeSocket();
        setSocket(null);
        notifyConnectFail(CONNECT_FAIL_TIMEOUT);
    }

    /**
     * Runs on the caller's thread. A socket that is already held is reused and a new one is
     * created only when none is held. A missing remote device, or a creation that throws, is
     * reported synchronously as SOCKET_CREATE, and nothing is posted to the worker.
     */
    public void connect() {
        DeviceUtil.logDebug(TAG, "[connect] ");
        // Create a client socket
        boolean createSuccess = false;
        BluetoothDevice bluetoothDevice = getRemoteDevice();
        if (bluetoothDevice == null) {
            DeviceUtil.logError(TAG, "[connectToServerSocket] device is null");
        } else {
            if (getSocket() == null) {
                BluetoothSocket socket = null;
                try {
                    socket = bluetoothDevice.createRfcommSocketToServiceRecord(ServiceUuids.SPP_UUID);
                    DeviceUtil.logDebug(TAG, "[createClientSocket] success");
                } catch (IOException e) {
                    DeviceUtil.logError(TAG, "[createClientSocket] exception:" + e.getMessage());
                }
                // When createRfcommSocketToServiceRecord threw, this stores null, and the check
                // below then takes the failure branch.
                setSocket(socket);
            }
            if (getSocket() == null) {
                DeviceUtil.logError(TAG, "[connectToServerSocket] client socket is null");
            } else {
                createSuccess = true;
            }
        }

        if (!createSuccess) {
            DeviceUtil.logError(TAG, "[connect] SOCKET_CREATE_FAILED");
            notifyConnectFail(CONNECT_FAIL_SOCKET_CREATE);
            return;
        }

        // Discovery is stopped before connecting because an ongoing inquiry is known to slow down
        // or disturb RFCOMM connects on Android.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
        }

        // The connect is posted to the worker thread so that the blocking connect() never runs on
        // the caller's thread.
        writerHandler.post(this::connectSocket);

    }

    /**
     * 客户端socket连接
     */
    public final void connectSocket() {
        // Runs on the worker thread. The early returns for a null socket or one that is already
        // connected leave no timeout armed and send no message.
        BluetoothSocket socket = getSocket();
        if (socket == null) {
            return;
        }

        if (socket.isConnected()) {
            DeviceUtil.logDebug(TAG, "[connectToServerSocket] Bluetooth Socket is also connected.");
            return;
        }
        try {
            // The timeout is armed before the blocking call. If connect() has not returned within
            // CONNECT_TIMEOUT_MS (8000 ms), the main thread closes the socket.
            mainHandler.sendEmptyMessageDelayed(WHAT_CONNECTION_TIMEOUT,
                    CONNECT_TIMEOUT_MS);
            DeviceUtil.logInfo(TAG, "[Socket Connect] BEGIN");
            long time = System.currentTimeMillis();
            socket.connect();
            long cost = System.currentTimeMillis() - time;
            DeviceUtil.logInfo(TAG, "[Socket Connect] END SUCCESS,COST TIME:" + cost + "ms");
            mainHandler.sendEmptyMessage(WHAT_CONNECTION_CONNECTED);
        } catch (IOException e) {
            DeviceUtil.logError(TAG, "[connectToServerSocket] exception:" + e.getMessage());
            // The socket is sent as msg.obj so that handleMessage can compare it with the socket
            // held now.
            mainHandler.obtainMessage(WHAT_CONNECTION_DISCONNECTED, socket).sendToTarget();
        }
    }

    @Override
    public void notifyMessageReceived(byte[] data) {
        super.notifyMessageReceived(data);
    }

    @Override
    public void onBondStateChanged(String deviceAddress, int bondState) {
        BluetoothDevice device = getRemoteDevice();
        if (device == null) {
            return;
        }
        String mac = device.getAddress();
        if (TextUtils.isEmpty(deviceAddress) || TextUtils.isEmpty(mac)
                || !deviceAddress.equalsIgnoreCase(mac)) {
            return;
        }

        switch (bondState) {
            case BluetoothDevice.BOND_BONDING:
                DeviceUtil.logDebug(TAG, "[onBondStateChanged] BOND_BONDING");
                // Once pairing starts, the 8-second timeout is removed, so connect() may stay
                // blocked until pairing ends and the call returns.
                mainHandler.removeMessages(WHAT_CONNECTION_TIMEOUT);
                break;
            default:
                break;
        }
    }
}
