/*
 * Reads a Bluetooth socket's input stream on its own HandlerThread and forwards each chunk as a
 * new array. startReadLoop posts message 769, and that message runs a blocking read loop on the
 * reader thread. The loop ends at end of stream or on an IOException, and in both cases
 * disconnectListener is told the stream closed. closeStream closes the stream, drops pending
 * messages and quits the thread. dataReceiver and disconnectListener run on the reader thread, so
 * receivers must move work to another thread themselves, as BaseBluetoothDevice does.
 */
package bluetooth.comm;

import app.util.DeviceUtil;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class SocketReader {
    public BluetoothSocket socket;
    public final HandlerThread readerThread;
    public final Handler readHandler;
    public InputStream inputStream;
    public StreamErrorListener disconnectListener;
    public DataReceiverCallback dataReceiver;

    public SocketReader(BluetoothSocket socket) {
        this.socket = socket;
        readerThread = new HandlerThread("SocketReader");
        readerThread.start();
        readHandler = new Handler(readerThread.getLooper(), readLoopCallback);
    }

    public final Handler.Callback readLoopCallback = message -> {
        // 769: start the read loop
        if (message.what == 769) {
            // Each read delivers at most 990 bytes, so a 2000-byte message takes at least three
            // callbacks.
            byte[] buffer = new byte[990];
            int len = 0;
            try {
                while (len >= 0) {
                    // The stream is stored in the field so that closeStream can close it from
                    // another thread.
                    inputStream = socket.getInputStream();
                    // A len of 0 delivers nothing and the loop reads again; end of stream (-1)
                    // ends the loop, which reports the closed stream.
                    len = inputStream.read(buffer);
                    if (len > 0) {
                        // The buffer is reused by the next read, so each callback gets its own
                        // array of exactly len bytes.
                        byte[] readData = Arrays.copyOfRange(buffer, 0, len);
                        DeviceUtil.logDebug("SocketReader", "Reader Loop:" + Arrays.toString(readData));
                        notifyDataReceived(readData);
                    }
                    DeviceUtil.logDebug("SocketReader", "[handleStartReadLoop] read:" + len);
                }
                onReaderLoopExit();
            } catch (IOException exception) {
                DeviceUtil.logError("SocketReader", "[handleStartReadLoop] Exception:" + exception.getMessage());
                onReaderLoopExit();
            }
        }
        return false;
    };

    public void closeStream() {
        DeviceUtil.logDebug("SocketReader", "[closeStream]");
        if (inputStream == null) {
            DeviceUtil.logDebug("SocketReader", "[closeStream] InputStream is null.");
        } else {
            try {
                inputStream.close();
            } catch (IOException e) {
                DeviceUtil.logError("SocketReader", "[closeStream]Exception:" + e.getMessage());
            } finally {
                inputStream = null;
            }
        }
        // Removing messages cancels a read loop that was posted but has not started. quitSafely
        // lets the thread end after the message it is running finishes.
        readHandler.removeCallbacksAndMessages(null);
        readerThread.quitSafely();
    }

    private void notifyDataReceived(byte[] readData) {
        DeviceUtil.logDebug("SocketReader", "[notifyDataReceived] data:" + Arrays.toString(readData));
        if (dataReceiver != null) {
            dataReceiver.onDataReceived(readData);
        }
    }

    private void onReaderLoopExit() {
        DeviceUtil.logDebug("SocketReader", "[onReaderLoopExit]");
        if (disconnectListener != null) {
            disconnectListener.onStreamClosed();
        }
    }

    public void startReadLoop() {
        DeviceUtil.logDebug("SocketReader", "[startReadLoop]");
        readHandler.sendEmptyMessage(769);
    }

    public void addDataReceiver(DataReceiverCallback dataReceiver) {
        DeviceUtil.logDebug("SocketReader", "[addDataReceiverCallback] ");
        // Only one receiver is kept; a new call replaces the previous one.
        this.dataReceiver = dataReceiver;
    }

    public interface DataReceiverCallback {
        void onDataReceived(byte[] messageData);
    }
}
