/*
 * Exercises the OptvModel singleton from getInstance against a bonded StandInTv: connecting,
 * following the TV's state, sending commands and the disconnect path. Seen records the latest
 * DeviceInfo passed to each event, so tests wait on its fields. Frames the TV receives are checked
 * for service id 29 and their command ids, and onMessageReceived is fed raw bytes to check which
 * frames reach onStateInfoReceived. The daily-count test clears mInstance so a fresh model loads
 * connect_count_key from preferences.
 */
package com.heytap.wearable.optvassistant.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;

import app.base.mvp.BaseActivity;
import app.bluetooth.client.DeviceManager;
import app.util.DeviceUtil;

import com.heytap.wearable.optvassistant.activity.ScanActivity;
import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.optvassistant.proto.OptvMessage;
import com.heytap.wearable.optvassistant.proto.OptvMessage.TVControlAction;
import com.heytap.wearable.optvassistant.proto.TvStatusInfoSync;
import com.heytap.wearable.optvassistant.service.OptvService;

import host.AppStatics;
import host.StandInTv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** Connecting, the TV state and disconnecting through OptvModel, DeviceManager and ClientDevice against the stand-in TV, and the protocol rules under them. */
@RunWith(RobolectricTestRunner.class)
public class OptvModelTest {
    private static final String TV_MAC = "1C:20:19:00:00:01";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInTv tv;
    private OptvModel model;
    private Seen seen;

    /** What OptvModel reports to its callbacks. */
    static class Seen extends ResultCallback {
        /**
         * Each field holds only the most recent DeviceInfo of its event, and disconnected stays
         * true once set.
         */
        DeviceInfo connected;
        DeviceInfo state;
        boolean disconnected;

        @Override
        public void onConnected(DeviceInfo deviceInfo) {
            connected = deviceInfo;
        }

        @Override
        public void onStateInfoReceived(DeviceInfo deviceInfo) {
            state = deviceInfo;
        }

        @Override
        public void onDisconnected(DeviceInfo deviceInfo) {
            disconnected = true;
        }
    }

    @Before
    public void setUp() {
        AppStatics.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        tv = new StandInTv("Living room TV", TV_MAC, true, 30).bond();
        model = OptvModel.getInstance();
        seen = new Seen();
        // Seen is registered before any connect so no event is missed.
        model.registerCallback(seen);
    }

    @After
    public void tearDown() {
        tv.dropLink();
        AppStatics.reset();
    }

    private void connect() {
        model.connect(TV_MAC);
        StandInTv.waitFor(() -> seen.connected != null);
    }

    @Test
    public void connectReachesTheTvStateFollowsItAndLeavesOnADroppedLink() {
        Activity remote = Robolectric.buildActivity(Activity.class).create().get();
        // A plain activity on BaseActivity.activityStack gives the disconnect handling an activity
        // to leave: it starts ScanActivity with scan_from_key 2 from it and finishes it.
        BaseActivity.activityStack.add(remote);
        connect();
        assertEquals(2, seen.connected.getConnectState());
        assertEquals(tv.device(), seen.connected.getBluetoothDevice());
        assertTrue(model.isDeviceConnected());
        assertEquals(TV_MAC, DeviceUtil.getPreferenceString(app, "last_connect_address_key"));

        model.getStateInfo();
        StandInTv.waitFor(() -> seen.state != null);
        // A powered-on TV reads back as power-off status 1.
        assertEquals(1, seen.state.getPowerOffStatus());
        assertEquals(30, seen.state.getVolume());

        // Changes made on the TV side reach the model without a new request.
        tv.setVolume(12);
        StandInTv.waitFor(() -> seen.state.getVolume() == 12);
        tv.setPower(false);
        StandInTv.waitFor(() -> seen.state.getPowerOffStatus() == 0);
        // Sending 1 turns the TV back on, and the model sees status 1 again.
        model.setPowerOffState(1);
        StandInTv.waitFor(() -> tv.isOn() && seen.state.getPowerOffStatus() == 1);

        tv.dropLink();
        StandInTv.waitFor(() -> seen.disconnected);
        assertFalse(model.isDeviceConnected());
        Intent scan = shadowOf(remote).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(2, scan.getIntExtra("scan_from_key", 0));
        assertTrue(remote.isFinishing());
        List<ShadowContentResolver.UpdateStatement> updates = shadowOf(app.getContentResolver()).getUpdateStatements();
        ContentValues indicator = updates.get(updates.size() - 1).getContentValues();
        // The last content update sets tv_assistant_state to false, and OptvService is stopped.
        assertEquals(Boolean.FALSE, indicator.getAsBoolean("tv_assistant_state"));
        assertEquals(OptvService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void eachCommandGoesOutAsOneFrameWithItsIdsAndBody() {
        connect();
        model.getStateInfo();
        model.touch(OptvMessage.TVControlTouchpadType.TV_ACTION_MOVE_UP);
        model.mainPage();
        model.menuPage();
        model.controlVolume(40);
        model.sleepSetting();
        // Six calls give six frames, in call order.
        StandInTv.waitFor(() -> tv.received().size() == 6);

        List<StandInTv.Frame> frames = tv.received();
        for (StandInTv.Frame frame : frames) {
            assertEquals(29, frame.serviceId);
        }
        // The state request has id 6 and an empty body; every control command uses id 2 and
        // carries a TVControlAction.
        assertEquals(6, frames.get(0).commandId);
        assertEquals(0, frames.get(0).body.length);
        for (StandInTv.Frame frame : frames.subList(1, 6)) {
            assertEquals(2, frame.commandId);
        }
        assertEquals(OptvMessage.TVControlTouchpadType.TV_ACTION_MOVE_UP,
                frames.get(1).action.getTouchpad().getTvControlTouchpad());
        assertEquals(1, frames.get(2).action.getMenu().getMainpage());
        assertEquals(1, frames.get(3).action.getMenu().getMenu());
        assertEquals(40, frames.get(4).action.getMenu().getVolume());
        assertEquals(OptvMessage.TVControlSettingType.TV_SETTING_SLEEP, frames.get(5).action.getMenu().getSetting());
        // The TV applies the volume of 40, and the sleep setting leaves it off.
        assertEquals(40, tv.volume());
        assertFalse("the sleep setting turns the TV off", tv.isOn());

        model.setPowerOffState(1);
        StandInTv.waitFor(() -> tv.received().size() == 7);
        TVControlAction power = tv.received().get(6).action;
        // The power change goes out as an OFFON payload and turns the TV on again.
        assertEquals(TVControlAction.PayloadCase.OFFON, power.getPayloadCase());
        assertTrue(tv.isOn());
    }

    @Test
    public void framesOfAnotherServiceOrTooShortAreIgnored() {
        // The body is a TVStatusSync with power status 1 and volume 9.
        byte[] sync = TvStatusInfoSync.TVStatusSync.newBuilder().setPoweroffStatus(1).setVolumeStatus(9).build().toByteArray();
        // The two heads differ only in the first byte, 28 against the 29 that the TV's frames
        // carry.
        byte[] foreign = concat(new byte[] {28, 0, 0, 0, 5, 0, 0, 0}, sync);
        byte[] ours = concat(new byte[] {29, 0, 0, 0, 5, 0, 0, 0}, sync);

        model.onMessageReceived(tv.device(), foreign);
        // Cut to 7 bytes, the frame is shorter than its 8-byte head, and like the foreign one
        // leaves seen.state null.
        model.onMessageReceived(tv.device(), Arrays.copyOf(ours, 7));
        assertNull(seen.state);

        model.onMessageReceived(tv.device(), ours);
        assertEquals(9, seen.state.getVolume());
        assertEquals(1, seen.state.getPowerOffStatus());
    }

    @Test
    public void dailyConnectCountKeepsTodaysTvsAndDropsAnotherDays() throws Exception {
        String today = DeviceUtil.getCurrentDate();
        // Stored count for today with one other TV's address already in it.
        DeviceUtil.putPreferenceString(app, "connect_count_key",
                "{\"count_date_key\":\"" + today + "\",\"count_connected_key\":[\"1C:20:19:00:00:02\"]}");
        // Clearing mInstance makes getInstance build a new model that loads the stored list into
        // mCacheMap, here one entry.
        OptvModel.mInstance = null;
        model = OptvModel.getInstance();
        model.registerCallback(seen);
        StandInTv.waitFor(() -> model.mCacheMap.size() == 1);

        connect();
        // Connecting the same TV twice adds it once, so the count is 2: the stored address plus
        // TV_MAC.
        connect();
        StandInTv.waitFor(() -> DeviceUtil.getPreferenceString(app, "connect_count_key").contains(TV_MAC));
        model.connectCount();
        assertTrue(ShadowLog.getLogsForTag("StatsReporter").get(0).msg.contains("eventId=tv_connect_count values={count=2}"));

        DeviceUtil.putPreferenceString(app, "connect_count_key",
                "{\"count_date_key\":\"2000-01-01\",\"count_connected_key\":[\"1C:20:19:00:00:02\"]}");
        OptvModel.mInstance = null;
        model = OptvModel.getInstance();
        StandInTv.waitFor(() -> DeviceUtil.getPreferenceString(app, "connect_count_key").isEmpty());
        assertTrue(model.mCacheMap.isEmpty());
    }

    /**
     * Appends body after head, e.g. an 8-byte head and a 4-byte body give a 12-byte frame.
     */
    private static byte[] concat(byte[] head, byte[] body) {
        byte[] frame = Arrays.copyOf(head, head.length + body.length);
        System.arraycopy(body, 0, frame, head.length, body.length);
        return frame;
    }
}
