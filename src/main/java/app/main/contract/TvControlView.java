package app.main.contract;

import com.heytap.wearable.optvassistant.entity.DeviceInfo;

import app.base.mvp.BaseView;

import java.util.List;

/**
 * View contract for menu, volume, connection, device list and power state.
 */
public interface TvControlView extends BaseView {
    void showMenu();

    void showVolume(int volume);

    void showConnected();

    void showDevices(List<DeviceInfo> deviceInfoList);

    void showError();

    void showDisconnected();

    void showPowerState();
}
