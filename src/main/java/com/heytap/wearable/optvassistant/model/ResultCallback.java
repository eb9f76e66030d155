/*
 * Listener base for the events OptvModel sends out. Every method is an empty default, so a
 * subclass overrides only the events it needs.
 */
package com.heytap.wearable.optvassistant.model;

import android.bluetooth.BluetoothDevice;

import com.heytap.wearable.optvassistant.entity.DeviceInfo;

public abstract class ResultCallback {

    public void onConnectFail(BluetoothDevice device, int status) {
    }

    public void onConnected(DeviceInfo deviceInfo) {
    }

    public void onDisconnected(DeviceInfo deviceInfo) {
    }

    public void onStateInfoReceived(DeviceInfo deviceInfo) {
    }
}
