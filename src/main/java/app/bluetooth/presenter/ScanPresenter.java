/*
 * Scans over Bluetooth for TV devices, keeps the ones it finds in deviceList, connects to a chosen
 * or last-used TV and sends the outcome to the TvControlView. registerBluetoothReceiver must run
 * first. scanDevice then starts discovery, and BroadcastListener reposts every broadcast onto the
 * handler thread. There, a started scan clears the list and seeds it with bonded TVs, found
 * devices are added, and the list is shown either 8 s after start by ShowRunnable or when
 * discovery finishes, each of which also tries autoConnect. A connection goes through
 * connectDevice and then resultCallback: a failure leads to bounded retries, onConnected arms a 15
 * s timeout, and state info marks the TV connected and picks the screen.
 */
package app.bluetooth.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.base.mvp.BasePresenter;
import app.debug.log.LogUtil;
import app.main.contract.TvControlView;
import app.main.contract.ViewMarker;
import app.util.DeviceUtil;
import app.util.format.StringUtils;

import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.optvassistant.model.ResultCallback;
import com.heytap.wearable.optvassistant.service.OptvService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ScanPresenter extends BasePresenter<TvControlView> implements ViewMarker {
    /**
     * Set only by scanDevice, so it stays null until the first scan; destroy uses it to cancel a
     * running discovery.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Counts retryConnect attempts since the last connectDevice, which resets it to 0; it only
     * grows by one per retry, so it is checked with equality against 5.
     */
    public int retryCount = 0;

    /**
     * Scan mode from scanDevice: 1 and 2 turn off autoConnect, and 1 also hides the current and
     * already bonded devices and skips seeding bonded TVs.
     */
    public int scanType;
    /**
     * Bound to handlerThread's looper; it is null when that looper was unavailable or after
     * destroy, so the posting paths check it first.
     */
    public Handler handler;
    public BroadcastListener broadcastListener;
    public OptvModel optvModel;
    public List<DeviceInfo> deviceList = new ArrayList<>();
    /**
     * True only once onStateInfoReceived has run for the current attempt; connectDevice clears it,
     * and the timeout and discovery-finished paths read it.
     */
    public boolean isConnected = false;
    /**
     * Set when autoConnect starts a connection and cleared when discovery finishes, so the 8 s
     * ShowRunnable and the finish event don't both connect in one scan.
     */
    public boolean isAutoConnecting = false;

    /**
     * Registered with the shared model in the constructor and unregistered in destroy; the view
     * hears about failure only through the paths below.
     */
    public ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onConnectFail(BluetoothDevice bluetoothDevice, int status) {
            super.onConnectFail(bluetoothDevice, status);
            LogUtil.debug("ScanPresenter", "onConnectFail status:" + status);
            // With no device there is nothing to match against the bonded set, so no retry is
            // scheduled and the view is not told.
            if (bluetoothDevice == null) {
                LogUtil.debug("ScanPresenter", "device is null");
                return;
            }
            // After destroy the handler is null and a failure is only logged.
            if (handler != null) {
                // After 3000 ms, retry only if the device is still bonded. If the bond is gone,
                // the view gets onConnectFail(0) and retrying stops.
                handler.postDelayed(() -> {
                    // isExist becomes true if any bonded device shares the failed device's
                    // address; the loop keeps going after a match, which does not change the
                    // result.
                    boolean isExist = false;
                    Set<BluetoothDevice> bondedDevices = DeviceUtil.getBondedDevices();
                    if (bondedDevices != null) {
                        for (BluetoothDevice bondedDevice : bondedDevices) {
                            if (bondedDevice == null || !TextUtils.equals(bondedDevice.getAddress(), bluetoothDevice.getAddress())) {
                                continue;
                            }
                            isExist = true;
                        }
                    }
                    LogUtil.debug("ScanPresenter", "isExist:" + isExist);
                    if (!isExist) {
                        TvControlView view = getView();
                        if (view != null) {
                            view.onConnectFail(0);
                        }
                        return;
                    }
                    // Each scheduled retry goes through retryConnect, which counts it and gives up
                    // at the limit.
                    retryConnect();
                }, 3000);
            }
        }

        @Override
        public void onConnected(DeviceInfo deviceInfo) {
            super.onConnected(deviceInfo);
            LogUtil.debug("ScanPresenter", "onConnected");
            // A link alone is not success; the connection is treated as complete only when the
            // state info answer reaches onStateInfoReceived.
            optvModel.getStateInfo();
            if (handler != null) {
                // Removing before posting keeps a single timeout pending, so a repeated
                // onConnected restarts the 15 s window rather than stacking timers.
                handler.removeCallbacks(connectTimeoutRunnable);
                handler.postDelayed(connectTimeoutRunnable, 15000L);
            }
        }

        @Override
        public void onDisconnected(DeviceInfo deviceInfo) {
            super.onDisconnected(deviceInfo);
            LogUtil.debug("ScanPresenter", "[onDisconnected]");
        }

        @Override
        public void onStateInfoReceived(DeviceInfo info) {
            super.onStateInfoReceived(info);
            LogUtil.debug("ScanPresenter", "onStateInfoReceived");
            // A null answer leaves the timeout armed, so it will later disconnect and report
            // failure unless valid state info arrives.
            if (info == null) {
                LogUtil.debug("ScanPresenter", "deviceInfo is null");
                return;
            }
            // Cancelling the timeout first means a late timer can't disconnect a TV that has
            // already answered.
            if (handler != null) {
                handler.removeCallbacks(connectTimeoutRunnable);
            }
            // Set before the screen is chosen so a discovery-finished event arriving afterwards
            // skips autoConnect.
            isConnected = true;
            optvModel.connectCount();
            startService(OptvService.class);
            TvControlView view = getView();
            int powerState = info.getPowerOffStatus();
            // Only status 1 shows the remote screen (TV on). Every other value shows the TV-off
            // screen.
            if (powerState == 1) {
                if (view != null) {
                    view.showMainActivity();
                }
            } else {
                if (view != null) {
                    view.showTvActivity();
                }
            }
        }
    };

    /**
     * Runs 15 s after onConnected unless cancelled by state info, by retryConnect giving up or by
     * destroy; if no state info has arrived, it drops the link and reports failure code 0.
     */
    public Runnable connectTimeoutRunnable = () -> {
        LogUtil.debug("ScanPresenter", StringUtils.startBuilder("mIsConnected : ").append(isConnected).toString());
        if (!isConnected) {
            optvModel.disConnect();
            TvControlView view = getView();
            if (view != null) {
                view.onConnectFail(0);
            }
        }
    };

    /**
     * Background thread whose looper runs every post; destroy quits it.
     */
    public HandlerThread handlerThread;

    /**
     * Registers with the shared OptvModel singleton and starts the worker thread; the handler is
     * created only when the thread's looper is available, so it may stay null.
     */
    public ScanPresenter() {
        optvModel = OptvModel.getInstance();
        optvModel.registerCallback(resultCallback);
        handlerThread = new HandlerThread("ScanPresenter");
        handlerThread.start();
        if (handlerThread.getLooper() != null) {
            handler = new Handler(handlerThread.getLooper());
        }
    }


    /**
     * Lets a caller skip scanning: it returns true and opens the screen that matches the power
     * status only when the model reports a connection and the current device's connect state is 2,
     * the value loadDevices in SwitchDevicePresenter gives the connected device; otherwise it
     * returns false without touching the view.
     */
    public boolean initTvState() {
        LogUtil.debug("ScanPresenter", "initTvState");
        // This local shadows the field, so the isConnected field is left unchanged here.
        boolean isConnected = optvModel.isDeviceConnected();
        LogUtil.debug("ScanPresenter", "isDeviceConnected:" + isConnected);
        if (!isConnected) {
            return false;
        }
        DeviceInfo deviceInfo = optvModel.getCurrentDevice();
        if (deviceInfo == null) {
            LogUtil.debug("ScanPresenter", "device is null");
            return false;
        }
        LogUtil.debug("ScanPresenter", StringUtils.startBuilder("ConnectState: ")
                .append(deviceInfo.getConnectState()).toString());
        if (deviceInfo.getConnectState() == 2) {
            TvControlView view = getView();
            int powerState = deviceInfo.getPowerOffStatus();
            if (powerState == 1) {
                if (view != null) {
                    view.showMainActivity();
                }
            } else {
                if (view != null) {
                    view.showTvActivity();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Unregisters the model callback first so no result arrives during teardown. It cancels
     * pending work, quits the thread and cancels discovery. It dereferences broadcastListener, so
     * registerBluetoothReceiver must have been called before it.
     */
    public void destroy() {
        LogUtil.debug("ScanPresenter", "onDestroy");
        optvModel.unRegisterCallback(resultCallback);
        broadcastListener.stopShowRunnable();
        if (handler != null) {
            handler.removeCallbacks(connectTimeoutRunnable);
            // With the handler null, later broadcasts and failure callbacks post nothing.
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        deviceList.clear();
        if (bluetoothAdapter != null
                && bluetoothAdapter.isEnabled()
                && bluetoothAdapter.isDiscovering()) {
            LogUtil.debug("ScanPresenter", "cancelDiscovery");
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * Called from the delayed failure check. With the counter reset to 0 by connectDevice, five
     * failures each trigger a retry (0 to 5), and the next failure finds 5, cancels the timeout,
     * disconnects and reports failure 0.
     */
    public final void retryConnect() {
        LogUtil.debug("ScanPresenter", StringUtils.startBuilder("mRetryCount:")
                .append(retryCount).toString());
        if (retryCount == 5) {
            LogUtil.debug("ScanPresenter", "mRetryCount is 3 return");
            if (handler != null) {
                handler.removeCallbacks(connectTimeoutRunnable);
            }
            optvModel.disConnect();
            TvControlView view = getView();
            if (view != null) {
                view.onConnectFail(0);
            }
            return;
        }
        optvModel.retryConnect();
        retryCount++;
    }

    /**
     * Cancelling a running discovery before startDiscovery makes each call begin a fresh scan
     * whose DISCOVERY_STARTED event clears deviceList. With the adapter missing or off, the call
     * only logs and the view hears nothing.
     */
    public void scanDevice(int type) {
        LogUtil.debug("ScanPresenter", "scanDevice");
        scanType = type;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null
                && bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
        } else {
            LogUtil.debug("ScanPresenter", "bluetoothAdapter is no enable");
        }
    }


    /**
     * Runs from ShowRunnable and on discovery finish. It connects to the first entry in deviceList
     * whose address equals the saved last-connected address. For example, a bonded TV seeded at
     * scan start with the saved address is connected at the 8 s mark, before discovery ends.
     */
    public final void autoConnect() {
        LogUtil.debug("ScanPresenter", "[autoConnect]");
        if (scanType == 1 || scanType == 2) {
            LogUtil.debug("ScanPresenter", "scan from user click pair new device");
            return;
        }
        if (isAutoConnecting) {
            LogUtil.debug("ScanPresenter", "mIsAutoConnecting is true so return");
            return;
        }
        Context context = DeviceUtil.appContext;
        String lastConnectTvAddress = DeviceUtil.getPreferenceString(context, "last_connect_address_key");
        if (TextUtils.isEmpty(lastConnectTvAddress)) {
            LogUtil.debug("ScanPresenter", "lastConnectTvAddress is empty");
            return;
        }
        for (DeviceInfo info : deviceList) {
            if (info == null) {
                continue;
            }
            if (info.getBluetoothDevice() != null
                    && TextUtils.equals(lastConnectTvAddress, info.getBluetoothDevice().getAddress())) {
                // State 1 marks the entry as connecting in the list the view is about to show.
                info.setConnectState(1);
                LogUtil.debug("ScanPresenter", "auto Connect");
                // Set before connecting so the second trigger in the same scan returns early.
                isAutoConnecting = true;
                connectDevice(info);
                break;
            }
        }
    }

    /**
     * Resets the retry counter and the connected flag for a new attempt, then connects on the
     * handler thread. If the model already holds a connection, it disconnects first and delays the
     * connect by 2000 ms so the old link can close; otherwise the delay is 0.
     */
    public void connectDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null || deviceInfo.getBluetoothDevice() == null) {
            LogUtil.debug("ScanPresenter", "[connect] device is null");
            return;
        }
        LogUtil.debug("ScanPresenter", "connect");
        retryCount = 0;
        isConnected = false;
        int delay = 0;
        if (optvModel.isDeviceConnected()) {
            LogUtil.debug("ScanPresenter", "isDeviceConnected so disConnect");
            optvModel.disConnect();
            delay = 2000;
        }
        handler.postDelayed(() -> optvModel.connect(deviceInfo.getBluetoothDevice().getAddress()), delay);
    }

    /**
     * Every received intent is reposted to the handler, so deviceList is changed on one thread in
     * arrival order; while the handler is null, intents are dropped.
     */
    public class BroadcastListener extends BroadcastReceiver {
        /**
         * One instance per listener, reused across scans and guarded by its isStop flag.
         */
        public ShowRunnable showRunnable = new ShowRunnable();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LogUtil.debug("BroadcastListener", "intent is null");
                return;
            }
            LogUtil.debug("BroadcastListener", StringUtils.startBuilder("onReceive Action:")
                    .append(intent.getAction())
                    .toString());
            if (handler != null) {
                handler.post(() -> {
                    // Only ON, OFF and TURNING_ON reach the view; TURNING_OFF, and the default 0
                    // when the extra is missing, are ignored.
                    if (TextUtils.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
                        LogUtil.debug("BroadcastListener", "bluetoothStateChanged");
                        int state = intent.getIntExtra(
                                BluetoothAdapter.EXTRA_STATE, 0);
                        LogUtil.debug("BroadcastListener", "state =" + state);
                        TvControlView view = getView();
                        if (state == BluetoothAdapter.STATE_ON) {
                            if (view != null) {
                                view.showBluetoothTurnOn();
                            }
                        } else if (state == BluetoothAdapter.STATE_OFF) {
                            if (view != null) {
                                view.showBluetoothTurnOff();
                            }
                        } else if (state == BluetoothAdapter.STATE_TURNING_ON) {
                            if (view != null) {
                                view.showBluetoothTurning();
                            }
                        }
                    } else if (TextUtils.equals(intent.getAction(), BluetoothDevice.ACTION_FOUND)) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device == null) {
                            LogUtil.debug("BroadcastListener", "device is null");
                            return;
                        }

                        LogUtil.debug("BroadcastListener", StringUtils.startBuilder("found device info : ")
                                .append(device.getName())
                                .append(", and Address : ").append(device.getAddress()).toString());

                        if (!DeviceUtil.isTvDevice(device.getAddress())) {
                            LogUtil.debug("BroadcastListener", "is not tv device");
                            return;
                        }
                        // Pairing mode: the current device and already bonded TVs are left out, so
                        // only new TVs are listed.
                        if (scanType == 1) {
                            DeviceInfo connectedDevice = optvModel.getCurrentDevice();
                            if (connectedDevice != null && connectedDevice.getBluetoothDevice() != null &&
                                    TextUtils.equals(connectedDevice.getBluetoothDevice().getAddress(),
                                            device.getAddress())) {
                                LogUtil.debug("BroadcastListener", "is currentDevice");
                                return;
                            }
                            Set<BluetoothDevice> bondedDevices = DeviceUtil.getBondedDevices();
                            if (bondedDevices != null && !bondedDevices.isEmpty()) {
                                for (BluetoothDevice bondedDevice : bondedDevices) {
                                    if (bondedDevice == null || !TextUtils.equals(bondedDevice.getAddress(), device.getAddress())) {
                                        continue;
                                    }
                                    LogUtil.debug("BroadcastListener", "is bondedDevice");
                                    return;
                                }
                            }

                        }
                        // A device counts as a duplicate only if both its address and its name
                        // match, so the same address reported under another name is added again.
                        for (DeviceInfo info : deviceList) {
                            if (info == null) {
                                continue;
                            }
                            if (info.getBluetoothDevice() != null &&
                                    TextUtils.equals(device.getAddress(), info.getBluetoothDevice().getAddress()) &&
                                    TextUtils.equals(device.getName(), info.getBluetoothDevice().getName())) {
                                LogUtil.debug("BroadcastListener", "device is exist");
                                return;
                            }
                        }
                        DeviceInfo deviceInfo = new DeviceInfo(device);
                        deviceList.add(deviceInfo);
                    } else if (TextUtils.equals(intent.getAction(), BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                        LogUtil.debug("BroadcastListener", "startScan");
                        // Each scan starts from an empty list; outside mode 1, bonded TVs are
                        // added at once so they appear even if they are not advertising.
                        deviceList.clear();
                        if (handler != null) {
                            // isStop is reset before posting, so the interim result fires 8000 ms
                            // after start unless the scan finishes first.
                            showRunnable.isStop = false;
                            handler.postDelayed(showRunnable, 8000);
                        }
                        if (scanType != 1) {
                            Set<BluetoothDevice> bondedDevices = DeviceUtil.getBondedDevices();
                            if (bondedDevices != null && !bondedDevices.isEmpty()) {
                                for (BluetoothDevice device : bondedDevices) {
                                    if (!DeviceUtil.isTvDevice(device.getAddress())) {
                                        LogUtil.debug("BroadcastListener", "is not tv device");
                                        continue;
                                    }
                                    DeviceInfo deviceInfo = new DeviceInfo(device);
                                    deviceList.add(deviceInfo);
                                }
                            } else {
                                LogUtil.debug("ScanPresenter", "bondedDevices is empty");
                            }
                        }
                    } else if (TextUtils.equals(intent.getAction(), BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                        LogUtil.debug("BroadcastListener", StringUtils.startBuilder("found finished deviceList size : ")
                                .append(deviceList.size()).toString());
                        // Cancels the interim ShowRunnable so a finished scan doesn't also trigger
                        // it.
                        stopShowRunnable();
                        LogUtil.debug("BroadcastListener", "mIsConnected:" + isConnected);
                        if (!isConnected) {
                            autoConnect();
                        }
                        // Cleared after the connect attempt so the next scan can auto-connect
                        // again.
                        isAutoConnecting = false;
                        TvControlView view = getView();
                        if (view != null) {
                            // Unlike ShowRunnable, this shows the list even when it is empty.
                            view.showScanResult(deviceList);
                        }
                    }
                });
            }
        }

        /**
         * Removes the pending post and sets isStop, so a run that is already under way on the
         * handler returns early; destroy uses it too.
         */
        public void stopShowRunnable() {
            if (handler != null) {
                handler.removeCallbacks(showRunnable);
            }
            showRunnable.isStop = true;
        }
    }

    /**
     * Interim result 8 s into a scan: it tries autoConnect, then shows the list only if it has
     * entries.
     */
    public class ShowRunnable implements Runnable {
        public boolean isStop = false;

        @Override
        public void run() {
            LogUtil.debug("ScanPresenter", "ShowRunnable");
            if (isStop) {
                LogUtil.debug("ScanPresenter", "stop showRunnable");
                return;
            }
            autoConnect();
            TvControlView view = getView();
            if (view != null && deviceList != null && !deviceList.isEmpty()) {
                LogUtil.debug("ScanPresenter", "showScanResult");
                view.showScanResult(deviceList);
            }

        }
    }

    /**
     * Replaces any earlier listener reference and registers for the four actions the handler
     * branches on; it must run before scanDevice, or scan events are not received.
     */
    public void registerBluetoothReceiver(Activity activity) {
        broadcastListener = new BroadcastListener();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(broadcastListener, filter);
    }

}
