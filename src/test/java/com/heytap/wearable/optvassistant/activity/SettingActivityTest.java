/*
 * Drives SettingActivity after a StandInTv is connected through OptvModel. It checks the two
 * switches against stored preferences and StatsReporter log lines, the items that start
 * SwitchDeviceActivity and ScanActivity, and the unpair dialog. connect is static and is reused by
 * SwitchDeviceActivityTest; it returns once the model has a current device and the TV reports a
 * link. The switch-device item shows with two bonded TVs and stays hidden with one.
 */
package com.heytap.wearable.optvassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.util.DeviceUtil;
import app.widget.dialog.WearDialog;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.support.widget.HeySwitch;

import host.AppStatics;
import host.StandInTv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The settings page with the stand-in TVs, and the rule that shows the switch-device item. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInTv livingRoom;

    @Before
    public void setUp() {
        AppStatics.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        livingRoom = new StandInTv("Living room TV", "1C:20:19:00:00:01", true, 30).bond();
    }

    @After
    public void tearDown() {
        livingRoom.dropLink();
        AppStatics.reset();
    }

    /** Connects the way the scan page does, through the model. */
    static void connect(StandInTv tv) {
        OptvModel model = OptvModel.getInstance();
        model.connect(tv.device().getAddress());
        // Both conditions are needed: the model's current device and the TV's own link state.
        StandInTv.waitFor(() -> model.getCurrentDevice() != null && tv.isLinked());
    }

    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Idling after setup lets posted work finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private static void waitForReport(String event, int state) {
        // Builds e.g. "eventId=tv_sleep_shutdown_switch values={state=0}", and any log line
        // containing it counts.
        String expected = "eventId=" + event + " values={state=" + state + "}";
        StandInTv.waitFor(() -> ShadowLog.getLogsForTag("StatsReporter").stream()
                .anyMatch(log -> log.msg.contains(expected)));
    }

    @Test
    public void switchesShowStoreAndReportTheItemsOpenTheirPagesAndUnpairForgetsTheTv() {
        // A second bonded TV is what makes the switch-device item visible below.
        new StandInTv("Bedroom TV", "1C:20:19:00:00:02", true, 20).bond();
        connect(livingRoom);
        // The two switches start from these stored values, each opposite to the other.
        DeviceUtil.putPreferenceBoolean(app, "CALL_INCOMING_KEY", false);
        DeviceUtil.putPreferenceBoolean(app, "SLEEP_OFF_TV_KEY", true);
        SettingActivity settings = openSettings();

        HeySwitch call = settings.callSwitchItem.getHeySwitch();
        HeySwitch sleepOff = settings.sleepOffSwitchItem.getHeySwitch();
        assertFalse(call.isChecked());
        assertTrue(sleepOff.isChecked());
        // Each click flips the switch, stores the new value and reports it, state 1 for the call
        // switch and 0 for sleep-off.
        call.performClick();
        sleepOff.performClick();
        StandInTv.waitFor(() -> DeviceUtil.getPreferenceBoolean(app, "CALL_INCOMING_KEY", false)
                && !DeviceUtil.getPreferenceBoolean(app, "SLEEP_OFF_TV_KEY", true));
        waitForReport("tv_intelligent_sensing_switch", 1);
        waitForReport("tv_sleep_shutdown_switch", 0);

        assertEquals(View.VISIBLE, settings.switchDeviceView.getVisibility());
        settings.switchDeviceView.performClick();
        assertEquals(SwitchDeviceActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.item_add_device).performClick();
        Intent scan = shadowOf(settings).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The add-device item opens the scan with scan_from_key 1, the list-only-new mode checked
        // in ScanActivityTest.
        assertEquals(1, scan.getIntExtra("scan_from_key", 0));

        // Confirming unpair drops the link, unbonds the TV, clears the last address to an empty
        // string, disconnects the model, reopens the scan without scan_from_key and closes both
        // the page and the dialog.
        settings.findViewById(R.id.text_unpair_device).performClick();
        WearDialog dialog = (WearDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.heytap.wearable.R.id.positive_id).performClick();
        StandInTv.waitFor(() -> !livingRoom.isLinked());
        assertFalse(livingRoom.isBonded());
        assertFalse(BluetoothAdapter.getDefaultAdapter().getBondedDevices().contains(livingRoom.device()));
        assertEquals("", DeviceUtil.getPreferenceString(app, "last_connect_address_key"));
        assertFalse(OptvModel.getInstance().isDeviceConnected());
        scan = shadowOf(settings).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertFalse(scan.hasExtra("scan_from_key"));
        assertTrue(settings.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchDeviceItemStaysHiddenWithOneBondedTv() {
        connect(livingRoom);
        SettingActivity settings = openSettings();
        assertEquals(View.GONE, settings.switchDeviceView.getVisibility());
        // With no stored CALL_INCOMING_KEY the call switch starts checked.
        assertTrue("the stored default shows", settings.callSwitchItem.getHeySwitch().isChecked());
    }
}
