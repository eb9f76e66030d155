/*
 * Lists bonded TVs with the connected one first and switches the connection to the TV the user
 * picks. Model callbacks schedule work on a main-looper handler. A failure is retried after 2 s,
 * up to three retries. onConnected requests state info and arms a 15 s timeout, and state info
 * marks the connection done and picks the screen. connectDevice marks entries in deviceList and
 * redraws them before connecting, and loadDevices rebuilds that list.
 */
package app.bluetooth.presenter;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.base.mvp.BasePresenter;
import app.debug.log.LogUtil;
import app.main.contract.ControlMarker;
import app.main.contract.DeviceListView;
import app.util.DeviceUtil;
import app.util.format.StringUtils;

import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.optvassistant.model.ResultCallback;
import com.heytap.wearable.optvassistant.service.OptvService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SwitchDevicePresenter extends BasePresenter<DeviceListView> implements ControlMarker {
    public OptvModel optvModel;
    public List<DeviceInfo> deviceList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; removeCallbacks with an instance's runnable
     * affects only that runnable.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isConnected = false;

    /**
     * Reset by connectDevice and raised by one per retry; at 3 the presenter gives up.
     */
    public int retryCount = 0;
    public ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onConnectFail(BluetoothDevice device, int status) {
            LogUtil.debug("SwitchDevicePresenter", "onConnectFail status:" + status);
            // Unlike ScanPresenter, a failure is retried after 2000 ms without checking the bond
            // or the device.
            mainHandler.postDelayed(() -> {
                retryConnect();
            }, 2000);
        }

        @Override
        public void onConnected(DeviceInfo deviceInfo) {
            LogUtil.debug("SwitchDevicePresenter", "onConnected");
            optvModel.getStateInfo();
            // Remove-then-post keeps a single 15 s timeout pending and restarts it on a repeated
            // onConnected.
            mainHandler.removeCallbacks(connectTimeoutRunnable);
            mainHandler.postDelayed(connectTimeoutRunnable, 15000L);
        }

        @Override
        public void onStateInfoReceived(DeviceInfo info) {
            LogUtil.debug("SwitchDevicePresenter", "onStateInfoReceived");
            // Cancelling the timeout before setting isConnected stops a late failure report for a
            // TV that has answered.
            mainHandler.removeCallbacks(connectTimeoutRunnable);
            isConnected = true;
            optvModel.connectCount();
            startService(OptvService.class);
            DeviceListView view = getView();
            int powerState = info.getPowerOffStatus();
            // Status 1 (TV on) opens the remote page; any other value the TV-off page.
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
     * Only reports failure 0 to the view when no state info has arrived; unlike ScanPresenter's
     * timeout, it does not disconnect.
     */
    public Runnable connectTimeoutRunnable = () -> {
        LogUtil.debug("SwitchDevicePresenter", StringUtils.startBuilder("mIsConnected : ").append(isConnected).toString());
        if (!isConnected) {
            DeviceListView view = getView();
            if (view != null) {
                view.onConnectFail(0);
            }
        }
    };

    public SwitchDevicePresenter() {
        optvModel = OptvModel.getInstance();
        optvModel.registerCallback(resultCallback);
    }

    /**
     * Rebuilds the list from scratch. The entry whose address matches the model's current device
     * gets state 2 and goes to index 0; the others are appended in bonded-set order. The view is
     * updated even when no devices are bonded.
     */
    public void loadDevices() {
        deviceList.clear();
        Set<BluetoothDevice> bondedDevices = DeviceUtil.getBondedDevices();
        if (bondedDevices != null && !bondedDevices.isEmpty()) {
            for (BluetoothDevice device : bondedDevices) {
                if (device == null) {
                    continue;
                }
                if (!DeviceUtil.isTvDevice(device.getAddress())) {
                    LogUtil.debug("SwitchDevicePresenter", "is not tv device");
                    continue;
                }
                DeviceInfo deviceInfo = new DeviceInfo(device);
                // The current device is looked up once per bonded device, so the comparison uses
                // the model's value at that moment.
                DeviceInfo currentDevice = optvModel.getCurrentDevice();
                if (currentDevice != null &&
                        currentDevice.getBluetoothDevice() != null &&
                        TextUtils.equals(currentDevice.getBluetoothDevice().getAddress(), device.getAddress())) {
                    LogUtil.debug("SwitchDevicePresenter", "CONNECTED");
                    DeviceUtil.setStandardMode(true);
                    deviceInfo.setConnectState(2);
                }
                if (deviceInfo.getConnectState() == 2) {
                    deviceList.add(0, deviceInfo);
                } else {
                    deviceList.add(deviceInfo);
                }
            }
            showDevices();
        } else {
            LogUtil.debug("SwitchDevicePresenter", "bondedDevices is empty");
            showDevices();
        }

    }

    /**
     * Starting from 0, three failures each trigger a retry (0 to 3), and the fourth finds 3,
     * cancels the timeout and reports failure 0.
     */
    public final void retryConnect() {
        LogUtil.debug("SwitchDevicePresenter", StringUtils.startBuilder("mRetryCount:")
                .append(retryCount).toString());
        if (retryCount == 3) {
            LogUtil.debug("SwitchDevicePresenter", "mRetryCount is 3 return");
            mainHandler.removeCallbacks(connectTimeoutRunnable);
            DeviceListView view = getView();
            if (view != null) {
                view.onConnectFail(0);
            }
            return;
        }
        optvModel.retryConnect();
        retryCount++;
    }

    /**
     * Hands the live list to the view; no copy is made here.
     */
    public final void showDevices() {
        DeviceListView view = getView();
        if (view != null) {
            view.showDeviceList(deviceList);
        }
    }

    /**
     * Marks the chosen address with state 1 and every other entry with state 0, redraws the list,
     * then connects at once. Unlike ScanPresenter, it does not disconnect an existing link first.
     */
    public void connectDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null || deviceInfo.getBluetoothDevice() == null) {
            LogUtil.debug("SwitchDevicePresenter", "[connect] device is null");
            return;
        }
        LogUtil.debug("SwitchDevicePresenter", "connect");
        retryCount = 0;
        isConnected = false;
        for (DeviceInfo info : deviceList) {
            if (info == null || info.getBluetoothDevice() == null) {
                continue;
            }
            if (TextUtils.equals(deviceInfo.getBluetoothDevice().getAddress(),
                    info.getBluetoothDevice().getAddress())) {
                info.setConnectState(1);
            } else {
                info.setConnectState(0);
            }
        }
        showDevices();
        optvModel.connect(deviceInfo.getBluetoothDevice().getAddress());
    }
}
