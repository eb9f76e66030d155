/*
 * Tests where LaunchActivity sends the user on start, and SettingTipActivity's permission tip
 * screen, under Robolectric. Each test sets permission answers through UserPermissions and builds
 * the launch screen. It then reads the next started intent and the finishing state to see where
 * control went: to the scan screen, to a permission request, to the tip screen, or back to a page
 * already on BaseActivity.activityStack. AppStatics.reset runs before and after each test because
 * the tests change shared static state such as that stack.
 */
package com.heytap.wearable.optvassistant.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.base.mvp.BaseActivity;
import app.util.DeviceUtil;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.model.OptvModel;

import host.AppStatics;
import host.StandInTv;
import host.UserPermissions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

/** Launch, permission request and permission tip screen, and the launch's return to an open page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    /**
     * A permission that is refused here to show that a refusal of it starts no request.
     */
    private static final String ACCESSORY = "com.heytap.accessory.permission.ACCESSORY_FRAMEWORK";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppStatics.reset();
    }

    @After
    public void tearDown() {
        AppStatics.reset();
    }

    /**
     * The launch's normal exit: ScanActivity started as the root of a new task with the old task
     * cleared, and the starting activity finishing.
     */
    private static void assertStartsScanAndFinishes(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWithAllGrantedOpensScanAndReportsTheLaunch() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertStartsScanAndFinishes(launch);
        // With every permission granted, no request is made.
        assertNull(shadowOf(launch).getLastRequestedPermission());
        // The background view is painted with the common background colour from resources.
        assertEquals(app.getColor(R.color.common_background),
                ((ColorDrawable) launch.mBackgroundView.getBackground()).getColor());
        // The launch event is checked through the log line the stats reporter writes under its
        // tag.
        assertTrue(ShadowLog.getLogsForTag("StatsReporter").stream()
                .anyMatch(log -> log.msg.contains("eventId=tv_launch_app")));
    }

    @Test
    public void refusedPermissionAsksThenTipScreenCancelSettingsAndReturnWithAllGranted() {
        UserPermissions.refuse("android.permission.BLUETOOTH_CONNECT");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        PermissionsRequest request = shadowOf(launch).getLastRequestedPermission();
        // The request uses code 1 and asks for DeviceUtil's full permission list, not only the
        // refused permission.
        assertEquals(1, request.requestCode);
        assertArrayEquals(DeviceUtil.getRequestedPermissions(), request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action.
        // Reading it also removes it from the queue, so the next read sees the tip screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(launch).getNextStartedActivity().getAction());
        assertFalse(launch.isFinishing());

        // The user refuses: one refused permission is enough for the tip screen.
        UserPermissions.answer(launch);
        Intent tipIntent = shadowOf(launch).getNextStartedActivity();
        assertEquals(SettingTipActivity.class.getName(), tipIntent.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        // Two tip screens are built from the same intent: this one checks that cancel finishes it,
        // and the next checks the settings button and the return.
        SettingTipActivity cancelled = Robolectric.buildActivity(SettingTipActivity.class, tipIntent).setup().get();
        cancelled.findViewById(R.id.cancel_btn).performClick();
        assertTrue(cancelled.isFinishing());

        ActivityController<SettingTipActivity> controller =
                Robolectric.buildActivity(SettingTipActivity.class, tipIntent).setup();
        SettingTipActivity tip = controller.get();
        assertEquals(View.VISIBLE, tip.tipView.getVisibility());
        // The settings button opens a per-app permission page in another package and passes this
        // app's package name as the packageName extra.
        tip.findViewById(R.id.btn_open_setting).performClick();
        Intent settings = shadowOf(tip).getNextStartedActivity();
        assertEquals("com.heytap.wearable.security", settings.getComponent().getPackageName());
        assertEquals("com.heytap.wearable.security.permission.PermissionAppDetailActivity",
                settings.getComponent().getClassName());
        assertEquals(app.getPackageName(), settings.getStringExtra("packageName"));

        // Still refused when the user comes back: the tip stays.
        controller.pause().resume();
        assertFalse(tip.isFinishing());
        assertNull(shadowOf(tip).getNextStartedActivity());

        // The grant is made while the tip screen is paused, so the check on resume finds it, as
        // when the user comes back from settings.
        controller.pause();
        UserPermissions.grant("android.permission.BLUETOOTH_CONNECT");
        controller.resume();
        // Once everything is granted, the tip screen goes on to scan exactly as the launch does.
        assertStartsScanAndFinishes(tip);
    }

    @Test
    public void onlyRequestCodeOneIsHandledAndAGrantAtTheRequestOpensScan() {
        UserPermissions.refuse("android.permission.ACCESS_FINE_LOCATION");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        String[] asked = shadowOf(launch).getLastRequestedPermission().requestedPermissions;
        // Removes the permission request intent so the check below sees only what the wrong
        // request code starts.
        shadowOf(launch).getNextStartedActivity();

        // A result with request code 2 and empty grant results is ignored: nothing starts and the
        // launch stays open.
        launch.onRequestPermissionsResult(2, asked, new int[0]);
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(launch.isFinishing());

        UserPermissions.grant("android.permission.ACCESS_FINE_LOCATION");
        // With the permission now granted, the answer to request 1 opens scan directly and skips
        // the tip screen.
        UserPermissions.answer(launch);
        assertStartsScanAndFinishes(launch);
    }

    @Test
    public void accessoryFrameworkPermissionNeverBlocks() {
        UserPermissions.refuse(ACCESSORY);
        // Confirms the package manager really reports this permission as denied.
        assertEquals(PackageManager.PERMISSION_DENIED,
                app.getPackageManager().checkPermission(ACCESSORY, app.getPackageName()));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull(shadowOf(launch).getLastRequestedPermission());
        assertStartsScanAndFinishes(launch);
    }

    @Test
    public void relaunchWhileConnectedBringsTheTopPageToTheFront() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A bonded TV that reports itself on, with volume 30, which the model can connect to.
        StandInTv tv = new StandInTv("Living room TV", "1C:20:19:00:00:01", true, 30).bond();
        try {
            OptvModel.getInstance().connect("1C:20:19:00:00:01");
            StandInTv.waitFor(() -> OptvModel.getInstance().isDeviceConnected());
            Activity remote = Robolectric.buildActivity(Activity.class).create().get();
            // A plain activity on the stack acts as the open top page that the launch should bring
            // back.
            BaseActivity.activityStack.add(remote);

            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            Intent next = shadowOf(launch).getNextStartedActivity();
            assertEquals(Activity.class.getName(), next.getComponent().getClassName());
            // The top page is reordered to the front instead of starting a new task, and it stays
            // open.
            assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags());
            assertTrue(launch.isFinishing());
            assertFalse(remote.isFinishing());
        } finally {
            // Dropping the link in finally keeps a live connection from reaching later tests even
            // when an assertion fails.
            tv.dropLink();
        }
    }

    @Test
    public void relaunchWhileDisconnectedReordersTheScanPageOrClosesTheOtherPages() {
        // Only built, not set up: the page just has to be on the stack to be reordered.
        Activity scan = Robolectric.buildActivity(ScanActivity.class).get();
        BaseActivity.activityStack.add(scan);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags());
        assertTrue(launch.isFinishing());
        assertFalse(scan.isFinishing());

        // Without a scan page on the stack, every other page is finished and scan is started as a
        // new task.
        BaseActivity.activityStack.clear();
        Activity remote = Robolectric.buildActivity(Activity.class).create().get();
        BaseActivity.activityStack.add(remote);
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(remote.isFinishing());
        assertStartsScanAndFinishes(launch);
    }
}
