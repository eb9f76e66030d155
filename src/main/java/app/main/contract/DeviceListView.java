package app.main.contract;

import com.heytap.wearable.optvassistant.entity.DeviceInfo;

import app.base.mvp.BaseView;

import java.util.List;

/**
 * View contract of the switch-device page: the device list, a failed connect and the page to open.
 */
public interface DeviceListView extends BaseView {
    void showDeviceList(List<DeviceInfo> deviceInfoList);
    void onConnectFail(int count);

    void showMainActivity();

    void showTvActivity();
}
