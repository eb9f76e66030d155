package bluetooth.comm;

/**
 * Reports whether SocketWriter.write queued the data, with an error code otherwise.
 */
public interface WriteCallback {
    void onSuccess();
    void onFailure(int error);
}
