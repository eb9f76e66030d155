package bluetooth.comm;

import app.util.DeviceUtil;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.OutputStream;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Sends byte arrays to a Bluetooth socket from a dedicated HandlerThread. write can be called from
 * any thread and adds data to the tail of writeQueue. A message with what 1281 starts a loop on
 * the writer thread that blocks on the queue, then writes and flushes each array it takes. Any
 * write exception ends the loop and notifies errorListener, after which nothing more is sent until
 * a new loop is started.
 */
public class SocketWriter {
    public BluetoothSocket socket;
    public final HandlerThread writerThread;
    public final Handler writeHandler;
    public BlockingDeque<byte[]> writeQueue = new LinkedBlockingDeque<>();
    public OutputStream outputStream;
    public StreamErrorListener errorListener;

    public SocketWriter(BluetoothSocket socket) {
        this.socket = socket;
        writerThread = new HandlerThread("SocketWriter");
        writerThread.start();
        writeHandler = new Handler(writerThread.getLooper(), writeLoopCallback);
    }

    public final Handler.Callback writeLoopCallback = message -> {
        // 1281: start the write loop
        if (message.what == 1281) {
            while (true) {
                try {
                    // If take is interrupted, data stays empty and the check below skips it, so an
                    // interrupt does not end the loop.
                    byte[] data = new byte[0];
                    try {
                        data = writeQueue.take();
                    } catch (InterruptedException exception) {
                        DeviceUtil.logError("SocketWriter", "[getWritingByte] Exception:" + exception.getMessage());
                    }
                    if (data.length == 0) {
                        continue;
                    }
                    // The stream is stored in the field so that disconnect handling can close it.
                    outputStream = socket.getOutputStream();
                    outputStream.write(data);
                    outputStream.flush();
                } catch (Exception ex) {
                    DeviceUtil.logError("SocketWriter", "[handleStartWriteLoop] Exception:" + ex.getMessage());
                    onWriteLoopExit();
                    break;
                }
            }
        }
        return false;
    };

    /**
     * putLast together with take from the head sends the arrays in the order they were queued.
     */
    public void write(byte[] data, WriteCallback callback) {
        // Success here means only that the data was queued, not that it was sent. The callback
        // runs on the caller's thread, and 103 is reported when putLast is interrupted.
        boolean result = false;
        try {
            writeQueue.putLast(data);
            result = true;
        } catch (InterruptedException exception) {
            DeviceUtil.logError("SocketWriter", "[write] InterruptedException:" + exception.getMessage());
        }
        if (callback == null) {
            return;
        }
        if (result) {
            callback.onSuccess();
        } else {
            callback.onFailure(103);
        }
    }

    private void onWriteLoopExit() {
        DeviceUtil.logDebug("SocketWriter", "[onWriteLoopExit]");
        if (errorListener != null) {
            errorListener.onStreamClosed();
        }
    }
}
