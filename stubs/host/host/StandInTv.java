package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import app.util.DeviceUtil;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.heytap.wearable.optvassistant.proto.OptvMessage;
import com.heytap.wearable.optvassistant.proto.TvStatusInfoRsp;
import com.heytap.wearable.optvassistant.proto.TvStatusInfoSync;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Stand-in TV (Robolectric host part, stubs/host). A TV is not rebuilt: this is the TV end of the
 * app's RFCOMM link, holding a power state and a volume. Every frame the app writes,
 * [service id, 4 bytes LE][command id, 4 bytes LE][body], is decoded with the project's own
 * message classes and answered the way the TV side of the protocol does:
 * <ul>
 *   <li>command 6 (state request): replies command 6, a {@code RspTVStatusInfo} of its state;</li>
 *   <li>command 2 ({@code TVControlAction}): applies it (volume; power off/on; the sleep setting
 *   turns it off; touchpad, main page and menu are only recorded), then pushes command 5, a
 *   {@code TVStatusSync} of its new state.</li>
 * </ul>
 * Frames of another service id or of another command are recorded and not answered; frames
 * shorter than the two ids are dropped. Power-off status 1 means on, 0 off.
 *
 * <pre>
 *   StandInTv tv = new StandInTv("TV", "1C:20:19:00:00:01", true, 30).bond();
 *   tv.device()                 its BluetoothDevice (named), as the adapter gives it to the app
 *   tv.bond()                   bond state BONDED, and added to the adapter's bonded devices
 *   tv.setPower(false), tv.setVolume(12)   a change on the TV; pushes command 5 while linked
 *   tv.isOn(), tv.volume(), tv.isLinked(), tv.isBonded()
 *   tv.received()               the frames the app sent, decoded ({@link Frame})
 *   tv.dropLink()               the link goes down: the app's blocked read and its writes fail;
 *                               returns once the app has closed its socket
 *   tv.refuseLinks(true)        the app's socket connect() fails with an IOException
 *   tv.setSilent(true)          state requests (command 6) are recorded and not answered
 *   StandInTv.waitFor(() -> …)  runs the main looper until the condition holds (5 s at most)
 * </pre>
 * Use a MAC that passes {@code DeviceUtil.isTvDevice}. A TV belongs to the test that made it:
 * TVs of an earlier test stop answering. Its link runs on its own thread; the app's replies
 * reach the main looper, so let the test run it ({@link #waitFor}).
 *
 * <p>The two shadows below are registered for every test in
 * src/test/resources/robolectric.properties. {@link DeviceShadow}: on a stand-in TV's device,
 * {@code createRfcommSocketToServiceRecord} gives a new socket linked to that TV (any other
 * device keeps Robolectric's one shared socket); {@code removeBond} also takes the device out of
 * the adapter's bonded devices and sends {@code ACTION_BOND_STATE_CHANGED}. {@link SocketShadow}:
 * as on Android, closing the socket or either of its streams closes the socket, and a read blocked
 * on a closed or dropped socket fails with an IOException, as writes do.
 */
public final class StandInTv {
    public static final int SERVICE_ID = 29;

    private static final Map<String, StandInTv> TVS = new ConcurrentHashMap<>();

    private final Application application = RuntimeEnvironment.getApplication();
    private final BluetoothDevice device;
    private final List<Frame> received = new CopyOnWriteArrayList<>();
    private volatile boolean on;
    private volatile int volume;
    private volatile boolean refusing;
    private volatile boolean silent;
    private volatile Link link;

    public StandInTv(String name, String mac, boolean on, int volume) {
        this.on = on;
        this.volume = volume;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        for (StandInTv old : TVS.values()) {
            if (old.application != application) {
                TVS.values().remove(old);
                Link oldLink = old.link;
                if (oldLink != null) {
                    oldLink.socket.dropped = true;
                }
            }
        }
        TVS.put(mac, this);
    }

    public BluetoothDevice device() {
        return device;
    }

    public StandInTv bond() {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setCreatedBond(true);
        Set<BluetoothDevice> bonded = bondedDevices();
        bonded.add(device);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
        return this;
    }

    public boolean isBonded() {
        return device.getBondState() == BluetoothDevice.BOND_BONDED;
    }

    public boolean isOn() {
        return on;
    }

    public int volume() {
        return volume;
    }

    public boolean isLinked() {
        Link current = link;
        return current != null && current.isUp();
    }

    public List<Frame> received() {
        return new ArrayList<>(received);
    }

    public void setPower(boolean on) {
        this.on = on;
        pushState();
    }

    public void setVolume(int volume) {
        this.volume = volume;
        pushState();
    }

    public void refuseLinks(boolean refuse) {
        refusing = refuse;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void dropLink() {
        Link current = link;
        if (current != null && !current.socket.closed) {
            current.socket.dropped = true;
            // The app tears the link down on the main looper; let that run now, not in the next test.
            waitFor(() -> current.socket.closed);
        }
    }

    /** Runs the main looper until the condition holds; fails after 5 seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("stand-in host: condition not met within 5 s");
            }
            sleep(5);
        }
    }

    private void pushState() {
        Link current = link;
        if (current != null) {
            current.tasks.add(() -> current.send(5, statusSync()));
        }
    }

    /** Runs on the link's thread: decodes one frame the app wrote and answers it. */
    private void onFrame(Link from, byte[] data) {
        if (data.length < 8) {
            return;
        }
        int serviceId = DeviceUtil.bytesToInt(data, 0);
        int commandId = DeviceUtil.bytesToInt(data, 4);
        byte[] body = Arrays.copyOfRange(data, 8, data.length);
        OptvMessage.TVControlAction action = null;
        if (serviceId == SERVICE_ID && commandId == 2) {
            try {
                action = OptvMessage.TVControlAction.parseFrom(body);
            } catch (InvalidProtocolBufferException e) {
                action = null;
            }
        }
        received.add(new Frame(serviceId, commandId, body, action));
        if (serviceId != SERVICE_ID) {
            return;
        }
        if (commandId == 6) {
            if (silent) {
                return;
            }
            from.send(6, TvStatusInfoRsp.RspTVStatusInfo.newBuilder()
                    .setPoweroffStatus(on ? 1 : 0).setVolume(volume).build());
        } else if (action != null) {
            apply(action);
            from.send(5, statusSync());
        }
    }

    /** Command 5's body: the TV's state as it is now. */
    private TvStatusInfoSync.TVStatusSync statusSync() {
        return TvStatusInfoSync.TVStatusSync.newBuilder().setPoweroffStatus(on ? 1 : 0).setVolumeStatus(volume).build();
    }

    private void apply(OptvMessage.TVControlAction action) {
        if (action.getPayloadCase() == OptvMessage.TVControlAction.PayloadCase.OFFON) {
            on = action.getOffon().getTvControlOffon() == 1;
        } else if (action.getPayloadCase() == OptvMessage.TVControlAction.PayloadCase.MENU) {
            OptvMessage.TVControlMenu menu = action.getMenu();
            if (menu.getPayloadCase() == OptvMessage.TVControlMenu.PayloadCase.VOLUME) {
                volume = menu.getVolume();
            } else if (menu.getPayloadCase() == OptvMessage.TVControlMenu.PayloadCase.SETTING
                    && menu.getSetting() == OptvMessage.TVControlSettingType.TV_SETTING_SLEEP) {
                on = false;
            }
        }
    }

    private static Set<BluetoothDevice> bondedDevices() {
        Set<BluetoothDevice> now = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        return now == null ? new LinkedHashSet<>() : new LinkedHashSet<>(now);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One frame the app sent: its ids, its body, and the action when it is a command 2. */
    public static final class Frame {
        public final int serviceId;
        public final int commandId;
        public final byte[] body;
        public final OptvMessage.TVControlAction action;

        Frame(int serviceId, int commandId, byte[] body, OptvMessage.TVControlAction action) {
            this.serviceId = serviceId;
            this.commandId = commandId;
            this.body = body;
            this.action = action;
        }

        @Override
        public String toString() {
            return "Frame{service " + serviceId + ", command " + commandId + ", " + action + "}";
        }
    }

    /** A connected socket's TV end: one thread that handles the app's frames and the TV's pushes. */
    private final class Link implements Runnable {
        final SocketShadow socket;
        final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
        final Thread thread = new Thread(this, "StandInTv link");

        Link(SocketShadow socket) {
            this.socket = socket;
        }

        boolean isUp() {
            return thread.isAlive() && !socket.closed && !socket.dropped;
        }

        @Override
        public void run() {
            try {
                while (!socket.closed && !socket.dropped && link == this) {
                    Runnable task = tasks.poll(5, TimeUnit.MILLISECONDS);
                    if (task != null) {
                        task.run();
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /** Writes one frame for the app once it has read the previous one, so frames stay apart. */
        void send(int commandId, MessageLite message) {
            byte[] body = message.toByteArray();
            byte[] frame = new byte[8 + body.length];
            System.arraycopy(DeviceUtil.intToBytes(SERVICE_ID), 0, frame, 0, 4);
            System.arraycopy(DeviceUtil.intToBytes(commandId), 0, frame, 4, 4);
            System.arraycopy(body, 0, frame, 8, body.length);
            try {
                while (socket.pipeIn().available() > 0 && isUp()) {
                    sleep(2);
                }
                if (isUp()) {
                    socket.getInputStreamFeeder().write(frame);
                    socket.getInputStreamFeeder().flush();
                }
            } catch (IOException e) {
                socket.dropped = true;
            }
        }
    }

    /** BluetoothDevice on the host: a stand-in TV's device links its sockets to that TV. */
    @Implements(BluetoothDevice.class)
    public static class DeviceShadow extends ShadowBluetoothDevice {
        @RealObject
        BluetoothDevice realDevice;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            StandInTv tv = TVS.get(realDevice.getAddress());
            if (tv == null || tv.application != RuntimeEnvironment.getApplication()) {
                return super.createRfcommSocketToServiceRecord(uuid);
            }
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ((SocketShadow) Shadow.extract(socket)).tv = tv;
            return socket;
        }

        @Implementation
        @Override
        protected boolean removeBond() {
            boolean removed = super.removeBond();
            if (removed) {
                Set<BluetoothDevice> bonded = bondedDevices();
                bonded.remove(realDevice);
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(bonded);
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, realDevice)
                        .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
                        .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDED));
            }
            return removed;
        }
    }

    /**
     * BluetoothSocket on the host. Reads come from Robolectric's feeder pipe, and fail once the
     * socket is closed or dropped; writes go to the linked TV, or to Robolectric's sink pipe when
     * no TV is linked.
     */
    @Implements(BluetoothSocket.class)
    public static class SocketShadow extends ShadowBluetoothSocket {
        volatile StandInTv tv;
        volatile boolean closed;
        volatile boolean dropped;
        private Link link;
        private final InputStream input = new LinkInput();
        private final OutputStream output = new LinkOutput();

        @Implementation
        @Override
        protected void connect() throws IOException {
            StandInTv peer = tv;
            if (peer != null && peer.refusing) {
                throw new IOException("read failed, socket might closed or timeout, read ret: -1");
            }
            super.connect();
            if (peer != null && !closed) {
                link = peer.new Link(this);
                peer.link = link;
                link.thread.start();
            }
        }

        @Implementation
        @Override
        protected void close() throws IOException {
            closed = true;
            super.close();
        }

        @Implementation
        @Override
        protected InputStream getInputStream() {
            return input;
        }

        @Implementation
        @Override
        protected OutputStream getOutputStream() {
            return output;
        }

        InputStream pipeIn() {
            return super.getInputStream();
        }

        OutputStream pipeOut() {
            return super.getOutputStream();
        }

        void checkOpen() throws IOException {
            if (closed) {
                throw new IOException("socket closed");
            }
            if (dropped) {
                throw new IOException("bt socket closed, read return: -1");
            }
        }

        private final class LinkInput extends InputStream {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 255;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                if (length == 0) {
                    return 0;
                }
                while (true) {
                    checkOpen();
                    int available = pipeIn().available();
                    if (available > 0) {
                        return pipeIn().read(buffer, offset, Math.min(length, available));
                    }
                    sleep(2);
                }
            }

            @Override
            public int available() throws IOException {
                return closed || dropped ? 0 : pipeIn().available();
            }

            @Override
            public void close() throws IOException {
                SocketShadow.this.close();
            }
        }

        private final class LinkOutput extends OutputStream {
            @Override
            public void write(int oneByte) throws IOException {
                write(new byte[] {(byte) oneByte}, 0, 1);
            }

            @Override
            public void write(byte[] data, int offset, int length) throws IOException {
                checkOpen();
                Link current = link;
                if (current != null) {
                    byte[] frame = Arrays.copyOfRange(data, offset, offset + length);
                    current.tasks.add(() -> tv.onFrame(current, frame));
                } else if (tv != null) {
                    throw new IOException("socket not connected");
                } else {
                    pipeOut().write(data, offset, length);
                }
            }

            @Override
            public void flush() throws IOException {
                checkOpen();
                if (tv == null) {
                    pipeOut().flush();
                }
            }

            @Override
            public void close() throws IOException {
                SocketShadow.this.close();
            }
        }
    }
}
