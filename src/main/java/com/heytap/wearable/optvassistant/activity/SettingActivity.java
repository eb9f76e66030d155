/*
 * Settings page for the connected device. onCreate asks the presenter to refresh the device count,
 * and the presenter answers through PowerControlView. showSwitchView reveals the switch-device
 * entry, updatePowerState sets the two toggles, and onDisconnected sends the user to the scan page
 * with scan_from_key 2. Toggle changes go back to the presenter through the switch listeners.
 * Adding a device opens ScanActivity with scan_from_key 1. Unpairing removes the device and
 * restarts at the scan page with no extras.
 */
package com.heytap.wearable.optvassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import app.debug.log.LogUtil;
import app.base.mvp.BaseActivity;
import app.base.mvp.MvpActivity;
import app.main.contract.PowerControlView;
import app.bluetooth.presenter.SettingPresenter;
import app.widget.dialog.WearDialog;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.support.widget.HeyBackTitleBar;
import com.heytap.wearable.support.widget.HeyMultipleItemWithSwitch;
import com.heytap.wearable.support.widget.HeySwitch;

/**
 * @ClassName: SettingActivity
 * @Description: setting page
 */
public class SettingActivity extends MvpActivity<SettingPresenter> implements PowerControlView {
    public HeyMultipleItemWithSwitch callSwitchItem;
    public HeyMultipleItemWithSwitch sleepOffSwitchItem;
    /**
     * Only showSwitchView changes its visibility, and this class never hides it again.
     */
    public View switchDeviceView;

    @Override
    public int getLayoutResId() {
        return R.layout.setting_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device count is requested once per onCreate; the result arrives later through
        // showSwitchView.
        presenter.refreshDeviceCount();
    }

    @Override
    public void initView() {
        HeyBackTitleBar titleBar = findViewById(R.id.back_title_bar);
        titleBar.setBackClickListener(view -> finish(), this);
        findViewById(R.id.text_unpair_device).setOnClickListener(view -> showUnpairDialog());
        callSwitchItem = findViewById(R.id.item_incoming);
        sleepOffSwitchItem = findViewById(R.id.item_sleep_off);
        switchDeviceView = findViewById(R.id.item_switch_device);
        switchDeviceView.setOnClickListener(view -> {
            Intent intent = new Intent(SettingActivity.this, SwitchDeviceActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.item_add_device).setOnClickListener(view -> {
            Intent intent = new Intent(SettingActivity.this, ScanActivity.class);
            // The extra is read as scanFrom 1 in ScanActivity, which then shows a back title bar
            // and trims the stack on device click.
            intent.putExtra("scan_from_key", 1);
            startActivity(intent);
        });

        /**
         * set the switch listener
         */
        CompoundButton switchCall = callSwitchItem.getHeySwitch();
        if (switchCall != null) {
            // updatePowerState calls setChecked, which also fires this listener whenever the state
            // changes.
            switchCall.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                presenter.setCallInComingState(isChecked);
            });
        }
        CompoundButton switchSleepOff = sleepOffSwitchItem.getHeySwitch();
        if (switchSleepOff != null) {
            // As with the call switch, updatePowerState's setChecked reaches this listener, which
            // sends setSleepOffState whenever the value actually changes.
            switchSleepOff.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                presenter.setSleepOffState(isChecked);
            });
        }
    }

    @Override
    public void onDisconnected() {
        LogUtil.log("SettingActivity", "onDisConnected");
        Bundle bundle = new Bundle();
        bundle.putInt("scan_from_key", 2);
        BaseActivity.startActivityAndFinishOthers(ScanActivity.class, bundle);
        finish();
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void showSwitchView() {
        LogUtil.log("SettingActivity", "showSwitchView");
        switchDeviceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updatePowerState(boolean isCallInComing, boolean isSleepOffTv) {
        LogUtil.log("SettingActivity", "isCallInComingState:" + isCallInComing + "," +
                "and isSleepOffTvState:" + isSleepOffTv);
        // The switches are looked up again inside the posted task, and a null switch is skipped,
        // so the update does not fail when an item has no switch.
        BaseActivity.mainHandler.post(() -> {
            HeySwitch switchCall = callSwitchItem.getHeySwitch();
            HeySwitch switchSleepOff = sleepOffSwitchItem.getHeySwitch();
            if (switchCall != null) {
                switchCall.setChecked(isCallInComing);
            }
            if (switchSleepOff != null) {
                switchSleepOff.setChecked(isSleepOffTv);
            }
        });
    }

    /**
     * unpair the device
     */
    private void showUnpairDialog() {
        WearDialog.Builder builder = new WearDialog.Builder(SettingActivity.this);
        WearDialog.Params params = builder.p;
        params.layoutRes = com.heytap.wearable.R.layout.hey_content_layout;
        params.position = 1;
        params.message = getString(R.string.unpair_device_dialog);
        params.buttonStyle = 0;
        params.negativeText = getString(R.string.cancel);
        params.negativeListener = null;
        params.positiveText = getString(R.string.confirm);
        // Confirming removes the device, then restarts at ScanActivity with a null bundle.
        // scanFrom is then 0, so the scan page runs initTvState like a fresh launch.
        params.positiveListener = view -> {
            presenter.removeDevice();
            BaseActivity.startActivityAndFinishOthers(ScanActivity.class, null);
        };
        builder.create().show();
    }
}
