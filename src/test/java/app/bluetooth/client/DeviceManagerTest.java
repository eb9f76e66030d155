/*
 * Runs DeviceManager against a bonded TV on Robolectric's Bluetooth adapter. The listener turns
 * each callback into a string in events, so a test checks results by comparing that list. setUp
 * and tearDown reset the shared statics, including the receiver registry singleton, so no test
 * carries a registration or client into the next. Several steps finish asynchronously: the tests
 * wait on StandInTv.waitFor or advance the main looper before asserting.
 */
package app.bluetooth.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import app.bluetooth.constants.ServiceUuids;

import bluetooth.comm.BluetoothReceiverRegistry;
import bluetooth.comm.ConnectionListener;
import bluetooth.comm.WriteCallback;

import host.AppStatics;
import host.StandInTv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** DeviceManager's failure codes and unpairing, which the connect, retry and settings jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private static final String TV_MAC = "1C:20:19:00:00:07";

    /**
     * Copy-on-write, so the listener can add entries from another thread while the test reads the
     * list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private DeviceManager manager;
    private StandInTv tv;

    @Before
    public void setUp() {
        AppStatics.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The TV is bonded before the manager is built.
        tv = new StandInTv("TV", TV_MAC, true, 30).bond();
        manager = new DeviceManager(RuntimeEnvironment.getApplication());
        manager.connectionListener = new ConnectionListener() {
            @Override
            public void onConnected(BluetoothDevice device) {
                events.add("connected " + device.getAddress());
            }

            @Override
            public void onDisconnected(BluetoothDevice device) {
                events.add("disconnected " + device.getAddress());
            }

            @Override
            public void onConnectFail(BluetoothDevice device, int error) {
                events.add("fail " + (device == null ? null : device.getAddress()) + " " + error);
            }
        };
    }

    @After
    public void tearDown() {
        tv.dropLink();
        AppStatics.reset();
    }

    @Test
    public void connectFailuresReportTheirCodes() {
        // With Bluetooth disabled, connect fails at once with code 0 and no device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        manager.connect(TV_MAC);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A lower-case address is refused with code 1, also synchronously, since the assert below
        // runs without waiting.
        manager.connect("1c:20:19:00:00:07");
        assertEquals(List.of("fail null 0", "fail null 1"), events);
        assertTrue("no client is made for a refused address", manager.devices.isEmpty());

        // A refused link reports code 3, this time with the device address.
        tv.refuseLinks(true);
        manager.connect(TV_MAC);
        StandInTv.waitFor(() -> events.size() == 3);
        assertEquals("fail " + TV_MAC + " 3", events.get(2));
        assertNull("the failed socket is dropped for the retry", manager.devices.get(TV_MAC).getSocket());
        ConnectionListener listener = manager.connectionListener;
        // With no listener set, a failed connect must not throw and must still drop the socket.
        // events stays at three entries.
        manager.connectionListener = null;
        manager.connect(TV_MAC);
        StandInTv.waitFor(() -> manager.devices.get(TV_MAC).getSocket() == null);
        manager.connectionListener = listener;

        tv.refuseLinks(false);
        manager.connect(TV_MAC);
        // The fourth event can only come from the successful connect.
        StandInTv.waitFor(() -> events.size() == 4);
        assertEquals("connected " + TV_MAC, events.get(3));
        assertTrue(tv.isLinked());
    }

    @Test
    public void aConnectThatTimesOutIsReportedOnceAndTheRetryConnects() throws Exception {
        // The client's socket blocks on connect, so connect hangs until the timeout fires.
        ClientDevice client = manager.getOrCreateDevice(TV_MAC);
        BluetoothSocket silent = tv.device().createRfcommSocketToServiceRecord(ServiceUuids.SPP_UUID);
        shadowOf(silent).blockConnect();
        client.setSocket(silent);
        manager.connect(TV_MAC);
        // Advancing the main looper by CONNECT_TIMEOUT_MS after the message is queued fires it
        // exactly once, and this yields one failure event with code 2.
        StandInTv.waitFor(() -> client.mainHandler.hasMessages(257)); // the armed timeout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ClientDevice.CONNECT_TIMEOUT_MS));
        assertEquals(List.of("fail " + TV_MAC + " 2"), events);
        // The retry succeeds, so the blocked socket is not reused.
        manager.connect(TV_MAC);
        StandInTv.waitFor(() -> events.size() == 2);
        assertEquals("connected " + TV_MAC, events.get(1));
        assertTrue(tv.isLinked());
    }

    @Test
    public void sendingWithoutALinkFailsAsDisconnected() {
        // -1 marks that no callback ran, which tells that case apart from success, which writes 0.
        int[] failure = {-1};
        manager.sendMessage(TV_MAC, new byte[8], new WriteCallback() {
            @Override
            public void onSuccess() {
                failure[0] = 0;
            }

            @Override
            public void onFailure(int error) {
                failure[0] = error;
            }
        });
        // The failure is reported synchronously, because the assert runs without waiting.
        assertEquals(101, failure[0]);
    }

    @Test
    public void removeDeviceClosesTheLinkAndRemovesTheBond() {
        manager.connect(TV_MAC);
        StandInTv.waitFor(tv::isLinked);
        BluetoothReceiverRegistry registry = BluetoothReceiverRegistry.getInstance();
        // The first connect registered the shared receiver.
        assertTrue(registry.registered);
        // Removing another client keeps the shared receiver for this one.
        manager.getOrCreateDevice("1C:20:19:00:00:08");
        manager.removeDevice("1C:20:19:00:00:08");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // Idling the main looper delivers the broadcast before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.contains("fail " + TV_MAC + " 0"));

        // Removal closes the link, unbonds the TV, empties devices, unregisters the receiver and
        // clears bondCallbacks. It raises no disconnected event.
        manager.removeDevice(TV_MAC);
        StandInTv.waitFor(() -> !tv.isLinked());
        assertFalse(tv.isBonded());
        assertFalse(BluetoothAdapter.getDefaultAdapter().getBondedDevices().contains(tv.device()));
        assertTrue(manager.devices.isEmpty());
        assertFalse(registry.registered);
        assertTrue(registry.bondCallbacks.isEmpty());
        assertFalse("listeners were cleared first", events.contains("disconnected " + TV_MAC));
    }
}
