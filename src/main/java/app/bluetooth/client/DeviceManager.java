/*
 * Process-wide registry that keeps one ClientDevice per address string and routes connect, send,
 * disconnect and remove requests to it. getOrCreateDevice wires each new client's stateListener
 * and messageListener to this manager's adapters, which forward to the connectionListener and
 * dataListener held by ListenerHolder. Adapter and address checks happen here, before any client
 * exists. removeDevice takes a client down in order: listeners, socket, shared receiver callbacks,
 * handlers and thread, map entry. It then removes the system bond for that address.
 */
package app.bluetooth.client;

import app.util.DeviceUtil;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import bluetooth.comm.BluetoothReceiverRegistry;
import bluetooth.comm.ConnectionStateListener;
import bluetooth.comm.ListenerHolder;
import bluetooth.comm.MessageListener;
import bluetooth.comm.SocketWriter;
import bluetooth.comm.WriteCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeviceManager extends ListenerHolder {

  /**
   * Codes 0 and 1 go to connectionListener.onConnectFail with a null device, because no client
   * exists yet. Codes 101 and 102 go to WriteCallback.onFailure from sendMessage.
   */
  private static final int CONNECT_FAIL_BT_UNABLE_EXCEPTION = 0;
  private static final int CONNECT_FAIL_INVALID_ADDRESS = 1;
  private static final int WRITE_FAIL_DISCONNECT = 101;
  private static final int WRITE_FAIL_SOCKET_EXCEPTION = 102;

  public Context context;

  /**
   * Double-checked locking: volatile makes other threads see a fully constructed instance. The
   * context from the first call is kept, and later calls ignore their argument.
   */
  public volatile static DeviceManager instance;

  /**
   * A public constructor, so creating a manager directly gives a separate map of clients that the
   * singleton does not share.
   */
  public DeviceManager(Context context){
      this.context =context;
  }

  public static DeviceManager getInstance(Context context) {
      if (instance == null)
          synchronized (DeviceManager.class) {
              if (instance == null)
                  instance = new DeviceManager(context);
          }
      return instance;
  }

  // Map of MAC addresses to bluetoothClient objects
  public Map<String, ClientDevice> devices = new HashMap<>();

  /**
   * 根据mac地址移除bluetoothClient对象，并解除配对
   * @param address
   */
  public void removeDevice(String address) {
    // An unknown address returns without any other effect, including no bond removal.
    DeviceUtil.logDebug("BluetoothDeviceManager", "[removeDevice] device:" + address);
    ClientDevice client = devices.get(address);
    if (client == null) {
        return;
    }
      // The listeners are cleared before the socket is closed, so this manager does not keep
      // references to the removed client.
      client.stateListener = null;
      client.messageListener = null;
    DeviceUtil.logDebug("BluetoothClient", "[disconnect]");
    client.closeSocket();
    BluetoothReceiverRegistry.getInstance().bondCallbacks.remove(client.bondStateCallback);
    BluetoothReceiverRegistry.getInstance().deviceCallbacks.remove(client.connectFailCallback);
    BluetoothReceiverRegistry registry = BluetoothReceiverRegistry.getInstance();
    // The receiver is shared by all clients, so it is unregistered with the last one's callbacks.
    // It is registered again when a new ClientDevice is constructed.
    if (registry.registered && registry.bondCallbacks.isEmpty()) {
        client.appContext.unregisterReceiver(registry.receiver);
        registry.registered = false;
    }
    // Clearing both handlers drops a pending timeout or a posted connectSocket. quitSafely then
    // lets messages that are already due finish before the worker thread stops.
    client.mainHandler.removeCallbacksAndMessages(null);
    client.writerHandler.removeCallbacksAndMessages(null);
    client.workerThread.quitSafely();
    // After removal, getOrCreateDevice for the same address builds a new client with a new thread.
    devices.remove(address);

      BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
      if (adapter == null) {
          DeviceUtil.logError("DeviceUtils", "[removeBond] " );
      } else {
          // removeBond is called by reflection on each bonded device whose address matches exactly
          // (case-sensitive, unlike onBondStateChanged). A failure is only logged.
          Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
          if (pairedDevices != null && !pairedDevices.isEmpty()) {
              for (BluetoothDevice device : pairedDevices) {
                  if (TextUtils.equals(address, device.getAddress())) {
                      try {
                          Method removeBond = device.getClass().getMethod("removeBond", (Class[]) null);
                          removeBond.invoke(device, (Object[]) null);
                      } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                          DeviceUtil.logError("DeviceUtils", "[removeBond] exception:" + e.getMessage());
                      }
                  }
              }
          }
      }
  }

  /**
   * 根据mac地址获取或创建bluetoothClient对象
   * @param address
   * @return
   */
  public final ClientDevice getOrCreateDevice(String address) {
    // Creating a client starts its thread and registers its callbacks.
    ClientDevice client = devices.get(address);
    // Keys are compared exactly, so addresses that differ only in letter case map to separate
    // clients.
    if (client == null) {
      client = new ClientDevice(context, address);
        client.stateListener = connectionCallback;
        client.messageListener = messageHandler;
      devices.put(address, client);
    }
    return client;
  }

    /**
     * Only the socket is closed: the client, its thread and its registry callbacks stay in the map
     * for a later connect.
     */
    public void disconnect(String address) {
        DeviceUtil.logDebug("BluetoothDeviceManager", "[disConnect] device:" + address);
        ClientDevice client = devices.get(address);
        if (client != null) {
            DeviceUtil.logDebug("BluetoothClient", "[disconnect]");
            client.closeSocket();
        }
    }

    /**
     * 连接
     * @param address
     */
    public void connect(String address) {
        // BluetoothAdapter.checkBluetoothAddress accepts only upper-case hex in the form
        // 00:11:22:AA:BB:CC. A lower-case address such as 00:11:22:aa:bb:cc therefore fails with
        // CONNECT_FAIL_INVALID_ADDRESS.
        DeviceUtil.logDebug("BluetoothDeviceManager", "[connect] device:" + address);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!(adapter != null && adapter.isEnabled())) {
            connectionListener.onConnectFail(null, CONNECT_FAIL_BT_UNABLE_EXCEPTION);
            return;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            connectionListener.onConnectFail(null, CONNECT_FAIL_INVALID_ADDRESS);
         return;
        }

        getOrCreateDevice(address).connect();
    }

    /**
     * 数据发送
     * @param address
     * @param data
     */
    public void sendMessage(String address, byte[] data, final WriteCallback callback) {
        // There are three outcomes. A connected socket with a writer gets the write. A connected
        // socket without a writer gives 102. No client, no socket, or a socket that is not
        // connected gives 101. The writer is only set in ClientDevice.handleConnectionConnected.
        ClientDevice client = devices.get(address);
        BluetoothSocket socket = client == null ? null : client.getSocket();
        if (socket != null && socket.isConnected()) {
            SocketWriter writer = client.writer;
            if (writer != null) {
                writer.write(data, callback);
            } else {
                DeviceUtil.logError("BaseBluetoothDevice", "[sendMessage] SOCKET EXCEPTION");
                if (callback != null) {
                    callback.onFailure(WRITE_FAIL_SOCKET_EXCEPTION);
                }
            }
            return;
        }
        DeviceUtil.logInfo("BluetoothDeviceManager", "[sendMessage] Device Disconnect");
        if (callback != null) {
            callback.onFailure(WRITE_FAIL_DISCONNECT);
        }

    }

    /**
     * 连接状态回调
     */
    public ConnectionStateListener connectionCallback = new DeviceListenerAdapter();

    /**
     * 数据接收回调
     */
    public MessageListener messageHandler = (device, data) -> {
        // dataListener is read at each call, so a listener set after the client was created still
        // receives data.
        if (dataListener != null) {
            dataListener.onMessageReceived(device, data);
        }
    };

    /**
     * 把设备连接成功转发给连接监听
     */
    public class DeviceListenerAdapter implements ConnectionStateListener {
        public DeviceManager getDeviceManager() {
            return DeviceManager.this;
        }

        /**
         * Package-private: ClientDevice.handleConnectionConnected reaches it through a cast of its
         * stateListener.
         */
        void onConnected(BluetoothDevice device) {
            if (connectionListener != null) {
                connectionListener.onConnected(device);
            }
        }
    }

}
