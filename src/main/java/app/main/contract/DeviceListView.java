package app.main.contract;

import com.heytap.wearable.optvassistant.entity.DeviceInfo;

import app.base.mvp.BaseView;

import java.util.List;

/**
 * View contract for device list, scan progress and scanning indicator.
 */
public interface DeviceListView extends BaseView {
    void showDeviceList(List<DeviceInfo> deviceInfoList);
    void showProgress(int count);

    void showScanning();

    void hideScanning();
}
