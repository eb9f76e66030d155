/*
 * Permission tip page shown when a runtime permission is still denied. Each onResume checks the
 * permissions again, for example after the user returns from the permission settings screen. Once
 * all are granted, it hands off to LaunchActivity.openScanActivity, which clears the task and
 * finishes this page; otherwise tipView is shown. onPause hides the tip, the cancel button
 * finishes the page, and the other button opens a permission detail screen with this app's package
 * name.
 */
package com.heytap.wearable.optvassistant.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import app.util.DeviceUtil;
import app.debug.log.LogUtil;
import app.base.mvp.BaseActivity;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.support.widget.HeyShapeButton;

/**
 * @ClassName: SettingTipActivity
 * @Description: permission page
 */
public class SettingTipActivity extends BaseActivity {
    public View tipView;

    @Override
    public int getLayoutResId() {
        return R.layout.setting_tip_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isPermissionGranted = DeviceUtil.hasAllPermissions();
        LogUtil.log("SettingTipActivity", "isPermissionGranted : " + isPermissionGranted);
        if (!isPermissionGranted) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            LaunchActivity.openScanActivity(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding on pause means the tip becomes visible again only through onResume's recheck, and
        // only while permissions are still missing.
        tipView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        tipView = findViewById(R.id.background_view);
        HeyShapeButton cancel = findViewById(R.id.cancel_btn);
        HeyShapeButton openSetting = findViewById(R.id.btn_open_setting);
        cancel.setOnClickListener(v -> finish());
        openSetting.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("packageName", "com.heytap.wearable.optvassistant");
            intent.setComponent(new ComponentName("com.heytap.wearable.security", "com" +
                    ".heytap.wearable.security" + ".permission.PermissionAppDetailActivity"));
            startActivity(intent);
        });
    }
}
