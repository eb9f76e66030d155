package app.main.contract;

import com.heytap.wearable.optvassistant.entity.DeviceInfo;

import app.base.mvp.BaseView;

import java.util.List;

/**
 * View contract of the scan screen: Bluetooth state, scan results and the connect result.
 */
public interface TvControlView extends BaseView {
    void showBluetoothTurning();

    void onConnectFail(int deviceType);

    void showMainActivity();

    void showScanResult(List<DeviceInfo> deviceInfoList);

    void showBluetoothTurnOff();

    void showTvActivity();

    void showBluetoothTurnOn();
}
