package bluetooth.comm;

/**
 * Holds one connection listener and one data listener in public, mutable fields.
 */
public class ListenerHolder {
    public ConnectionListener connectionListener;
    public DataReceiveListener dataListener;
}
