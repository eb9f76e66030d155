/*
 * Drives ScanActivity under Robolectric against StandInTv and StandInRadio devices. Each test
 * opens the screen with open, moves the simulated clock with pass so discovery and connection
 * timers fire, then uses StandInTv.waitFor on a condition before checking row text, the toast, the
 * next started activity or the TV link. setUp resets app statics and puts two TVs and a phone in
 * range. tearDown destroys every controller in opened that is still alive and drops both TV links,
 * so no connection or static state carries into the next test.
 */
package com.heytap.wearable.optvassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.util.DeviceUtil;
import app.widget.dialog.CustomToast;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.optvassistant.model.ResultCallback;
import com.heytap.wearable.optvassistant.service.OptvService;

import host.AppStatics;
import host.StandInRadio;
import host.StandInTv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Scan and connect through ScanActivity and ScanPresenter, with the stand-in TVs and radio. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built by open is kept here so tearDown can take its activity down.
     */
    private final List<ActivityController<ScanActivity>> opened = new ArrayList<>();
    private StandInTv bondedTv;
    private StandInTv newTv;
    private BluetoothDevice phone;

    @Before
    public void setUp() {
        AppStatics.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The third and fourth arguments set power on and volume 30; OptvModelTest reads these
        // back as power state 1 and volume 30.
        bondedTv = new StandInTv("Living room TV", "1C:20:19:00:00:01", true, 30).bond();
        newTv = new StandInTv("Bedroom TV", "1C:20:19:00:00:02", false, 10);
        phone = StandInRadio.device("Phone", "A4:50:46:00:00:09");
        // The phone is in range too, yet no row ever shows it, so only TVs reach the list.
        StandInRadio.inRange(bondedTv.device(), newTv.device(), phone);
    }

    @After
    public void tearDown() {
        for (ActivityController<ScanActivity> controller : opened) {
            // An activity a test already destroyed is skipped rather than taken down a second
            // time.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        bondedTv.dropLink();
        newTv.dropLink();
        // Static state is reset after each test as well as before it.
        AppStatics.reset();
    }

    /** Opens the scan screen as LaunchActivity (0), the settings page (1) or a disconnect (2) does. */
    private ScanActivity open(int scanFrom) {
        Intent intent = new Intent(app, ScanActivity.class);
        // A value of 0 adds no extra at all, so the activity sees the intent without
        // scan_from_key, as it does after an unpair in SettingActivityTest.
        if (scanFrom != 0) {
            intent.putExtra("scan_from_key", scanFrom);
        }
        // setup runs create, start and resume, so the scan begins as it would on a real launch.
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Lets time pass on the simulated clock, giving the app's threads room to follow. */
    private static void pass(long millis) {
        // Time moves in whole 100 ms steps, so pass(250) runs three steps, or 300 ms. The 3 ms
        // real sleep per step lets other threads run between steps, and an interrupt restores the
        // thread's flag.
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String rows(ScanActivity activity) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.deviceList.rows.getChildCount(); i++) {
            View row = activity.deviceList.rows.getChildAt(i);
            TextView state = row.findViewById(R.id.device_connect_state);
            // Names are joined with ", ", and a row's state text is added in parentheses only
            // while its state view is visible, e.g. "Living room TV (Connecting…), Bedroom TV".
            names.append(i == 0 ? "" : ", ")
                    .append(((TextView) row.findViewById(R.id.device_name)).getText())
                    .append(state.getVisibility() == View.VISIBLE ? " (" + state.getText() + ")" : "");
        }
        return names.toString();
    }

    private static String toast() {
        // Returns null until a CustomToast has been shown; tests set CustomToast.instance back to
        // null so a later toast can be told apart.
        return CustomToast.instance == null ? null : ((TextView) CustomToast.instance.getView()
                .findViewById(com.heytap.wearable.R.id.hey_tv_toast)).getText().toString();
    }

    private static void tap(ScanActivity activity, int row) {
        activity.deviceList.rows.getChildAt(row).performClick();
        // idle runs the main-thread work the click posted without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextScreen(ScanActivity activity) {
        // The screen starts the next one and finishes, so the test waits for finishing before
        // reading the started intent.
        StandInTv.waitFor(() -> activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void scanListsBondedAndFoundTvsOnlyAndRefreshScansAgain() {
        // A bonded device that isn't a TV, to check that the bonded list is filtered too.
        BluetoothDevice headphones = StandInRadio.device("Headphones", "A4:50:46:00:00:08");
        shadowOf(headphones).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(DeviceUtil.getBondedDevices());
        bonded.add(headphones);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
        // newTv is in range twice but is listed once, so repeated discoveries of one device merge.
        StandInRadio.inRange(bondedTv.device(), newTv.device(), newTv.device(), phone);
        ScanActivity scan = open(0);
        assertEquals(View.VISIBLE, scan.loadingView.getVisibility());
        assertEquals("Searching for TVs…", scan.loadingText.getText().toString());

        pass(StandInRadio.DISCOVERY_MILLIS);
        StandInTv.waitFor(() -> scan.deviceList.getVisibility() == View.VISIBLE && !scan.presenter.bluetoothAdapter.isDiscovering());
        assertEquals(View.GONE, scan.loadingView.getVisibility());
        assertEquals("Living room TV, Bedroom TV", rows(scan));

        StandInTv thirdTv = new StandInTv("Kitchen TV", "1C:20:19:00:00:03", true, 5);
        // After this the list shows Living room TV and Kitchen TV, so inRange replaces what
        // discovery finds: Bedroom TV drops out, while the bonded Living room TV stays.
        StandInRadio.inRange(thirdTv.device());
        scan.refreshButton.performClick();
        assertEquals(View.VISIBLE, scan.loadingView.getVisibility());
        assertEquals(View.GONE, scan.deviceList.getVisibility());
        // At 8100 ms into the scan the list is already shown while discovery is still running.
        pass(8100);
        StandInTv.waitFor(() -> scan.deviceList.getVisibility() == View.VISIBLE);
        assertTrue("this scan's list shows mid-scan too", scan.presenter.bluetoothAdapter.isDiscovering());
        // Runs out the rest of the discovery time.
        pass(StandInRadio.DISCOVERY_MILLIS - 8100);
        StandInTv.waitFor(() -> scan.deviceList.getVisibility() == View.VISIBLE);
        assertEquals("Living room TV, Kitchen TV", rows(scan));

        StandInRadio.inRange(phone);
        // With only the phone in range and no bonded devices, no TV is found and the empty view
        // shows.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>());
        scan.refreshButton.performClick();
        pass(StandInRadio.DISCOVERY_MILLIS);
        StandInTv.waitFor(() -> scan.noDeviceView.getVisibility() == View.VISIBLE);
        assertEquals("No TV found", scan.noDeviceText.getText().toString());

        scan.findViewById(R.id.btn_open_setting).performClick();
        Intent settings = shadowOf(scan).getNextStartedActivity();
        // The settings button opens the system settings app with this app's package in the
        // packageName extra.
        assertEquals("com.android.settings", settings.getComponent().getPackageName());
        assertEquals("com.heytap.wearable.optvassistant", settings.getStringExtra("packageName"));
    }

    @Test
    public void bluetoothOffIsTurnedOnThenTheScanRuns() {
        // The adapter is off; opening the screen turns it on, after which the scan runs for one
        // step beyond the discovery time.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        ScanActivity scan = open(0);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(View.VISIBLE, scan.loadingView.getVisibility());
        pass(StandInRadio.DISCOVERY_MILLIS + 100);
        StandInTv.waitFor(() -> scan.deviceList.getVisibility() == View.VISIBLE);
        assertEquals("Living room TV, Bedroom TV", rows(scan));
    }

    @Test
    public void tapOnATvThatIsOnOpensTheRemoteScreen() {
        ScanActivity scan = open(0);
        pass(StandInRadio.DISCOVERY_MILLIS);
        StandInTv.waitFor(() -> scan.deviceList.getVisibility() == View.VISIBLE);
        tap(scan, 0);
        // The row shows its connecting state straight after the tap, before the link is made.
        assertEquals("Living room TV (Connecting…), Bedroom TV", rows(scan));
        assertEquals(MainActivity.class.getName(), nextScreen(scan));
        assertTrue(bondedTv.isLinked());
        // The first frame the TV gets has command id 6, the id getStateInfo sends in
        // OptvModelTest.
        assertEquals(6, bondedTv.received().get(0).commandId);
        assertEquals(OptvService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("1C:20:19:00:00:01", DeviceUtil.getPreferenceString(app, "last_connect_address_key"));
    }

    @Test
    public void aLaterScanAutoConnectsToTheLastTvAndOpensTheTvOffScreen() {
        // The stored last address is newTv, which is powered off, so the screen connects without a
        // tap and moves on to TvActivity.
        DeviceUtil.putPreferenceString(app, "last_connect_address_key", "1C:20:19:00:00:02");
        ScanActivity scan = open(0);
        pass(8000);
        StandInTv.waitFor(() -> scan.isFinishing());
        assertEquals(TvActivity.class.getName(), nextScreen(scan));
        assertTrue(newTv.isLinked());
    }

    @Test
    public void openedFromSettingsItListsOnlyNewTvsAndDoesNotAutoConnect() {
        StandInTv currentTv = new StandInTv("Office TV", "1C:20:19:00:00:04", true, 20);
        // Office TV is connected first so the model has a current device while the settings-mode
        // scan runs.
        OptvModel.getInstance().connect("1C:20:19:00:00:04");
        StandInTv.waitFor(() -> OptvModel.getInstance().getCurrentDevice() != null);
        DeviceUtil.putPreferenceString(app, "last_connect_address_key", "1C:20:19:00:00:02");
        StandInRadio.inRange(bondedTv.device(), currentTv.device(), newTv.device());
        ScanActivity scan = open(1);
        assertEquals(View.GONE, scan.mainTitleBar.getVisibility());
        assertEquals(View.VISIBLE, scan.backTitleBar.getVisibility());
        pass(StandInRadio.DISCOVERY_MILLIS);
        StandInTv.waitFor(() -> scan.deviceList.getVisibility() == View.VISIBLE);
        // Opened with 1, only Bedroom TV is listed: the bonded and current TVs are left out, and
        // the stored last address is not connected.
        assertEquals("Bedroom TV", rows(scan));
        assertFalse(newTv.isLinked());
        currentTv.dropLink();
    }

    @Test
    public void aRefusedTvIsRetriedFiveTimesWhileBondedThenTheToastShowsAndTheRowsReset() {
        bondedTv.refuseLinks(true);
        newTv.refuseLinks(true);
        ScanActivity scan = open(0);
        // Counted after the presenter's callback, so its retry is queued before the clock moves on.
        List<Integer> failures = new ArrayList<>();
        OptvModel.getInstance().registerCallback(new ResultCallback() {
            @Override
            public void onConnectFail(BluetoothDevice device, int status) {
                failures.add(status);
            }
        });
        pass(StandInRadio.DISCOVERY_MILLIS);
        StandInTv.waitFor(() -> scan.deviceList.getVisibility() == View.VISIBLE);

        // Bedroom TV is not bonded: it fails once, the toast shows after 3000 ms, and the failure
        // count stays at 1, so it is not retried.
        tap(scan, 1);
        StandInTv.waitFor(() -> failures.size() == 1);
        pass(3000);
        StandInTv.waitFor(() -> toast() != null);
        assertEquals("Connect failed", toast());
        assertEquals("Living room TV, Bedroom TV", rows(scan));
        assertEquals(1, failures.size());

        CustomToast.instance = null;
        tap(scan, 0);
        // The bonded TV fails six times, failures 2 through 7, one every 3000 ms step: the first
        // try plus five retries, with no toast until the last one.
        for (int attempt = 1; attempt <= 6; attempt++) {
            int failed = 1 + attempt;
            StandInTv.waitFor(() -> failures.size() == failed);
            assertNull(toast());
            pass(3000);
        }
        StandInTv.waitFor(() -> toast() != null);
        assertEquals(7, failures.size());
        assertEquals("Living room TV, Bedroom TV", rows(scan));
    }

    @Test
    public void aTvThatSendsNoStateWithin15SecondsIsDisconnected() {
        // The TV accepts the link but never answers with its state.
        bondedTv.setSilent(true);
        ScanActivity scan = open(0);
        pass(StandInRadio.DISCOVERY_MILLIS);
        StandInTv.waitFor(() -> scan.deviceList.getVisibility() == View.VISIBLE);
        tap(scan, 0);
        // Waits until the state request has reached the TV and the presenter's connect timeout is
        // queued on its handler.
        StandInTv.waitFor(() -> bondedTv.received().size() == 1
                && scan.presenter.handler.hasCallbacks(scan.presenter.connectTimeoutRunnable));
        // At 14800 ms the link still holds; the next 400 ms crosses 15 s, after which the TV is
        // disconnected, the toast shows, the rows reset and the screen stays open.
        pass(14800);
        assertTrue(bondedTv.isLinked());
        assertNull(toast());
        pass(400);
        StandInTv.waitFor(() -> toast() != null && !bondedTv.isLinked());
        assertEquals("Connect failed", toast());
        assertEquals("Living room TV, Bedroom TV", rows(scan));
        assertFalse(scan.isFinishing());
    }
}
