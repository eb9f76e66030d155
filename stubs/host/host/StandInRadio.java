package host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in radio (Robolectric host part, stubs/host). The Bluetooth stack is not rebuilt: this is
 * what the phone's adapter broadcasts around the calls the app makes, for the devices said to be
 * in range. Robolectric's adapter only records them.
 * <ul>
 *   <li>{@code startDiscovery()} (adapter on): {@code ACTION_DISCOVERY_STARTED} at once, then one
 *   {@code BluetoothDevice.ACTION_FOUND} (extras {@code EXTRA_DEVICE}, {@code EXTRA_NAME}) per
 *   device in range, the n-th {@link #FOUND_INTERVAL_MILLIS} x n later, then
 *   {@code ACTION_DISCOVERY_FINISHED} at {@link #DISCOVERY_MILLIS}; {@code isDiscovering()} is
 *   true in between;</li>
 *   <li>{@code cancelDiscovery()} during a discovery: the finds not yet sent are dropped and
 *   {@code ACTION_DISCOVERY_FINISHED} is sent at once;</li>
 *   <li>{@code enable()} while not on: the adapter is on at once and
 *   {@code ACTION_STATE_CHANGED} goes out for {@code STATE_TURNING_ON}, then {@code STATE_ON}.</li>
 * </ul>
 *
 * <pre>
 *   StandInRadio.inRange(tv.device(), otherTv.device(), StandInRadio.device("Phone", "A4:50:46:00:00:01"))
 *   StandInRadio.device(name, mac)   a named remote device, such as one that is not a TV
 * </pre>
 * A device listed twice is found twice. The broadcasts are posted to the main looper on its
 * simulated clock: let time pass ({@code shadowOf(Looper.getMainLooper()).idleFor(...)}) for the
 * finds and the end of a discovery. {@link AdapterShadow} is registered for every test in
 * src/test/resources/robolectric.properties; what is in range belongs to the test's adapter.
 */
public final class StandInRadio {
    public static final long FOUND_INTERVAL_MILLIS = 1000;
    public static final long DISCOVERY_MILLIS = 12000;

    private StandInRadio() {
    }

    /** These devices, and no others, answer the following discoveries (in this order). */
    public static void inRange(BluetoothDevice... devices) {
        AdapterShadow radio = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        radio.inRange = new ArrayList<>(Arrays.asList(devices));
    }

    /** A remote device with this name and address. */
    public static BluetoothDevice device(String name, String mac) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        return device;
    }

    /** BluetoothAdapter on the host: discovery and turning on broadcast as the stack does. */
    @Implements(BluetoothAdapter.class)
    public static class AdapterShadow extends ShadowBluetoothAdapter {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<Runnable> pending = new ArrayList<>();
        volatile List<BluetoothDevice> inRange = new ArrayList<>();

        @Resetter
        public static void reset() {
            ShadowBluetoothAdapter.reset();
        }

        @Implementation
        @Override
        protected synchronized boolean startDiscovery() {
            if (!isEnabled()) {
                return false;
            }
            if (isDiscovering()) {
                return true;
            }
            super.startDiscovery();
            send(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED), 0);
            List<BluetoothDevice> found = inRange;
            for (int i = 0; i < found.size(); i++) {
                BluetoothDevice device = found.get(i);
                pending.add(send(new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                        .putExtra(BluetoothDevice.EXTRA_NAME, device.getName()), FOUND_INTERVAL_MILLIS * (i + 1)));
            }
            Runnable finish = this::finish;
            pending.add(finish);
            main.postDelayed(finish, DISCOVERY_MILLIS);
            return true;
        }

        @Implementation
        @Override
        protected synchronized boolean cancelDiscovery() {
            if (isDiscovering()) {
                finish();
            }
            return true;
        }

        @Implementation
        @Override
        protected boolean enable() {
            boolean wasOn = isEnabled();
            super.enable();
            if (!wasOn) {
                send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                        .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_OFF)
                        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON), 0);
                send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                        .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, BluetoothAdapter.STATE_TURNING_ON)
                        .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON), 0);
            }
            return true;
        }

        private synchronized void finish() {
            for (Runnable runnable : pending) {
                main.removeCallbacks(runnable);
            }
            pending.clear();
            super.cancelDiscovery();
            send(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED), 0);
        }

        /** Sends the broadcast now (delay 0: to the receivers registered now) or later. */
        private Runnable send(Intent intent, long delayMillis) {
            Runnable broadcast = () -> RuntimeEnvironment.getApplication().sendBroadcast(intent);
            if (delayMillis == 0) {
                broadcast.run();
            } else {
                main.postDelayed(broadcast, delayMillis);
            }
            return broadcast;
        }
    }
}
