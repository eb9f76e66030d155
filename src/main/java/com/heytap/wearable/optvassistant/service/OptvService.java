/*
 * Foreground service that ties together the phone-call volume handling and the sleep-driven TV
 * shutdown. onCreate posts its notification, registers a CallPhoneListener for phone-state
 * broadcasts and subscribes to MCU data events of type 485. onDataChanged parses those events as a
 * SleepState and, for state 1, asks OptvModel to run its sleep setting when the sleep-off option
 * is on. onDestroy undoes both registrations and stops the listener's thread.
 */
package com.heytap.wearable.optvassistant.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.wear.DataEvent;
import android.app.wear.DataEventListener;
import android.app.wear.McuManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import app.debug.log.LogUtil;

import com.google.protobuf.InvalidProtocolBufferException;
import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.optvassistant.proto.SleepStateRsp;

public class OptvService extends Service implements DataEventListener {
  private static final String TAG = "OptvService";

  public CallPhoneListener callListener;

  public OptvModel model;

  /**
   * Returns null, so the service cannot be bound and runs only as a started service.
   */
  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    LogUtil.info(TAG, "onCreate");
    startForegroundNotification();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    callListener = new CallPhoneListener();
    // The receiver is registered at runtime on this service and lives until onDestroy unregisters
    // it.
    registerReceiver(callListener, intentFilter);
    initMcu();
    model = OptvModel.getInstance();
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    LogUtil.info(TAG, "onStartCommand");
    return super.onStartCommand(intent, flags, startId);
  }

  @Override public void onDataChanged(DataEvent dataEvent) {
    if (dataEvent == null) {
      LogUtil.info(TAG, "dataEvent is null");
      return;
    }
    LogUtil.info(TAG, "msgType:" + dataEvent.msgType);
    // Only type 485 is parsed; the same number is used when registering and unregistering the MCU
    // listener, so all three must match.
    if (dataEvent.msgType == 485) {
      try {
        // A payload that does not parse as a SleepState raises InvalidProtocolBufferException,
        // which is logged, and the event is dropped.
        SleepStateRsp.SleepState sleepState = SleepStateRsp.SleepState.parseFrom(dataEvent.values);
        if (sleepState == null) {
          LogUtil.info(TAG, "sleepState is null");
          return;
        }
        LogUtil.info(TAG, "startTime :" + sleepState.getStartTime() + ",and endTime :" + sleepState.getEndTime()
            + ",and state :" + sleepState.getState());
        // State 1 is the one logged as sleeping; any other state leaves the TV alone.
        if (sleepState.getState() == 1) {
          LogUtil.info(TAG, "user is sleeping");
          closeTv();
        }
      } catch (InvalidProtocolBufferException e) {
        LogUtil.error(TAG, "InvalidProtocolBuffer err:" + e.getMessage());
      }
    }
  }

  public final void closeTv() {
    LogUtil.info(TAG, "[closeTv]");
    // Follows the sleep-off setting: with it off, a sleep event does nothing.
    boolean isSleepOffTv = model.isSleepOffTvState();
    LogUtil.info(TAG, "isSleepOffTvState:" + isSleepOffTv);
    if (isSleepOffTv) {
      LogUtil.info(TAG, "close tv...");
      model.sleepSetting();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    LogUtil.info(TAG, "onDestroy");
    McuManager.getInstance().unregisterListener(this, 485);
    if (callListener != null) {
      unregisterReceiver(callListener);
      callListener.release();
    }
  }

  private void initMcu() {
    LogUtil.info(TAG, "initMcu");
    // Initialises the manager with the application context, then registers this service for type
    // 485.
    McuManager.GlobalInit(getApplicationContext(), 0);
    McuManager.getInstance().registerListener(this, 485);
  }

  private void startForegroundNotification() {
    LogUtil.info(TAG, "startForegroundNotification");
    String channelId = TAG;
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // IMPORTANCE_MIN keeps the required foreground notification as quiet as the system allows; the
    // channel id and name both reuse TAG.
    NotificationChannel notificationChannel =
        new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_MIN);
    notificationManager.createNotificationChannel(notificationChannel);
    Notification notification = new Notification.Builder(getApplication(),
        channelId).build();
    // The id 100 only needs to be non-zero, because startForeground does not accept 0.
    startForeground(100, notification);
  }
}
