package android.app.wear;

/** Stand-in for the watch platform's sensor-hub (MCU) listener; see McuManager. */
public interface DataEventListener {
    void onDataChanged(DataEvent dataEvent);
}
