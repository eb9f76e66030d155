/*
 * Opens SwitchDeviceActivity with two bonded StandInTv devices, Living room TV connected in setUp
 * through SettingActivityTest.connect, and checks the row order, switching to the other TV and the
 * failure path. The power state of the chosen TV decides whether MainActivity or TvActivity
 * follows, and nextPage waits for the page to finish before reading which one was started. A
 * refusing TV gives a bounded number of retries followed by a toast and rows reset to state 0.
 */
package com.heytap.wearable.optvassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.widget.dialog.CustomToast;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.optvassistant.model.ResultCallback;

import host.AppStatics;
import host.StandInTv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The switch-device page with two bonded stand-in TVs, and the retry limit it rests on. */
@RunWith(RobolectricTestRunner.class)
public class SwitchDeviceActivityTest {
    private StandInTv livingRoom;
    private StandInTv bedroom;

    @Before
    public void setUp() {
        AppStatics.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The connected TV is bonded last, so listing it first is the page's doing.
        bedroom = new StandInTv("Bedroom TV", "1C:20:19:00:00:02", true, 20).bond();
        livingRoom = new StandInTv("Living room TV", "1C:20:19:00:00:01", true, 30).bond();
        SettingActivityTest.connect(livingRoom);
    }

    @After
    public void tearDown() {
        livingRoom.dropLink();
        bedroom.dropLink();
        // A toast from one test would otherwise still be seen by the next.
        CustomToast.instance = null;
        AppStatics.reset();
    }

    private static ActivityController<SwitchDeviceActivity> openSwitchDevice() {
        ActivityController<SwitchDeviceActivity> controller = Robolectric.buildActivity(SwitchDeviceActivity.class).setup();
        // Idling lets the page's posted list building finish before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String rowName(SwitchDeviceActivity page, int row) {
        return ((TextView) page.deviceList.rows.getChildAt(row).findViewById(R.id.device_name)).getText().toString();
    }

    private static String nextPage(SwitchDeviceActivity page) {
        StandInTv.waitFor(page::isFinishing);
        return shadowOf(page).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsTheConnectedTvFirstAndConnectsTheChosenOne() {
        SwitchDeviceActivity page = openSwitchDevice().get();
        assertEquals(2, page.deviceList.rows.getChildCount());
        assertEquals("Living room TV", rowName(page, 0));
        // The first row carries connect state 2, the value the DeviceInfo given to onConnected has
        // in OptvModelTest.
        assertEquals(2, page.deviceAdapter.devices.get(0).getConnectState());
        assertEquals("Bedroom TV", rowName(page, 1));

        page.deviceList.rows.getChildAt(1).performClick();
        // The tapped row's state view shows at once; Bedroom TV is on, so MainActivity follows and
        // the model's current device becomes that TV.
        assertEquals(View.VISIBLE, page.deviceList.rows.getChildAt(1).findViewById(R.id.device_connect_state).getVisibility());
        assertEquals(MainActivity.class.getName(), nextPage(page));
        assertTrue(bedroom.isLinked());
        BluetoothDevice current = OptvModel.getInstance().getCurrentDevice().getBluetoothDevice();
        assertEquals(bedroom.device(), current);
    }

    @Test
    public void aTvThatIsOffOpensTheTvOffPage() {
        // Powered off, the chosen TV leads to TvActivity instead.
        bedroom.setPower(false);
        SwitchDeviceActivity page = openSwitchDevice().get();
        page.deviceList.rows.getChildAt(1).performClick();
        assertEquals(TvActivity.class.getName(), nextPage(page));
    }

    @Test
    public void aRefusingTvIsRetriedThreeTimesThenTheToastShowsAndTheRowsReset() {
        bedroom.refuseLinks(true);
        // A page opened and closed before leaves no presenter that retries as well.
        openSwitchDevice().pause().stop().destroy();
        SwitchDeviceActivity page = openSwitchDevice().get();
        // Counted after the presenter's callback, so its retry is queued before the clock moves on.
        AtomicInteger failures = new AtomicInteger();
        OptvModel.getInstance().registerCallback(new ResultCallback() {
            @Override
            public void onConnectFail(BluetoothDevice device, int status) {
                failures.incrementAndGet();
            }
        });
        page.deviceList.rows.getChildAt(1).performClick();
        // Four failures, one per 2-second step: the first try plus three retries, with no toast
        // until the fourth has failed.
        for (int attempt = 1; attempt <= 4; attempt++) {
            int expected = attempt;
            StandInTv.waitFor(() -> failures.get() == expected);
            assertEquals(null, ShadowToast.getLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        StandInTv.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Ten more seconds pass and the count is still 4, so no further retry follows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(4, failures.get());
        assertEquals(page.getString(R.string.connect_failed), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.heytap.wearable.R.id.hey_tv_toast)).getText().toString());
        // Every row is back to state 0 and the tapped row's state view is hidden again.
        for (DeviceInfo row : page.deviceAdapter.devices) {
            assertEquals(0, row.getConnectState());
        }
        assertEquals(View.GONE, page.deviceList.rows.getChildAt(1).findViewById(R.id.device_connect_state).getVisibility());
    }
}
