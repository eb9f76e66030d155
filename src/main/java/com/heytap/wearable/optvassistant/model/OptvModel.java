/*
 * Keeps one process-wide controller for a single Bluetooth TV link: it connects through
 * DeviceManager, frames outgoing protobuf commands, parses incoming status frames and passes each
 * connection or status event to the registered ResultCallback list. Every frame is service id 29,
 * then a command id, then a payload. Controls use command 2, a status request uses command 6 with
 * no payload, and replies with command 6 or 5 update the shared DeviceInfo. mDeviceInfo and
 * mAddress are the shared state: onConnected sets both, and isDeviceConnected, checked before each
 * send, clears mDeviceInfo when no client is connected. A per-day set of connected addresses is
 * loaded and saved in preferences on background threads for a connection-count statistic.
 */
package com.heytap.wearable.optvassistant.model;

import app.util.DeviceUtil;
import app.base.mvp.BaseActivity;
import app.debug.log.LogUtil;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import bluetooth.comm.BaseBluetoothDevice;
import bluetooth.comm.ConnectionListener;
import bluetooth.comm.DataReceiveListener;
import bluetooth.comm.WriteCallback;
import app.bluetooth.client.DeviceManager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.heytap.wearable.optvassistant.activity.ScanActivity;
import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.optvassistant.proto.OptvMessage;
import com.heytap.wearable.optvassistant.proto.TvStatusInfoRsp;
import com.heytap.wearable.optvassistant.proto.TvStatusInfoSync;
import com.heytap.wearable.optvassistant.service.OptvService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OPTV蓝牙美控业务层
 */
public class OptvModel implements ConnectionListener, DataReceiveListener, WriteCallback {

    public static final String TAG = "OptvModel";

    /**
     * Guards only the first creation in getInstance.
     */
    public static final Object LOCK = new Object();
    /**
     * volatile, so a thread that skips the lock in getInstance still sees a fully built instance.
     */
    public static volatile OptvModel mInstance;

    /**
     * Last known TV state. It is null before a connection, after unPairDevice, or once
     * isDeviceConnected finds no connected client.
     */
    public DeviceInfo mDeviceInfo;
    /**
     * Listeners for connection and status events. The copy-on-write list lets the dispatch loops
     * run over a snapshot while screens register or unregister.
     */
    public CopyOnWriteArrayList<ResultCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Address used by every send, disconnect, retry and unpair. connect sets it, and onConnected
     * sets it again.
     */
    public String mAddress;
    /**
     * Used as a set: key and value are both the address. It holds the distinct addresses connected
     * on the stored date, and connectCount reports its size. Concurrent, as the background load and
     * save run beside the connections that add to it.
     */
    public Map<String, String> mCacheMap = new ConcurrentHashMap<>();
    /**
     * The day mCacheMap counts; a connection on another day starts it afresh.
     */
    public String mCacheDate = DeviceUtil.getCurrentDate();

    /**
     * The constructor points this manager's listener fields at this instance, so all link events
     * arrive here.
     */
    public DeviceManager mBluetoothClientManager;

    /**
     * 获取OptvModel实例
     */
    public static OptvModel getInstance() {
        // Double-checked creation. The unlocked test skips the lock once an instance exists, and
        // the second test stops two racing threads from both building one.
        if (mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = new OptvModel();
                }
            }
        }
        return mInstance;
    }

    public OptvModel() {
        // Assigning the listener fields replaces whatever listeners the manager held before, so
        // events go to this instance.
        mBluetoothClientManager = DeviceManager.getInstance(DeviceUtil.appContext);
        mBluetoothClientManager.connectionListener = this;
        // 设置接收数据监听器
        mBluetoothClientManager.dataListener = this;
        // Starts the background load of today's addresses, which may finish after a first
        // connection has already added to mCacheMap.
        initCacheMap();
    }

    /**
     * Shared teardown for a lost link. It leaves standard mode, marks the device state 0, opens
     * ScanActivity with the other activities finished, tells each callback, turns the indicator
     * off and stops OptvService.
     */
    private void disConnected() {
        DeviceUtil.setStandardMode(false);
        if (mDeviceInfo != null) {
            mDeviceInfo.setConnectState(0);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("scan_from_key", 2);
        BaseActivity.startActivityAndFinishOthers(ScanActivity.class, bundle);

        // When isDeviceConnected led here, mDeviceInfo is already null, so callbacks receive null.
        for (ResultCallback callback : callbacks) {
            if (callback != null) {
                callback.onDisconnected(mDeviceInfo);
            }
        }
        DeviceUtil.openIndicator(false);
        stopService();
    }

    private void initCacheMap() {
        // Runs off the caller's thread. A missing, stale or malformed entry leaves the map as it
        // was.
        AsyncTask.execute(() -> {
            LogUtil.debug(TAG, "[initCacheMap]");
            String jsonStr = DeviceUtil.getPreferenceString(DeviceUtil.appContext, "connect_count_key");

            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                String storedDate = jsonObject.getString("count_date_key");
                String date = DeviceUtil.getCurrentDate();
                // Any difference, earlier or later, counts as a stale day: the stored entry is
                // deleted and nothing is loaded.
                int compareResult = storedDate.compareTo(date);
                LogUtil.debug(TAG, "compareResult:" + compareResult);
                if (compareResult != 0) {
                    DeviceUtil.removePreference(DeviceUtil.appContext, "connect_count_key");
                    return;
                }
                // Each stored address is put back as both key and value, so duplicates collapse
                // into one entry.
                JSONArray jsonArray = jsonObject.getJSONArray("count_connected_key");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String address = jsonArray.getString(i);
                    mCacheMap.put(address, address);
                }
            } catch (JSONException e) {
                LogUtil.error(TAG, "initCacheMap json err:" + e.getMessage());
            }
        });
    }

    /**
     * Passes the refreshed state to each callback. The device is marked state 2 and standard mode
     * turned on only when at least one non-null callback is registered.
     */
    private void onStateInfoReceived(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.debug(TAG, "[onStateInfoReceived] deviceInfo is null");
            return;
        }
        LogUtil.debug(TAG, "getPowerOffStatus:" + mDeviceInfo.getPowerOffStatus());
        LogUtil.debug(TAG, "getVolume:" + mDeviceInfo.getVolume());
        for (ResultCallback callback : callbacks) {
            if (callback != null) {
                DeviceUtil.setStandardMode(true);
                deviceInfo.setConnectState(2);
                callback.onStateInfoReceived(deviceInfo);
            }
        }
    }

    /**
     * Writes the current date and every address in mCacheMap as one JSON entry, replacing the
     * previous one.
     */
    private void saveCacheMap() {
        AsyncTask.execute(() -> {
            LogUtil.debug(TAG, "[saveCacheMap]");
            // toArray takes the keys present when the task runs, so addresses added later wait for
            // the next save.
            Set<String> addresses = mCacheMap.keySet();
            try {
                JSONArray array = new JSONArray(addresses.toArray());
                LogUtil.debug(TAG, "array:" + array);
                String date = DeviceUtil.getCurrentDate();
                LogUtil.debug(TAG, "date:" + date);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("count_date_key", date);
                jsonObject.put("count_connected_key", array);
                DeviceUtil.putPreferenceString(DeviceUtil.appContext,
                        "connect_count_key", jsonObject.toString());
            } catch (JSONException e) {
                LogUtil.error(TAG, "saveCacheMap json err:" + e.getMessage());
            }
        });
    }

    /**
     * Frames a payload as service id 29, then commandId, then content, each id turned into bytes
     * by DeviceUtil.intToBytes. With no connected client it runs the disconnect teardown instead
     * of sending.
     */
    private void sendMessage(byte[] content, int commandId) {
        if (!isDeviceConnected()) {
            LogUtil.debug(TAG, "[sendMessage] device is disConnected");
            disConnected();
            return;
        }
        int contentLength = content.length;
        byte[] serviceIdByte = DeviceUtil.intToBytes(29);
        int serviceIdLen = serviceIdByte.length;
        byte[] commandIdByte = DeviceUtil.intToBytes(commandId);
        int commandIdLen = commandIdByte.length;
        // With 4-byte ids, as onMessageReceived expects, a 3-byte payload gives an 11-byte frame:
        // bytes 0-3 hold the service id, 4-7 the command id and 8-10 the payload.
        int allPackageLen = serviceIdLen + commandIdLen + contentLength;
        LogUtil.debug(TAG, "sendMessage dataLen : " + allPackageLen);

        byte[] btPackage = new byte[allPackageLen];
        int offset = 0;
        System.arraycopy(serviceIdByte, 0, btPackage, offset, serviceIdLen);
        offset += serviceIdLen;
        System.arraycopy(commandIdByte, 0, btPackage, offset, commandIdLen);
        offset += commandIdLen;
        System.arraycopy(content, 0, btPackage, offset, contentLength);

        // This instance is the write callback, so onSuccess or onFailure follows, and a failure
        // tears the link down.
        mBluetoothClientManager.sendMessage(mAddress, btPackage, this);
    }

    private void stopService() {
        LogUtil.debug(TAG, "[stopService]");
        Context context = DeviceUtil.appContext;
        if (context == null) {
            LogUtil.debug(TAG, "context is null");
            return;
        }
        Intent intent = new Intent(context, OptvService.class);
        context.stopService(intent);
    }

    /**
     * 主动连接
     *
     * @param address 蓝牙地址
     */
    public void connect(String address) {
        // An empty or null address is ignored, and mAddress keeps its previous value.
        if (TextUtils.isEmpty(address)) {
            LogUtil.debug(TAG, "[connect] address is empty");
            return;
        }
        LogUtil.debug(TAG, "[connect] address :" + address);
        mAddress = address;
        mBluetoothClientManager.connect(mAddress);
    }

    public void connectCount() {
        // Reports how many distinct addresses are recorded for mCacheDate as the count option.
        int count = mCacheMap.size();
        LogUtil.debug("EventStats", "[connectCount] count:" + count);
        Map<String, String> optionMap = new HashMap<>();
        optionMap.put("count", String.valueOf(count));
        DeviceUtil.reportCommonEvent("YOUR_STATS_APP_ID", "tv_connect_count", optionMap);
    }

    /**
     * @param progress 音量
     */
    public void controlVolume(int progress) {
        LogUtil.debug(TAG, "[controlVolume] volume: " + progress);
        OptvMessage.TVControlAction.Builder controlAction = OptvMessage.TVControlAction.newBuilder();
        OptvMessage.TVControlMenu.Builder menu = OptvMessage.TVControlMenu.newBuilder();
        // Main page and menu are set to 0 here, while mainPage and menuPage each set their own
        // field to 1.
        menu.setMainpage(0);
        menu.setMenu(0);
        menu.setVolume(progress);
        controlAction.setMenu(menu.build());
        sendMessage(controlAction.build().toByteArray(), 2);
        // If the send found no connection, isDeviceConnected has already cleared mDeviceInfo, so
        // no local volume is stored.
        if (mDeviceInfo != null) {
            mDeviceInfo.setVolume(progress);
        }
    }

    public void disConnect() {
        // Only the local state changes to 0 here. The teardown in disConnected runs only if
        // onDisconnected is called later.
        mBluetoothClientManager.disconnect(mAddress);
        if (mDeviceInfo != null) {
            mDeviceInfo.setConnectState(0);
        }
    }

    public DeviceInfo getCurrentDevice() {
        return mDeviceInfo;
    }

    public void getStateInfo() {
        LogUtil.debug(TAG, "[getStateInfo]");
        // Uses the same connection check and teardown as sendMessage.
        if (!isDeviceConnected()) {
            LogUtil.debug(TAG, "device is disConnected");
            disConnected();
            return;
        }
        byte[] serviceIdByte = DeviceUtil.intToBytes(29);
        int serviceIdLen = serviceIdByte.length;
        byte[] commandIdByte = DeviceUtil.intToBytes(6);
        int commandIdLen = commandIdByte.length;
        // The request has no payload, only the two ids. It uses command 6, and onMessageReceived
        // parses the reply to that command as RspTVStatusInfo.
        int allPackageLen = serviceIdLen + commandIdLen;

        byte[] btPackage = new byte[allPackageLen];
        int offset = 0;
        System.arraycopy(serviceIdByte, 0, btPackage, offset, serviceIdLen);
        offset += serviceIdLen;
        System.arraycopy(commandIdByte, 0, btPackage, offset, commandIdLen);

        LogUtil.debug(TAG, "send getStateInfo msg");
        mBluetoothClientManager.sendMessage(mAddress, btPackage, this);
    }

    public int getVolume() {
        // Returns 0 when no device state is known.
        if (mDeviceInfo == null) {
            return 0;
        }
        return mDeviceInfo.getVolume();
    }

    public boolean isCallInComingState() {
        // Defaults to true when nothing has been stored.
        return DeviceUtil.getPreferenceBoolean(DeviceUtil.appContext,
                "CALL_INCOMING_KEY", true);
    }

    /**
     * Scans the manager's clients for the first connected one. If none is connected, it clears
     * mDeviceInfo as a side effect, and every sending path goes through this check.
     */
    public boolean isDeviceConnected() {
        // 查找第一个已连接的设备
        BluetoothDevice device = null;
        if (mBluetoothClientManager.devices.size() != 0) {
            for (BaseBluetoothDevice client : mBluetoothClientManager.devices.values()) {
                if (client.isConnected()) {
                    device = client.getRemoteDevice();
                    break;
                }
            }
        }
        if (device == null) {
            LogUtil.debug(TAG, "[isDeviceConnected]device is DisConnected");
            mDeviceInfo = null;
            return false;
        }
        LogUtil.debug(TAG, "[isDeviceConnected]device is connected");
        return true;
    }

    public boolean isSleepOffTvState() {
        // Defaults to false when nothing has been stored.
        return DeviceUtil.getPreferenceBoolean(DeviceUtil.appContext,
                "SLEEP_OFF_TV_KEY", false);
    }

    public void mainPage() {
        LogUtil.debug(TAG, "[mainPage]");
        OptvMessage.TVControlAction.Builder controlAction = OptvMessage.TVControlAction.newBuilder();
        OptvMessage.TVControlMenu.Builder menu = OptvMessage.TVControlMenu.newBuilder();
        // Only the main page field is set, so the other menu fields keep their protobuf defaults.
        menu.setMainpage(1);
        controlAction.setMenu(menu.build());

        sendMessage(controlAction.build().toByteArray(), 2);
        LogUtil.debug("EventStats", "[mainClick]");
        DeviceUtil.reportCommonEvent("YOUR_STATS_APP_ID", "tv_main_click", null);
    }

    public void menuPage() {
        LogUtil.debug(TAG, "[menuPage]");
        OptvMessage.TVControlAction.Builder controlAction = OptvMessage.TVControlAction.newBuilder();
        OptvMessage.TVControlMenu.Builder menu = OptvMessage.TVControlMenu.newBuilder();
        menu.setMenu(1);
        controlAction.setMenu(menu.build());

        sendMessage(controlAction.build().toByteArray(), 2);
        LogUtil.debug("EventStats", "[menuClick]");
        DeviceUtil.reportCommonEvent("YOUR_STATS_APP_ID", "tv_menu_click", null);
    }

    @Override
    public void onConnectFail(BluetoothDevice device, int status) {
        // Only forwards the failure; no state changes here.
        LogUtil.debug(TAG, "onConnectFail status :" + status);
        for (ResultCallback callback : callbacks) {
            if (callback != null) {
                callback.onConnectFail(device, status);
            }
        }
    }

    @Override
    public void onConnected(BluetoothDevice device) {
        if (device == null) {
            LogUtil.debug(TAG, "[onConnected] device is null");
            return;
        }
        LogUtil.debug(TAG, device.getAddress() + " is onConnected");

        // The address reported by the link replaces any address given to connect.
        mAddress = device.getAddress();
        String date = DeviceUtil.getCurrentDate();
        // A new day drops the previous day's addresses before this one is added, so the count
        // stays per day.
        if (!date.equals(mCacheDate)) {
            mCacheDate = date;
            mCacheMap.clear();
        }
        // Adding an address already counted today leaves the size unchanged.
        mCacheMap.put(mAddress, mAddress);

        // Persisted on a background thread at each connection.
        saveCacheMap();

        DeviceUtil.openIndicator(true);
        // unPairDevice removes this stored address.
        DeviceUtil.putPreferenceString(DeviceUtil.appContext,
                "last_connect_address_key", mAddress);
        // A fresh DeviceInfo replaces any earlier one, dropping stale volume and power values.
        mDeviceInfo = new DeviceInfo(device);
        mDeviceInfo.setConnectState(2);
        DeviceUtil.setStandardMode(true);
        for (ResultCallback callback : callbacks) {
            if (callback != null) {
                callback.onConnected(mDeviceInfo);
            }
        }
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {
        LogUtil.debug(TAG, "onDisconnected");
        disConnected();
    }

    /**
     * A failed write from any send is handled like a lost link.
     */
    @Override
    public void onFailure(int code) {
        LogUtil.debug(TAG, "code ：" + code);
        disConnected();
    }

    @Override
    public void onMessageReceived(BluetoothDevice device, byte[] data) {
        if (device == null || data == null) {
            LogUtil.debug(TAG, "[onMessageReceived] param is null");
            return;
        }
        LogUtil.debug(TAG, "[onMessageReceived] data len:" + data.length);
        // A frame needs 8 bytes for the two 4-byte ids. Exactly 8 gives an empty payload, and 7 is
        // dropped.
        if (data.length < 8) {
            LogUtil.debug(TAG, "[onMessageReceived] data too short");
            return;
        }
        byte[] serviceId = new byte[4];
        byte[] commandId = new byte[4];
        // For a 12-byte frame, bytes 0-3 are the service id, 4-7 the command id and 8-11 a 4-byte
        // content.
        byte[] content = new byte[data.length - 8];

        System.arraycopy(data, 0, serviceId, 0, 4);
        System.arraycopy(data, 4, commandId, 0, 4);
        System.arraycopy(data, 8, content, 0, data.length - 8);

        int serviceIdInt = DeviceUtil.bytesToInt(serviceId, 0);
        int commandIdInt = DeviceUtil.bytesToInt(commandId, 0);
        LogUtil.debug(TAG, "[onMessageReceived] serviceId:" + serviceIdInt);
        LogUtil.debug(TAG, "[onMessageReceived] commandId:" + commandIdInt);
        // Frames for any other service are dropped before any state changes.
        if (serviceIdInt != 29) {
            LogUtil.debug(TAG, "[onMessageReceived] serviceId no match");
            return;
        }
        // A status frame can arrive while mDeviceInfo is null, so one is built from the sender.
        if (mDeviceInfo == null) {
            mDeviceInfo = new DeviceInfo(device);
        }
        // Command 6 parses as RspTVStatusInfo and command 5 as TVStatusSync. Both give power-off
        // status and volume under different field names, and any other command id is ignored.
        if (commandIdInt == 6) {
            try {
                TvStatusInfoRsp.RspTVStatusInfo msg = TvStatusInfoRsp.RspTVStatusInfo.parseFrom(content);
                mDeviceInfo.setBluetoothDevice(device);
                mDeviceInfo.setPowerOffStatus(msg.getPoweroffStatus());
                mDeviceInfo.setVolume(msg.getVolume());
                onStateInfoReceived(mDeviceInfo);
            } catch (InvalidProtocolBufferException e) {
                LogUtil.error(TAG, "InvalidProtocolBuffer e:" + e.getMessage());
            }
        } else if (commandIdInt == 5) {
            try {
                TvStatusInfoSync.TVStatusSync msg = TvStatusInfoSync.TVStatusSync.parseFrom(content);
                mDeviceInfo.setBluetoothDevice(device);
                mDeviceInfo.setPowerOffStatus(msg.getPoweroffStatus());
                mDeviceInfo.setVolume(msg.getVolumeStatus());
                onStateInfoReceived(mDeviceInfo);
            } catch (InvalidProtocolBufferException e) {
                LogUtil.error(TAG, "InvalidProtocolBuffer e:" + e.getMessage());
            }
        }
    }

    @Override
    public void onSuccess() {
        LogUtil.debug(TAG, "send msg success");
    }

    public void registerCallback(ResultCallback callback) {
        // Duplicates are not filtered, so registering twice delivers each event twice.
        callbacks.add(callback);
    }

    public void removeDevice(String address) {
        if (TextUtils.isEmpty(address)) {
            LogUtil.debug(TAG, "[removeDevice] address is empty");
            return;
        }
        LogUtil.debug(TAG, "[removeDevice] address : " + address);
        mBluetoothClientManager.removeDevice(address);
    }

    public void retryConnect() {
        LogUtil.debug(TAG, "[retryConnect]");
        // Reconnects to mAddress, the address from the last connect or onConnected.
        mBluetoothClientManager.connect(mAddress);
    }

    public void setCallInComingState(boolean callInComingState) {
        DeviceUtil.putPreferenceBoolean(DeviceUtil.appContext,
                "CALL_INCOMING_KEY", callInComingState);
    }

    /**
     * @param status 0关机
     */
    public void setPowerOffState(int status) {
        LogUtil.debug(TAG, "[setPowerOffState] state : " + status);
        OptvMessage.TVControlOffOn.Builder offOn = OptvMessage.TVControlOffOn.newBuilder();
        offOn.setTvControlOffon(status);
        // The local power status is set before sending, whereas controlVolume updates its value
        // after the send.
        if (mDeviceInfo != null) {
            mDeviceInfo.setPowerOffStatus(status);
        }

        OptvMessage.TVControlAction.Builder controlAction = OptvMessage.TVControlAction.newBuilder();
        controlAction.setOffon(offOn.build());
        sendMessage(controlAction.build().toByteArray(), 2);
        // Only status 0 is reported to statistics.
        if (status == 0) {
            LogUtil.debug("EventStats", "[closeClick]");
            DeviceUtil.reportCommonEvent("YOUR_STATS_APP_ID", "tv_close_click", null);
        }
    }

    public void setSleepOffTvState(boolean sleepOffTvState) {
        DeviceUtil.putPreferenceBoolean(DeviceUtil.appContext,
                "SLEEP_OFF_TV_KEY", sleepOffTvState);
    }

    public void sleepSetting() {
        LogUtil.debug(TAG, "[sleepSetting]");
        OptvMessage.TVControlAction.Builder controlAction = OptvMessage.TVControlAction.newBuilder();
        OptvMessage.TVControlMenu.Builder menu = OptvMessage.TVControlMenu.newBuilder();
        // Only the setting field is filled, which selects the sleep setting.
        menu.setSetting(OptvMessage.TVControlSettingType.TV_SETTING_SLEEP);
        controlAction.setMenu(menu.build());

        sendMessage(controlAction.build().toByteArray(), 2);
    }

    public void touch(OptvMessage.TVControlTouchpadType tvControlTouchpadType) {
        LogUtil.debug(TAG, "[touchTv] touchType:" + tvControlTouchpadType);
        OptvMessage.TVControlAction.Builder controlAction = OptvMessage.TVControlAction.newBuilder();
        OptvMessage.TVControlTouchpad.Builder touchPad = OptvMessage.TVControlTouchpad.newBuilder();
        touchPad.setTvControlTouchpad(tvControlTouchpadType);
        controlAction.setTouchpad(touchPad.build());

        sendMessage(controlAction.build().toByteArray(), 2);
    }

    public void unPairDevice() {
        LogUtil.debug(TAG, "[unPairDevice]");
        // Removes the saved last address first, then drops the device from the manager and clears
        // the state. mAddress itself is kept.
        DeviceUtil.removePreference(DeviceUtil.appContext, "last_connect_address_key");
        removeDevice(mAddress);
        mDeviceInfo = null;
    }

    public void unRegisterCallback(ResultCallback callback) {
        // Removes the first matching registration on each call.
        callbacks.remove(callback);
    }
}
