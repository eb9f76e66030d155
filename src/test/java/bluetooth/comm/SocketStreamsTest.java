/*
 * Tests SocketReader and SocketWriter on a connected Robolectric Bluetooth socket. The test feeds
 * bytes into the socket's input stream and reads back what the writer sent through its output
 * stream. The reader hands each chunk to its data receivers and calls its disconnect listener once
 * the socket closes. The writer sends its queue in order and calls its error listener when a write
 * fails. StandInTv.waitFor polls until the background threads have acted.
 */
package bluetooth.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import app.bluetooth.constants.ServiceUuids;

import host.StandInTv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** The socket threads under every job: reads in 990-byte chunks, writes in queue order, and both report a dead stream. */
@RunWith(RobolectricTestRunner.class)
public class SocketStreamsTest {

    private static BluetoothSocket connectedSocket() throws Exception {
        // Connects an RFCOMM socket to the SPP service UUID so both threads start on a live
        // socket.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(ServiceUuids.SPP_UUID);
        socket.connect();
        return socket;
    }

    @Test
    public void readerPassesChunksOfAtMost990BytesAndReportsAClosedSocket() throws Exception {
        BluetoothSocket socket = connectedSocket();
        byte[] burst = new byte[1000];
        for (int i = 0; i < burst.length; i++) {
            burst[i] = (byte) i;
        }
        // One 1000-byte write is more than a 990-byte chunk, so the reader must split it 990 + 10.
        shadowOf(socket).getInputStreamFeeder().write(burst);
        SocketReader reader = new SocketReader(socket);
        List<byte[]> chunks = new CopyOnWriteArrayList<>();
        AtomicBoolean closed = new AtomicBoolean();
        reader.addDataReceiver(chunks::add);
        reader.disconnectListener = () -> closed.set(true);
        reader.startReadLoop();

        StandInTv.waitFor(() -> chunks.size() == 2);
        assertEquals(990, chunks.get(0).length);
        assertEquals(10, chunks.get(1).length);
        // Byte i holds (byte) i, so the first chunk ends with 989 and the second starts with 990:
        // no byte is lost or repeated at the split.
        assertEquals((byte) 989, chunks.get(0)[989]);
        assertEquals((byte) 990, chunks.get(1)[0]);

        // Closing the socket ends the reader's stream, which must trigger the disconnect listener.
        socket.close();
        StandInTv.waitFor(closed::get);
    }

    @Test
    public void writerSendsInQueueOrderAndReportsAFailedWrite() throws Exception {
        BluetoothSocket socket = connectedSocket();
        SocketWriter writer = new SocketWriter(socket);
        AtomicBoolean failed = new AtomicBoolean();
        writer.errorListener = () -> failed.set(true);
        writer.write(new byte[] {1, 1}, null);
        // An empty array is queued between real writes; the six expected bytes show it adds
        // nothing to the stream.
        writer.write(new byte[0], null);
        writer.write(new byte[] {2}, null);
        writer.write(new byte[] {3, 3, 3}, null);
        writer.writeHandler.sendEmptyMessage(1281);

        InputStream sink = shadowOf(socket).getOutputStreamSink();
        byte[] written = new byte[6];
        int read = 0;
        // A single read may return fewer bytes than asked for, so this loops until exactly 2 + 0 +
        // 1 + 3 = 6 bytes have arrived.
        while (read < written.length) {
            read += sink.read(written, read, written.length - read);
        }
        assertArrayEquals(new byte[] {1, 1, 2, 3, 3, 3}, written);

        socket.close();
        // A write after close fails; the writer reports it and leaves its queue empty.
        writer.write(new byte[] {4}, null);
        StandInTv.waitFor(failed::get);
        assertTrue(writer.writeQueue.isEmpty());
    }
}
