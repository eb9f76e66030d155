/*
 * Base for every screen: a static list holds live activities in creation order, each added in
 * onCreate after its layout and view setup and removed in onDestroy, and its last entry counts as
 * the top. The static helper launches one activity and finishes the rest, and keepOnlyActivity
 * finishes every entry of another class.
 */
package app.base.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.debug.log.LogUtil;
import app.util.format.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared across all subclasses; entries are only removed in onDestroy, so a finished activity
     * stays listed until it is destroyed.
     */
    public static List<Activity> activityStack = new ArrayList<>();

    public static void startActivityAndFinishOthers(final Class activityClass, final Bundle bundle) {
        LogUtil.log(TAG, "startScanActivity");
        if (activityStack.isEmpty() || activityClass == null) {
            LogUtil.log(TAG, "sActivityList or activityClass is empty");
            return;
        }
        // Works on a copy so that onDestroy removing entries from activityStack never changes the
        // list the finish loop walks.
        List<Activity> tempActivityList = new ArrayList<>();
        tempActivityList.addAll(activityStack);
        Activity topActivity = tempActivityList.get(tempActivityList.size() - 1);
        if (topActivity == null) {
            return;
        }
        LogUtil.log(TAG, StringUtils.startBuilder("topActivity:")
                .append(topActivity.getComponentName().getClassName())
                .toString());
        // Returns without launching when the top screen is already ScanActivity or
        // SwitchDeviceActivity; for a list of MainActivity then ScanActivity nothing is started or
        // finished.
        if (TextUtils.equals(topActivity.getComponentName().getClassName(),
                "com.heytap.wearable.optvassistant.activity.ScanActivity")) {
            LogUtil.log(TAG, "topActivity is ScanActivity");
            tempActivityList.clear();
            return;
        }
        if (TextUtils.equals(topActivity.getComponentName().getClassName(),
                "com.heytap.wearable.optvassistant.activity.SwitchDeviceActivity")) {
            LogUtil.log(TAG, "topActivity is SwitchDeviceActivity");
            tempActivityList.clear();
            return;
        }
        //启动activity
        Intent intent = new Intent(topActivity, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The new activity is started from the top one before the loop and is not in the copy, so
        // it is the only survivor; every copied activity, the top included, is finished.
        topActivity.startActivity(intent);
        for (Activity activity : tempActivityList) {
            activity.finish();
        }
        tempActivityList.clear();
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(getLayoutResId());
        initView();
        activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityStack.remove(this);
    }

    public Activity getTopActivity() {
        List<Activity> tempActivityList = new ArrayList<>();
        tempActivityList.addAll(activityStack);
        if (tempActivityList.isEmpty()) {
            LogUtil.log(TAG, "tempActivityList isEmpty");
            return null;
        }
        Activity topActivity = tempActivityList.get(tempActivityList.size() - 1);
        tempActivityList.clear();
        return topActivity;
    }

    /**
     * 除了当前activity保留，其余都结束
     */
    public void keepOnlyActivity(Activity currentActivity) {
        LogUtil.log(TAG, "keepCurrentActivity");
        List<Activity> tempActivityList = new ArrayList<>();
        tempActivityList.addAll(activityStack);
        for (Activity activity : tempActivityList) {
            // Matching is by class name, so every instance of currentActivity's class is kept, not
            // just that one object; currentActivity must not be null.
            if (TextUtils.equals(activity.getComponentName().getClassName(),
                    currentActivity.getComponentName().getClassName())) {
                continue;
            }
            activity.finish();
        }
        tempActivityList.clear();
    }

    public abstract int getLayoutResId();

    public abstract void initView();
}
