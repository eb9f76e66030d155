package bluetooth.comm;

/**
 * Called when a reader or writer loop ends because its stream closed or failed.
 */
public interface StreamErrorListener {
    void onStreamClosed();
}
