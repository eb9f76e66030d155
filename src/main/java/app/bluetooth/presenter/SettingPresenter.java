/*
 * Backs a TV settings screen. It counts bonded TV devices to decide whether to offer switching,
 * pushes the model's call-in and sleep-off states to the view, forwards unpair requests, and
 * writes each toggle to the shared OptvModel on a background AsyncTask while reporting the change
 * as an event with state 1 or 0.
 */
package app.bluetooth.presenter;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import app.base.mvp.BasePresenter;
import app.debug.log.LogUtil;
import app.main.contract.PowerControlView;
import app.util.DeviceUtil;

import com.heytap.wearable.optvassistant.model.OptvModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SettingPresenter extends BasePresenter<PowerControlView> {
    /**
     * Shared model singleton; every setting here reads from or writes to it directly.
     */
    public OptvModel optvModel = OptvModel.getInstance();

    /**
     * Counts bonded TV devices; the switch-device item is shown only for more than one. With no bonded
     * devices the method returns early and the power state is not refreshed.
     */
    public void refreshDeviceCount() {
        int count = 0;
        Set<BluetoothDevice> bondedDevices = DeviceUtil.getBondedDevices();
        if (bondedDevices != null && !bondedDevices.isEmpty()) {
            for (BluetoothDevice device : bondedDevices) {
                if (device == null) {
                    continue;
                }
                // Null and non-TV devices are skipped, so three bonded devices with one TV give a
                // count of 1 and no switch entry.
                if (!DeviceUtil.isTvDevice(device.getAddress())) {
                    LogUtil.debug("SettingPresenter", "is not tv device");
                    continue;
                }
                count++;
            }
        } else {
            LogUtil.debug("SettingPresenter", "bondedDevices is empty");
            return;
        }
        LogUtil.debug("SettingPresenter", "count : " + count);
        PowerControlView view = getView();
        if (count > 1) {
            if (view != null) {
                view.showSwitchView();
            }
        }
        // The view is refreshed here even when the count is 1.
        if (view != null) {
            view.updatePowerState(optvModel.isCallInComingState(), optvModel.isSleepOffTvState());
        }
    }

    public void removeDevice() {
        LogUtil.debug("SettingPresenter", "removeDevice");
        optvModel.unPairDevice();
    }

    public void setSleepOffState(boolean isChecked) {
        LogUtil.debug("SettingPresenter", "[setSleepOffTvState]" + "isChecked:" + isChecked);
        // The model write and the event report run on AsyncTask's shared executor, off the
        // caller's thread; only the first log line runs synchronously.
        AsyncTask.execute(() -> {
            optvModel.setSleepOffTvState(isChecked);
            LogUtil.debug("OppoStats", "[sleepShutdownSwitch] isChecked：" + isChecked);
            LogUtil.debug("OppoStats", "state:" + (isChecked ? 1 : 0));
            Map<String, String> map = new HashMap<>();
            map.put("state", String.valueOf(isChecked ? 1 : 0));
            DeviceUtil.reportCommonEvent("6003601", "tv_sleep_shutdown_switch", map);
        });
    }

    @Override
    public boolean isViewAttached() {
        // The answer depends only on whether the model reports a connected device.
        boolean isConnected = optvModel.isDeviceConnected();
        LogUtil.debug("SettingPresenter", "isConnected:" + isConnected);
        return isConnected;
    }

    public void setCallInComingState(boolean isChecked) {
        LogUtil.debug("SettingPresenter", "[setCallInComingState]" + "isChecked:" + isChecked);
        // Same pattern as setSleepOffState: the write and the report run on the background
        // executor, with the state sent as 1 or 0.
        AsyncTask.execute(() -> {
            optvModel.setCallInComingState(isChecked);
            LogUtil.debug("OppoStats", "[intelligentSensingSwitch] isChecked：" + isChecked);
            LogUtil.debug("OppoStats", "state:" + (isChecked ? 1 : 0));
            Map<String, String> map = new HashMap<>();
            map.put("state", String.valueOf(isChecked ? 1 : 0));
            DeviceUtil.reportCommonEvent("6003601", "tv_intelligent_sensing_switch", map);
        });
    }
}
