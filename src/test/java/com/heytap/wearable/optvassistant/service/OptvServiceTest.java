package com.heytap.wearable.optvassistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.wear.DataEvent;
import android.app.wear.McuManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.base.mvp.BasePresenter;
import app.base.mvp.BaseView;
import app.bluetooth.client.DeviceManager;

import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.optvassistant.proto.OptvMessage;
import com.heytap.wearable.optvassistant.proto.SleepStateRsp;

import host.AppStatics;
import host.StandInTv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** OptvService and CallPhoneListener against the stand-in TV, linked through OptvModel and DeviceManager. */
@RunWith(RobolectricTestRunner.class)
public class OptvServiceTest {
    private static final String TV_MAC = "1C:20:19:00:00:01";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInTv tv;
    private OptvModel model;
    private ServiceController<OptvService> controller;
    private CallPhoneListener listener;

    @Before
    public void setUp() {
        AppStatics.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        tv.dropLink();
        AppStatics.reset();
    }

    /** Connects a stand-in TV at this volume; once its state arrives the service is started as the presenters start it, and created as Android would. */
    private void connectAndStartService(int volume) {
        tv = new StandInTv("Living room TV", TV_MAC, true, volume).bond();
        model = OptvModel.getInstance();
        model.connect(TV_MAC);
        until(() -> model.getCurrentDevice() != null);
        model.getStateInfo();
        until(() -> model.getVolume() == volume);
        new BasePresenter<BaseView>() { }.startService(OptvService.class);
        Intent started = shadowOf(app).getNextStartedService();
        controller = Robolectric.buildService(OptvService.class, started).create().startCommand(0, 1);
        listener = controller.get().callListener;
    }

    /** The phone reports a call state, as Android broadcasts it. */
    private void phone(int state) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A ringing call, answered: the cut lands (the TV reports 10 back) and the volume watch starts a second later. */
    private void ringAndAnswer() {
        phone(TelephonyManager.CALL_STATE_RINGING);
        until(() -> listener.callRinging);
        phone(TelephonyManager.CALL_STATE_OFFHOOK);
        until(() -> tv.volume() == 10 && model.getVolume() == 10 && model.callbacks.contains(listener.volumeCallback));
    }

    /** Waits until the call listener's thread has handled everything sent to it so far. */
    private void drain() {
        boolean[] reached = new boolean[1];
        listener.handler.post(() -> reached[0] = true);
        until(() -> reached[0]);
    }

    /** The volumes the TV was sent, in order. */
    private List<Integer> volumesSent() {
        return tv.received().stream()
                .filter(frame -> frame.action != null && frame.action.getMenu().getPayloadCase()
                        == OptvMessage.TVControlMenu.PayloadCase.VOLUME)
                .map(frame -> frame.action.getMenu().getVolume())
                .collect(Collectors.toList());
    }

    private long sleepSettingsSent() {
        return tv.received().stream().filter(frame -> frame.action != null
                && frame.action.getMenu().getSetting() == OptvMessage.TVControlSettingType.TV_SETTING_SLEEP).count();
    }

    private static void raiseSleep(int state) {
        McuManager.getInstance().raise(new DataEvent(485,
                SleepStateRsp.SleepState.newBuilder().setStartTime(1L).setState(state).build().toByteArray()));
    }

    /** Runs the main looper and its clock (which also times the call listener's thread) until the condition holds. */
    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void answeredCallCutsTheTvVolumeAndHangUpRestoresItInStepsUnlessTheUserChangedIt() {
        connectAndStartService(55);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        assertNotNull(shadowOf(notifications).getNotification(100));
        assertEquals(NotificationManager.IMPORTANCE_MIN, notifications.getNotificationChannel("OptvService").getImportance());

        // Incoming-call switch off: a whole call leaves the TV alone.
        model.setCallInComingState(false);
        phone(TelephonyManager.CALL_STATE_RINGING);
        phone(TelephonyManager.CALL_STATE_OFFHOOK);
        phone(TelephonyManager.CALL_STATE_IDLE);
        drain();
        model.setCallInComingState(true);

        ringAndAnswer();
        phone(TelephonyManager.CALL_STATE_IDLE);
        until(() -> tv.volume() == 55 && listener.lastVolume == -1);
        assertEquals(Arrays.asList(10, 10, 30, 50, 55), volumesSent());

        // The user sets the volume during the next call: hanging up keeps it.
        ringAndAnswer();
        model.controlVolume(25);
        until(() -> listener.changedVolume == 25);
        phone(TelephonyManager.CALL_STATE_IDLE);
        until(() -> listener.changedVolume == -1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        drain();
        assertEquals(Arrays.asList(10, 10, 30, 50, 55, 10, 25), volumesSent());
        assertEquals(25, tv.volume());
    }

    @Test
    public void aCallHungUpWithinASecondOfTheCutLeavesTheNextRestoreWhole() {
        connectAndStartService(55);
        phone(TelephonyManager.CALL_STATE_RINGING);
        phone(TelephonyManager.CALL_STATE_OFFHOOK);
        phone(TelephonyManager.CALL_STATE_IDLE);
        until(() -> volumesSent().size() == 5 && listener.lastVolume == -1);
        ringAndAnswer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drain();
        phone(TelephonyManager.CALL_STATE_IDLE);
        until(() -> volumesSent().size() == 10 && listener.lastVolume == -1);
        assertEquals(Arrays.asList(10, 10, 30, 50, 55, 10, 10, 30, 50, 55), volumesSent());
    }

    @Test
    public void sleepEventTurnsTheTvOffOnlyWithTheSwitchOnAndStateOne() {
        connectAndStartService(30);
        // Sleep-off switch off by default: nothing is sent; a state other than 1 sends nothing either.
        raiseSleep(1);
        model.setSleepOffTvState(true);
        raiseSleep(2);
        raiseSleep(1);
        until(() -> !tv.isOn());
        assertEquals(1, sleepSettingsSent());

        // Destroyed, the service no longer listens.
        controller.destroy();
        controller = null;
        raiseSleep(1);
        model.getStateInfo();
        until(() -> tv.received().stream().filter(frame -> frame.commandId == 6).count() == 2);
        assertEquals(1, sleepSettingsSent());
    }

    @Test
    public void callsThatNeverRangAndLowVolumesAreLeftAloneAndStepsRoundUpOnlyForARemainder() {
        connectAndStartService(50);
        // An outgoing call (off-hook without ringing) neither cuts nor restores.
        phone(TelephonyManager.CALL_STATE_OFFHOOK);
        phone(TelephonyManager.CALL_STATE_IDLE);
        // 50 is two whole steps above 10: 10, 30, 50 and no extra step.
        ringAndAnswer();
        phone(TelephonyManager.CALL_STATE_IDLE);
        until(() -> tv.volume() == 50 && listener.lastVolume == -1);
        assertEquals(Arrays.asList(10, 10, 30, 50), volumesSent());

        // At 10 or below there is nothing to cut, so nothing to restore.
        model.controlVolume(8);
        until(() -> tv.volume() == 8);
        phone(TelephonyManager.CALL_STATE_RINGING);
        phone(TelephonyManager.CALL_STATE_OFFHOOK);
        phone(TelephonyManager.CALL_STATE_IDLE);
        drain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        drain();
        assertEquals(Arrays.asList(10, 10, 30, 50, 8), volumesSent());
        assertFalse(listener.callAccepted);
    }
}
