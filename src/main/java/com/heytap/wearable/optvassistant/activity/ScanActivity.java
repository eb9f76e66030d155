/*
 * Bluetooth scan page that finds nearby devices, connects to a chosen one and hands off to the
 * remote or TV page. onCreate registers the presenter's Bluetooth receiver and reads
 * scan_from_key: 0 for a plain launch, 1 when adding a device from settings, 2 after a disconnect.
 * A plain launch may stop early through initTvState. onResume turns Bluetooth on when it is off
 * and tracks this with isBluetoothTurning, which the presenter's turning, turn-on and turn-off
 * callbacks update; turn-on starts a scan. Scan results and connect failures are shown through
 * posts to the main handler. A successful connection leaves through showMainActivity or
 * showTvActivity.
 */
package com.heytap.wearable.optvassistant.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.DeviceUtil;
import app.debug.log.LogUtil;
import app.base.mvp.BaseActivity;
import app.base.mvp.MvpActivity;
import app.main.contract.TvControlView;
import app.bluetooth.presenter.ScanPresenter;
import app.ui.widgets.ScanAdapter;
import app.widget.dialog.CustomToast;
import tv.remote.app.widget.recycler.layout.ListLayoutManager;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.support.recycler.widget.RecyclerView;
import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.heytap.wearable.support.widget.HeyMainTitleBar;
import com.heytap.wearable.support.widget.HeyShapeButton;

import java.util.List;

/**
 * @ClassName: ScanActivity
 * @Description: ScanActivity page, in this activity will
 * scan the near bluetooth device
 */
public class ScanActivity extends MvpActivity<ScanPresenter> implements TvControlView,
        ScanAdapter.ItemClickListener {
    public HeyMainTitleBar mainTitleBar;
    public RecyclerView deviceList;
    public ScanAdapter deviceAdapter;
    public View loadingView;
    public View bluetoothTipView;
    public View openBluetoothView;
    public View noDeviceView;
    /**
     * Stays 0 when the intent has no extras or no scan_from_key entry. It is passed to every
     * scanDevice call, and the values 0 and 1 change the startup and click handling below.
     */
    public int scanFrom;
    public ImageView refreshButton;
    public TextView loadingText;
    public TextView noDeviceText;
    public HeyBackTitleBar backTitleBar;
    /**
     * True from the moment onResume asks the adapter to enable (or showBluetoothTurning reports
     * it) until showBluetoothTurnOn or showBluetoothTurnOff clears it. onResume uses it to choose
     * between starting the enable step and the delayed 5-second check.
     */
    public boolean isBluetoothTurning = false;


    @Override
    public int getLayoutResId() {
        return R.layout.scan_activity;
    }

    @Override
    public void initView() {
        mainTitleBar = findViewById(R.id.title_bar);
        backTitleBar = findViewById(R.id.scan_back_title_bar);
        bluetoothTipView = findViewById(R.id.bluetooth_tip_view);
        openBluetoothView = findViewById(R.id.open_bluetooth_view);
        loadingView = findViewById(R.id.loading_view);
        loadingText = findViewById(R.id.text_loading);
        noDeviceView = findViewById(R.id.no_device_view);
        noDeviceText = findViewById(R.id.text_no_device);
        refreshButton = findViewById(R.id.image_refresh);
        HeyShapeButton openSetting = findViewById(R.id.btn_open_setting);

        // start system bluetooth settings
        openSetting.setOnClickListener(view -> {
            // An explicit component in the system settings package is targeted; the extra carries
            // this app's package name.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.heytap.wearable.optvassistant");
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings" +
                    ".heytap.network.bluetooth.BluetoothSettingsActivity"));
            startActivity(intent);
        });

        // set refresh listener
        refreshButton.setOnClickListener(view -> {
            // The loading state is shown before the rescan, so any earlier no-device or list view
            // is replaced while scanning.
            showLoading();
            presenter.scanDevice(scanFrom);
        });

        // init recycler view
        deviceList = findViewById(R.id.device_list);
        ListLayoutManager layoutManager = new ListLayoutManager(this);
        deviceList.setLayoutManager(layoutManager);
        deviceAdapter = new ScanAdapter(this);
        deviceList.setAdapter(deviceAdapter);
    }

    @Override
    public void showBluetoothTurning() {
        LogUtil.log("ScanActivity", "bluetoothTurning");
        isBluetoothTurning = true;
    }

    @Override
    public void showBluetoothTurnOff() {
        LogUtil.log("ScanActivity", "bluetoothTurnOff");
        isBluetoothTurning = false;
    }

    @Override
    public void showBluetoothTurnOn() {
        LogUtil.log("ScanActivity", "bluetoothTurnOn");
        isBluetoothTurning = false;
        // The scan starts directly in the callback, while showLoading is posted through
        // mainHandler because it changes views.
        presenter.scanDevice(scanFrom);
        BaseActivity.mainHandler.post(() -> {
            showLoading();
        });

    }

    @Override
    public void showScanResult(List<DeviceInfo> devices) {
        LogUtil.log("ScanActivity", "showScanResult");
        // A null list is treated like an empty one: both hide the list and the loading view and
        // show the no-device text. A non-empty list is handed to the adapter.
        if (devices == null || devices.isEmpty()) {
            LogUtil.log("ScanActivity", "showNoDeviceView");
            BaseActivity.mainHandler.post(() -> {
                deviceList.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                noDeviceView.setVisibility(View.VISIBLE);
                noDeviceText.setText(getString(R.string.scan_no_device_found));
            });
            return;
        }
        BaseActivity.mainHandler.post(() -> {
            deviceList.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            noDeviceView.setVisibility(View.GONE);
            deviceAdapter.setDevices(devices);
        });
    }

    @Override
    public void showTvActivity() {
        LogUtil.log("ScanActivity", "showTvActivity");
        // The back stack is trimmed before TvActivity starts with CLEAR_TOP and SINGLE_TOP, and
        // this page finishes, so the scan page does not stay behind the TV page.
        keepOnlyActivity(this);
        Intent intent = new Intent(this, TvActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showMainActivity() {
        LogUtil.log("ScanActivity", "showMainActivity");
        keepOnlyActivity(this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first, before the early return below, so the unregisterReceiver call in
        // onDestroy has a registration on every startup path.
        presenter.registerBluetoothReceiver(this);
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // Bundle.getInt returns 0 when the key is absent, which is the same as a plain
                // launch.
                scanFrom = bundle.getInt("scan_from_key");
                LogUtil.log("ScanActivity", "from:" + scanFrom);
            }
        }
        // Only a plain launch (0) checks initTvState(); when it returns true, the rest of setup
        // is skipped.
        if (scanFrom == 0) {
            boolean isStartTvActivity = presenter.initTvState();
            if (isStartTvActivity) {
                return;
            }
        }

        /**
         * if the settings page opened the scan page to add a device, only show back title bar
         */
        if (scanFrom == 1) {
            mainTitleBar.setVisibility(View.GONE);
            backTitleBar.setVisibility(View.VISIBLE);
            backTitleBar.setBackClickListener(view -> finish(), this);
        }

        /**
         * if bluetooth is on, start to scan
         */
        if (DeviceUtil.isBluetoothEnabled()) {
            presenter.scanDevice(scanFrom);
            showLoading();
        }
    }

    @Override
    public ScanPresenter createPresenter() {
        return new ScanPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("ScanActivity", "onDestroy");
        // Unregisters the presenter's broadcastListener before presenter.destroy() releases the
        // presenter.
        unregisterReceiver(presenter.broadcastListener);
        presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("ScanActivity", "onResume mIsOpenBluetooth:" + isBluetoothTurning);
        // Example: Bluetooth is off on the first resume, so the else branch requests enable() and
        // sets the flag. If the page resumes again while the flag is still true, a check runs 5000
        // ms later, and a still-disabled adapter swaps the tip view for the open-Bluetooth view.
        if (isBluetoothTurning) {
            /**
             * if bluetooth is still closed after 5 seconds,
             * open bluetooth page will show
             */
            BaseActivity.mainHandler.postDelayed(() -> {
                LogUtil.log("ScanActivity", "showOpenBluetoothView");
                if (!DeviceUtil.isBluetoothEnabled()) {
                    bluetoothTipView.setVisibility(View.GONE);
                    openBluetoothView.setVisibility(View.VISIBLE);
                }
            }, 5000);

        } else {
            /**
             * if bluetooth is off, start bluetooth turning on process
             */
            if (!DeviceUtil.isBluetoothEnabled()) {
                LogUtil.log("ScanActivity", "openBluetooth");
                // The flag is set even when no adapter exists, so the next resume takes the
                // delayed-check path instead of retrying.
                isBluetoothTurning = true;
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // getDefaultAdapter() returns null on hardware without Bluetooth; enable() is
                // requested only for an adapter that is present and off.
                if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                    bluetoothAdapter.enable();
                }
                showLoading();
            }
        }
    }

    /**
     * show loading view
     */
    public void showLoading() {
        LogUtil.log("ScanActivity", "showLoading");
        // Sets all five state views at once, so the loading view is the only content shown and the
        // Bluetooth tip replaces the open-Bluetooth prompt.
        loadingView.setVisibility(View.VISIBLE);
        deviceList.setVisibility(View.GONE);
        noDeviceView.setVisibility(View.GONE);
        bluetoothTipView.setVisibility(View.VISIBLE);
        openBluetoothView.setVisibility(View.GONE);
        loadingText.setText(getString(R.string.scan_scanning_text));
    }

    @Override
    public void onConnectFail(int deviceType) {
        LogUtil.log("ScanActivity", "onConnectFail : " + deviceType);
        // The toast and the adapter reset run together on the main handler, which clears the
        // connecting mark set in onDeviceClick.
        BaseActivity.mainHandler.post(() -> {
            CustomToast.showMessage(this, getString(R.string.connect_failed), Toast.LENGTH_SHORT);
            deviceAdapter.resetConnectState();
        });
    }

    @Override
    public void onDeviceClick(DeviceInfo deviceInfo) {
        LogUtil.log("ScanActivity", "[onItemClick]");
        if (deviceInfo == null) {
            return;
        }
        // From settings, a click trims the back stack and swaps the back bar for the main title
        // showing the connecting text, so the user cannot go back mid-connection.
        if (scanFrom == 1) {
            keepOnlyActivity(this);
            mainTitleBar.setVisibility(View.VISIBLE);
            mainTitleBar.setTitle(getString(R.string.connecting));
            backTitleBar.setVisibility(View.GONE);
        }
        presenter.connectDevice(deviceInfo);
        // The item is marked with connect state 1 after the connect call, and notifyDataSetChanged
        // redraws the list. onConnectFail later calls resetConnectState on the adapter.
        deviceInfo.setConnectState(1);
        deviceAdapter.notifyDataSetChanged();
    }
}
