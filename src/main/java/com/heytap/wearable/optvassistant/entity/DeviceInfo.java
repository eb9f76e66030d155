/*
 * Plain mutable holder for one TV. The constructor sets only the device, so connectState,
 * powerOffStatus and volume start at 0, which the state codes read as not connected and powered
 * off. The fields are public, and the setters store any value without checks.
 */
package com.heytap.wearable.optvassistant.entity;

import android.bluetooth.BluetoothDevice;

/**
 * A TV's Bluetooth device with its connect state (0 none, 1 connecting, 2 connected), power-off
 * status (1 on, 0 off) and volume.
 */
public class DeviceInfo {
    public BluetoothDevice bluetoothDevice;
    public int connectState;
    public int powerOffStatus;
    public int volume;

    public DeviceInfo(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    /**
     * This can return null when the holder was built with null, and ScanViewHolder calls getName
     * on the result.
     */
    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public int getPowerOffStatus() {
        return powerOffStatus;
    }

    public void setPowerOffStatus(int powerOffStatus) {
        this.powerOffStatus = powerOffStatus;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
