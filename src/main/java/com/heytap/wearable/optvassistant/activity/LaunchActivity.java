/*
 * Splash activity that decides which page to show and then gets out of the way. If
 * getTopActivity() finds an activity, a connected device brings that activity back to the front,
 * and so does a disconnected state whose top page is the scan page. In both cases the splash
 * finishes at once. Otherwise the stack is trimmed with keepOnlyActivity and runtime permissions
 * are checked. Granted permissions lead to the static openScanActivity, which SettingTipActivity
 * reuses. Missing permissions are requested with code 1, and onRequestPermissionsResult rechecks
 * each one before choosing between the scan page and SettingTipActivity.
 */
package com.heytap.wearable.optvassistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.util.DeviceUtil;
import app.debug.log.LogUtil;
import app.base.mvp.BaseActivity;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.model.OptvModel;

/**
 * @ClassName: LaunchActivity
 * @Description: splash page, in this activity will
 * judge the corresponding page to load based on the current connection status
 */
public class LaunchActivity extends BaseActivity {

    /**
     * Painted with the common background only when permissions were already granted in initView;
     * while the request dialog is pending it keeps the layout's own background.
     */
    public View mBackgroundView;

    @Override
    public int getLayoutResId() {
        return R.layout.launch_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("AppStats", "[launchApp]");
        // Runs on every onCreate, so a recreated splash activity reports the launch event again.
        DeviceUtil.reportCommonEvent("6003601", "tv_launch_app", null);
    }

    @Override
    public void initView() {
        /**
         * judge the corresponding page to load based on the current connection status
         */
        Activity topActivity = getTopActivity();
        if (topActivity != null) {
            LogUtil.log("LaunchActivity", "topActivity:" + topActivity.getComponentName());
            boolean isDeviceConnected = OptvModel.getInstance().isDeviceConnected();
            LogUtil.log("LaunchActivity", "isDeviceConnected: " + isDeviceConnected);
            if (isDeviceConnected) {
                // FLAG_ACTIVITY_REORDER_TO_FRONT reuses the existing instance of the top activity
                // rather than stacking a new one; finish() and return keep the splash page out of
                // the back stack and skip the permission check below.
                Intent newIntent = new Intent(this, topActivity.getClass());
                newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(newIntent);
                finish();
                return;
            } else {
                // to avoid scan page replication
                if (TextUtils.equals(topActivity.getComponentName().getClassName(), "com." +
                        "heytap.wearable.optvassistant.activity.ScanActivity")) {
                    // Same reuse-and-finish path as the connected case, applied only when the
                    // disconnected app is already showing the scan page.
                    Intent newIntent = new Intent(this, topActivity.getClass());
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(newIntent);
                    finish();
                    return;
                }
            }
            /**
             * remove the top child activity
             */
            keepOnlyActivity(this);
        }

        /**
         * check runtime permissions
         */
        mBackgroundView = findViewById(R.id.background_view);
        boolean isPermissionGranted = DeviceUtil.hasAllPermissions();
        LogUtil.log("LaunchActivity", "isPermissionGranted : " + isPermissionGranted);
        if (!isPermissionGranted) {
            String[] permissions = DeviceUtil.getRequestedPermissions();
            if (permissions != null && permissions.length > 0) {
                // Request code 1 must match the check in onRequestPermissionsResult, or the result
                // would be ignored and no page would follow.
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        } else {
            mBackgroundView.setBackgroundColor(getColor(R.color.common_background));
            openScanActivity(this);
        }
    }

    /**
     * @param activity the activity that is finished after the scan page is started
     */
    public static void openScanActivity(Activity activity) {
        // A null caller is logged and nothing is started, so callers do not need their own null
        // check.
        if (activity == null) {
            LogUtil.log("LaunchActivity", "activity is null");
            return;
        }
        Intent intent = new Intent(activity, ScanActivity.class);
        // NEW_TASK together with CLEAR_TASK clears every activity in the task before ScanActivity
        // starts, so the scan page becomes the task's only activity; the caller is also finished
        // explicitly.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * opens the scan page when every requested permission is granted,
     * otherwise the permission tip page
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.log("LaunchActivity", "onRequestPermissionsResult requestCode : " + requestCode);
        // Only request code 1 is handled; any other code leaves this page open without navigating.
        if (requestCode == 1) {
            boolean isPermissionGranted = false;
            // Grant state is read again through PackageManager for each requested name rather than
            // taken from grantResults. For example, with permissions {A, B}, A granted and B
            // denied, the loop breaks at B and the user is sent to SettingTipActivity.
            Context context = DeviceUtil.appContext;
            // A null appContext or a null PackageManager leaves isPermissionGranted false, which
            // leads to the tip page.
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    LogUtil.log("PermissionUtil", "packageManager is null");
                } else {
                    // Starts as true, so a null or empty permissions array counts as fully
                    // granted, and empty permission names are skipped rather than treated as
                    // denied.
                    isPermissionGranted = true;
                    if (permissions != null && permissions.length > 0) {
                        for (String permission : permissions) {
                            if (!TextUtils.isEmpty(permission)) {
                                boolean isGranted = packageManager.checkPermission(permission,
                                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                                LogUtil.log("PermissionUtil", permission + " isGranted:" + isGranted);
                                if (!isGranted) {
                                    isPermissionGranted = false;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (isPermissionGranted) {
                openScanActivity(this);
            } else {
                // The tip page is started and the splash finishes, so backing out of the tip page
                // does not return here.
                Intent intent = new Intent(this, SettingTipActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
