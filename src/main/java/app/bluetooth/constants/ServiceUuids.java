package app.bluetooth.constants;

import java.util.UUID;

/**
 * createRfcommSocketToServiceRecord uses this UUID; the remote server must listen on the same one.
 */
public interface ServiceUuids {

    /**
     * Serial Port Profile UUID
     */
    UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

}
