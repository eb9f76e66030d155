package android.app.wear;

/** Stand-in for the watch platform's sensor-hub (MCU) event: a message type and its payload. */
public class DataEvent {
    public final int msgType;
    public final byte[] values;

    public DataEvent(int msgType, byte[] values) {
        this.msgType = msgType;
        this.values = values;
    }
}
