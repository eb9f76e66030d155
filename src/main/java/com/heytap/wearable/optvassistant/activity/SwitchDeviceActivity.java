/*
 * Drives the device-switch list through SwitchDevicePresenter. onCreate asks the presenter to load
 * devices, and the result comes back through showDeviceList into the ScanAdapter that initView
 * created. A tapped row calls onDeviceClick, which hands the device to presenter.connectDevice.
 * The outcome returns as showMainActivity, showTvActivity or onConnectFail. onDestroy unregisters
 * the presenter's result callback so that later results no longer reach this page.
 */
package com.heytap.wearable.optvassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.base.mvp.BaseActivity;
import app.base.mvp.MvpActivity;
import app.bluetooth.presenter.SwitchDevicePresenter;
import app.debug.log.LogUtil;
import app.main.contract.DeviceListView;
import app.ui.widgets.ScanAdapter;
import app.widget.dialog.CustomToast;
import tv.remote.app.widget.recycler.layout.ListLayoutManager;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.support.recycler.widget.RecyclerView;
import com.heytap.wearable.support.widget.HeyBackTitleBar;

import java.util.List;

/**
 * @ClassName: SwitchDeviceActivity
 * @Description: lists the bonded TVs, the connected one first, and connects to the one tapped
 */
public class SwitchDeviceActivity extends MvpActivity<SwitchDevicePresenter> implements DeviceListView,
        ScanAdapter.ItemClickListener {
    public RecyclerView deviceList;
    public ScanAdapter deviceAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.switch_device_activity;
    }

    @Override
    public void initView() {
        HeyBackTitleBar titleBar = findViewById(R.id.back_title_bar);
        // Back closes this page only; nothing is connected or changed.
        titleBar.setBackClickListener(view -> finish(), this);
        deviceList = findViewById(R.id.device_list);
        deviceList.setLayoutManager(new ListLayoutManager(this));
        // The activity is passed as the adapter's click listener, which is how row taps reach
        // onDeviceClick.
        deviceAdapter = new ScanAdapter(this);
        deviceList.setAdapter(deviceAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, which must leave presenter set. The list then arrives
        // through showDeviceList, which writes into deviceAdapter.
        presenter.loadDevices();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy and reaches into the presenter's model, so presenter
        // must still be set at this point.
        presenter.optvModel.unRegisterCallback(presenter.resultCallback);
    }

    @Override
    public SwitchDevicePresenter createPresenter() {
        return new SwitchDevicePresenter();
    }

    @Override
    public void showDeviceList(List<DeviceInfo> deviceInfoList) {
        deviceAdapter.setDevices(deviceInfoList);
    }

    /**
     * Called with 0 when connecting gave up.
     */
    @Override
    public void onConnectFail(int count) {
        LogUtil.log("SwitchDeviceActivity", "showProgress : " + count);
        // Posting to mainHandler keeps the toast and the adapter change on the main thread,
        // whichever thread reports the failure.
        BaseActivity.mainHandler.post(() -> {
            CustomToast.showMessage(this, getString(R.string.connect_failed), Toast.LENGTH_SHORT);
            deviceAdapter.resetConnectState();
        });
    }

    /**
     * The chosen TV is on: the remote page.
     */
    @Override
    public void showMainActivity() {
        LogUtil.log("SwitchDeviceActivity", "showMainActivity");
        showPage(MainActivity.class);
    }

    /**
     * The chosen TV is off: the TV-off page.
     */
    @Override
    public void showTvActivity() {
        LogUtil.log("SwitchDeviceActivity", "showTvActivity");
        showPage(TvActivity.class);
    }

    public void showPage(Class<?> activityClass) {
        keepOnlyActivity(this);
        Intent intent = new Intent(this, activityClass);
        // If the target page already runs in the task, CLEAR_TOP closes the pages above it and
        // SINGLE_TOP hands the intent to that instance instead of creating a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing here means back from the next page does not return to this list.
        finish();
    }

    @Override
    public void onDeviceClick(DeviceInfo deviceInfo) {
        LogUtil.log("SwitchDeviceActivity", "[onDeviceClick]");
        presenter.connectDevice(deviceInfo);
    }
}
