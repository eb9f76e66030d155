package android.app.wear;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the watch platform's sensor hub (MCU) manager, absent from the Android SDK: it
 * keeps listeners by message type and hands them the events that the host raises (raise), as the
 * watch does for sleep-state changes (type 485).
 */
public class McuManager {
    private static final McuManager INSTANCE = new McuManager();

    private final Map<Integer, List<DataEventListener>> listeners = new ConcurrentHashMap<>();

    public static void GlobalInit(Context context, int flags) {
    }

    public static McuManager getInstance() {
        return INSTANCE;
    }

    public void registerListener(DataEventListener listener, int msgType) {
        listeners.computeIfAbsent(msgType, type -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterListener(DataEventListener listener, int msgType) {
        List<DataEventListener> registered = listeners.get(msgType);
        if (registered != null) {
            registered.remove(listener);
        }
    }

    /** Hands the event to each listener of its message type. */
    public void raise(DataEvent event) {
        List<DataEventListener> registered = listeners.get(event.msgType);
        if (registered != null) {
            for (DataEventListener listener : registered) {
                listener.onDataChanged(event);
            }
        }
    }
}
