/*
 * Lowers the volume of the connected device while an incoming phone call is answered, and raises
 * it back in steps after the call ends. onReceive reads the current call state and posts it as
 * message 0 to a private HandlerThread. The handler's callback then drives a small state machine
 * over callRinging, lastVolume, changedVolume and callAccepted. Ringing arms it; going off-hook
 * after ringing saves the volume and posts message 2 to cut it to 10; going idle starts a chain of
 * message 1 steps that restores it, unless volumeCallback saw the user change it. The static lock
 * lets the restore task wait for a cut that is still queued.
 */
package com.heytap.wearable.optvassistant.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import app.debug.log.LogUtil;

import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.optvassistant.model.ResultCallback;

public class CallPhoneListener extends BroadcastReceiver {
  /**
   * Static, so every instance shares it; callAccepted is set and cleared under it, and the idle
   * restore task waits on it.
   */
  public static final Object lock = new Object();

  private static final String TAG = "PhoneCallListener";

  public HandlerThread handlerThread = new HandlerThread(TAG);

  public Handler handler;

  /**
   * Volume read when the call was answered and the target of the restore; -1 means there is
   * nothing to restore, and it is also reset to -1 when the volume was 10 or lower.
   */
  public int lastVolume = -1;

  /**
   * Volume the user set during the call, as reported by volumeCallback; -1 means unchanged, and
   * any value of 0 or more cancels the restore.
   */
  public int changedVolume = -1;

  /**
   * True from acceptCall until cutVolume runs, that is, while a cut is queued but not yet applied.
   */
  public boolean callAccepted = false;

  /**
   * Set on ringing and cleared on idle, so only calls that rang are handled; it stays true through
   * off-hook.
   */
  public boolean callRinging = false;

  /**
   * Registered one second after the cut, if the call has not ended by then. A reported volume
   * other than 10 is taken as a user change during the call, so the idle branch skips the restore.
   */
  public ResultCallback volumeCallback = new ResultCallback() {
    @Override public void onStateInfoReceived(DeviceInfo deviceInfo) {
      super.onStateInfoReceived(deviceInfo);
      if (deviceInfo == null) {
        return;
      }
      if (deviceInfo.getVolume() == 10) {
        LogUtil.info(TAG, "onStateInfoReceived volume : 10");
      } else {
        lastVolume = -1;
        changedVolume = deviceInfo.getVolume();
        LogUtil.info(TAG, "mChangeVolume:" + changedVolume);
      }
    }
  };

  /**
   * Runs on handlerThread. What 0 carries a call state, what 1 is one restore step (arg1 the steps
   * left, arg2 the volume to send) and what 2 is the cut. Returning false lets
   * Handler.handleMessage run as well.
   */
  public Handler.Callback messageCallback = message -> {
    if (message == null) {
      return false;
    }
    switch (message.what) {
      case 0: {
        int state = message.arg1;
        boolean isCallInComingState = OptvModel.getInstance().isCallInComingState();
        LogUtil.info(TAG, "isCallInComingState : " + isCallInComingState);
        if (!isCallInComingState) {
          LogUtil.info(TAG, "call incoming is close");
          break;
        }
        switch (state) {
          case TelephonyManager.CALL_STATE_IDLE: {
            LogUtil.info(TAG, "incoming idle mLastVolume :" + lastVolume);
            if (!callRinging) {
              LogUtil.info(TAG, "no call ringing return");
              break;
            }
            callRinging = false;
            LogUtil.info(TAG, "[handleCloseCall] mLastVolume :" + lastVolume);
            OptvModel.getInstance().unRegisterCallback(volumeCallback);
            // A change the user made during the call wins: their volume is kept and only the state
            // is reset.
            if (changedVolume >= 0) {
              LogUtil.info(TAG, "volume is change return");
              lastVolume = -1;
              changedVolume = -1;
            } else {
              // Runs off the handler thread because it may wait up to 3 s for message 2, which is
              // handled on that thread; blocking there would hold back the very cut it waits for.
              AsyncTask.execute(() -> {
                if (lastVolume < 0) {
                  return;
                }
                // Wait until a pending volume cut has been applied.
                synchronized (lock) {
                  if (callAccepted) {
                    try {
                      LogUtil.info(TAG, "go wait...");
                      lock.wait(3000L);
                    } catch (InterruptedException e) {
                      LogUtil.error(TAG, "Interrupted err:" + e.getMessage());
                    }
                  }
                }
                int currentVolume = OptvModel.getInstance().getVolume();
                LogUtil.info(TAG, "currentVolume:" + currentVolume);

                // Restore the previous volume in steps of 20.
                if (currentVolume == 10 && handler != null) {
                  // The number of steps is the ceiling of (lastVolume - 10) / 20. For example,
                  // lastVolume 55 gives 45 / 20 = 2, plus 1 for the remainder of 5, so 3.
                  int sendCount = (lastVolume - 10) / 20;
                  if ((lastVolume - 10) % 20 > 0) {
                    ++sendCount;
                  }
                  // Drops a cut that is still queued, so it cannot land after the restore starts.
                  handler.removeMessages(2);
                  handler.obtainMessage(1, sendCount, 10).sendToTarget();
                }
              });
            }
            break;
          }
          case TelephonyManager.CALL_STATE_RINGING: {
            LogUtil.info(TAG, "call ringing");
            lastVolume = -1;
            changedVolume = -1;
            callRinging = true;
            break;
          }
          case TelephonyManager.CALL_STATE_OFFHOOK: {
            LogUtil.info(TAG, "call accept mIsCallRinging:" + callRinging);
            if (!callRinging) {
              LogUtil.info(TAG, "no call ringing return");
              break;
            }
            acceptCall();
            break;
          }
          default:
            break;
        }
        break;
      }
      case 1: {
        int sendCount = message.arg1;
        int sendVolume = message.arg2;
        LogUtil.info(TAG, "handleRecoverVolume sendCount:" + sendCount + ", and sendVolume:" + sendVolume);
        // -1 marks the end of the chain: the previous step already sent lastVolume, so only the
        // state is reset.
        if (sendCount == -1) {
          lastVolume = -1;
          changedVolume = -1;
        } else {
          // Each step sends the current value and queues the next one, 20 higher and capped at
          // lastVolume, 500 ms later. For lastVolume 55 and 3 steps, the device gets 10, 30, 50
          // and 55, then the -1 message ends the chain.
          setDeviceVolume(sendVolume);
          sendVolume += 20;
          if (sendVolume > lastVolume) {
            sendVolume = lastVolume;
          }
          --sendCount;
          if (handler != null) {
            Message msg = handler.obtainMessage(1, sendCount, sendVolume);
            handler.sendMessageDelayed(msg, 500L);
          }
        }
        break;
      }
      case 2: {
        cutVolume();
        break;
      }
      default:
        break;
    }
    return false;
  };

  /**
   * Starts the thread first so that getLooper, which blocks until the looper exists, can return
   * it; handler stays null only if no looper comes back.
   */
  public CallPhoneListener() {
    handlerThread.start();
    Looper looper = handlerThread.getLooper();
    if (looper != null) {
      handler = new Handler(looper, messageCallback);
    }
  }

  @Override public void onReceive(Context context, Intent intent) {
    LogUtil.info(TAG, "onReceive");
    if (context == null) {
      LogUtil.info(TAG, "context is null");
      return;
    }
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager == null) {
      LogUtil.info(TAG, "telephonyManager is null");
      return;
    }
    // The state comes from TelephonyManager at receive time, not from the intent's extras; it is
    // placed in both arg1 and arg2, and only arg1 is read.
    int state = telephonyManager.getCallState();
    if (handler == null) {
      LogUtil.info(TAG, "mHandler is null");
      return;
    }
    handler.obtainMessage(0, state, state).sendToTarget();
  }

  public final void cutVolume() {
    LogUtil.info(TAG, "handleCutVolume");
    synchronized (lock) {
      callAccepted = false;
      // Sets the volume and notifies inside the lock, so the restore task, on waking from wait,
      // already sees callAccepted as false.
      setDeviceVolume(10);
      LogUtil.info(TAG, "notify");
      lock.notify();
    }
    // A call already hung up (the idle branch has cleared callRinging and unregistered) is not
    // watched again.
    handler.postDelayed(() -> {
      if (callRinging) {
        OptvModel.getInstance().registerCallback(volumeCallback);
      }
    }, 1000L);
  }

  public final void acceptCall() {
    // Saves the volume to restore. A volume of 10 or less needs no cut, so lastVolume goes back to
    // -1 and the idle task returns at once.
    lastVolume = OptvModel.getInstance().getVolume();
    changedVolume = -1;
    LogUtil.info(TAG, "[handleAcceptCall] mLastVolume :" + lastVolume);
    if (lastVolume <= 10 || handler == null) {
      lastVolume = -1;
      return;
    }
    // callAccepted is set under the lock so that the idle task's check and wait see it together
    // with the queued cut; stale restore steps and cuts are removed before the new cut is queued.
    synchronized (lock) {
      callAccepted = true;
      handler.removeMessages(2);
      handler.removeMessages(1);
      handler.obtainMessage(2).sendToTarget();
    }
  }

  /**
   * Sends only when the device is connected, a current device exists and its power-off status is
   * not 0; otherwise the value is dropped without a retry.
   */
  public final void setDeviceVolume(int value) {
    if (!OptvModel.getInstance().isDeviceConnected()) {
      LogUtil.info(TAG, "device disConnected");
      return;
    }
    DeviceInfo deviceInfo = OptvModel.getInstance().getCurrentDevice();
    if (deviceInfo == null) {
      LogUtil.info(TAG, "deviceInfo is null");
      return;
    }
    if (deviceInfo.getPowerOffStatus() == 0) {
      LogUtil.info(TAG, "device off");
      return;
    }
    OptvModel.getInstance().controlVolume(value);
  }

  /**
   * Called from OptvService.onDestroy after the receiver is unregistered; the looper is quit
   * before the handler reference is dropped.
   */
  public void release() {
    if (handlerThread != null) {
      handlerThread.quit();
      handlerThread = null;
    }
    if (handler != null) {
      handler.removeMessages(0);
      handler = null;
    }
  }
}
