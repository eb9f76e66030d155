/*
 * Tests MainActivity's remote screen and TvActivity's TV-off screen against a StandInTv, which
 * records each frame it receives and reports its volume and power state back. setUp bonds and
 * connects the TV. Tests open screens through open, which keeps every controller so tearDown can
 * pause, stop and destroy them before dropping the link. Input arrives as dispatched MotionEvents.
 * Time moves with idle on the looper clock or with pass on both the wall clock and the looper,
 * because the code under test reads both. sent turns the TV's received frames into short words
 * that the assertions compare.
 */
package com.heytap.wearable.optvassistant.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.util.DeviceUtil;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.optvassistant.proto.OptvMessage;

import host.AppStatics;
import host.StandInTv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The remote screen (touchpad and menu pages) and the TV-off screen, with the stand-in TV. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-xhdpi")
public class MainActivityTest {
    private static final String TV_MAC = "1C:20:19:00:00:01";

    private StandInTv tv;
    /**
     * Every screen opened through open is kept here so tearDown can close it.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Uptime of the last ACTION_DOWN; the following move and up events reuse it so they form one
     * gesture.
     */
    private long downTime;

    @Before
    public void setUp() {
        AppStatics.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        tv = new StandInTv("Living room TV", TV_MAC, true, 30).bond();
        OptvModel.getInstance().connect(TV_MAC);
        // Waits only for a current device, not for a full connection; openRemote's slider wait
        // covers the rest.
        StandInTv.waitFor(() -> OptvModel.getInstance().getCurrentDevice() != null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        tv.dropLink();
        AppStatics.reset();
    }

    /** Opens the remote screen as the scan screen does once the TV reports it is on, and lets its state request run. */
    private MainActivity openRemote() {
        MainActivity activity = open(MainActivity.class, null);
        // A second of looper time lets the screen's opening work run. The wait then holds until
        // the slider shows the TV's volume.
        idle(1000);
        StandInTv.waitFor(() -> activity.menuView.volumeSeekBar.getProgress() == tv.volume());
        return activity;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** What the TV decoded, one word each, leaving out state requests. */
    private List<String> sent() {
        List<String> out = new ArrayList<>();
        for (StandInTv.Frame frame : tv.received()) {
            OptvMessage.TVControlAction action = frame.action;
            // Frames with any other command id, or with no decoded action, are skipped.
            if (frame.commandId != 2 || action == null) {
                continue;
            }
            if (action.hasTouchpad()) {
                // Keeps the enum constant's name from its eleventh character on; these are the
                // words the tests compare, such as MOVE_UP.
                out.add(action.getTouchpad().getTvControlTouchpad().name().substring(10));
            } else if (action.hasOffon()) {
                out.add("POWER " + action.getOffon().getTvControlOffon());
            } else {
                OptvMessage.TVControlMenu menu = action.getMenu();
                // Volume frames become "VOLUME n"; other menu frames use their payload case name,
                // such as MAINPAGE or MENU.
                out.add(menu.getPayloadCase() == OptvMessage.TVControlMenu.PayloadCase.VOLUME
                        ? "VOLUME " + menu.getVolume() : menu.getPayloadCase().name());
            }
        }
        return out;
    }

    private void waitSent(String... expected) {
        List<String> want = Arrays.asList(expected);
        try {
            StandInTv.waitFor(() -> sent().equals(want));
        } catch (AssertionError e) {
            // Repeats the check after a timeout so the failure shows the expected and actual lists
            // instead of a bare timeout.
            assertEquals(want, sent());
        }
    }

    /** Waits until the last commands the TV decoded are these. */
    private void waitLast(String... expected) {
        List<String> want = Arrays.asList(expected);
        try {
            // Compares only the tail, so commands sent earlier in the test do not matter.
            StandInTv.waitFor(() -> sent().size() >= want.size()
                    && sent().subList(sent().size() - want.size(), sent().size()).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, sent());
        }
    }

    /** Lets time pass on both clocks: ControlView's double-click window reads the wall clock, its handler the looper's. */
    private static void pass(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(millis);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(Activity activity, int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            // Only a down event starts a new gesture time; moves and ups keep the earlier one.
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once the activity has handled it.
        event.recycle();
    }

    private static float[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates match what the activity's dispatchTouchEvent expects.
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    private void press(Activity activity, View view) {
        float[] at = centre(view);
        touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
    }

    private void release(Activity activity, View view) {
        float[] at = centre(view);
        touch(activity, MotionEvent.ACTION_UP, at[0], at[1]);
        // Runs what the up event posted, such as a click, before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(Activity activity, int id) {
        // A second apart on the wall clock, so DeviceUtil.isRapidRepeat lets each button through.
        DeviceUtil.lastCallTime = 0;
        View view = activity.findViewById(id);
        press(activity, view);
        release(activity, view);
    }

    /** A finger drawn across the lower, empty part of the screen, in small steps. */
    private void swipe(MainActivity activity, float fromX, float toX) {
        // 90% down the pager keeps the finger away from the pads and buttons, so the pager gets
        // the drag.
        float y = activity.viewPager.getHeight() * 0.9f;
        touch(activity, MotionEvent.ACTION_DOWN, fromX, y);
        for (int step = 1; step <= 10; step++) {
            // Ten equal steps; from 0.9 to 0.1 of the width, each move covers 0.08 of the width.
            touch(activity, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y);
        }
        touch(activity, MotionEvent.ACTION_UP, toX, y);
        frames(activity);
    }

    /** The frames a screen draws while the pager settles: each one advances its scroll, as drawing does. */
    private static void frames(MainActivity activity) {
        // 40 frames of 16 ms, 640 ms in all, give the pager's scroll time to finish.
        for (int frame = 0; frame < 40; frame++) {
            idle(16);
            activity.viewPager.computeScroll();
        }
    }

    private static boolean showing(MainActivity activity, View page) {
        // A page is showing when its left edge equals the pager's horizontal scroll.
        return page.getLeft() == activity.viewPager.getScrollX();
    }

    @Test
    public void touchpadSendsEachPadAndThePowerIconTurnsTheTvOff() {
        MainActivity activity = openRemote();
        View page = activity.touchpadView.rootView;
        tap(activity, R.id.view_touch_up);
        tap(activity, R.id.view_touch_down);
        tap(activity, R.id.view_touch_left);
        tap(activity, R.id.view_touch_right);
        waitSent("MOVE_UP", "MOVE_DOWN", "MOVE_LEFT", "MOVE_RIGHT");

        tap(activity, R.id.view_touch_sure);
        // 310 ms on both clocks closes the double-click window, so the lone OK tap is sent as a
        // single click.
        pass(310);
        waitSent("MOVE_UP", "MOVE_DOWN", "MOVE_LEFT", "MOVE_RIGHT", "ONLY_CLICK");
        tap(activity, R.id.view_touch_sure);
        // Two taps back to back fall in one window and give one double click, with no single
        // clicks.
        tap(activity, R.id.view_touch_sure);
        waitSent("MOVE_UP", "MOVE_DOWN", "MOVE_LEFT", "MOVE_RIGHT", "ONLY_CLICK", "DOUBLE_CLICK");

        tap(activity, R.id.iv_sign);
        StandInTv.waitFor(activity::isFinishing);
        // Index 6 is the word after the six sent before.
        assertEquals("POWER 0", sent().get(6));
        assertFalse(tv.isOn());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvActivity.class.getName(), next.getComponent().getClassName());
        // The screen finishes while still on the touchpad page.
        assertTrue(showing(activity, page));
    }

    @Test
    public void aSwipeReachesTheMenuPageWhoseSliderAndButtonsAct() {
        MainActivity activity = openRemote();
        View guide = activity.findViewById(R.id.layout_main_guide);
        // The guide overlay shows on a first open.
        assertEquals(View.VISIBLE, guide.getVisibility());
        int width = activity.viewPager.getWidth();
        // Dragging from right to left moves the pager to page 1.
        swipe(activity, width * 0.9f, width * 0.1f);
        assertTrue(showing(activity, activity.menuView.rootView));
        assertEquals(1, activity.pageIndicator.lastPosition);
        assertEquals(1, activity.pageIndicator.currentPosition);

        View bar = activity.menuView.volumeSeekBar;
        float[] at = centre(bar);
        float x = at[0] + ViewConfiguration.get(activity).getScaledTouchSlop() + 2;
        touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(activity, MotionEvent.ACTION_MOVE, x, at[1]);
        touch(activity, MotionEvent.ACTION_UP, x, at[1]);
        int volume = activity.menuView.volumeSeekBar.getProgress();
        StandInTv.waitFor(() -> tv.volume() == volume);
        // The TV started at 30, so a value above 50 shows that the drag set the slider.
        assertTrue(volume > 50);
        assertTrue(showing(activity, activity.menuView.rootView));

        // The left menu button brings the pager back to the touchpad page.
        tap(activity, R.id.left);
        frames(activity);
        assertTrue(showing(activity, activity.touchpadView.rootView));
        swipe(activity, width * 0.9f, width * 0.1f);
        tap(activity, R.id.right);
        // The left and right buttons each send one menu command, MAINPAGE then MENU, after the
        // slider's volume.
        waitLast("VOLUME " + volume, "MAINPAGE", "MENU");
        frames(activity);
        assertTrue(showing(activity, activity.touchpadView.rootView));

        swipe(activity, width * 0.9f, width * 0.1f);
        tap(activity, R.id.settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        // Dragging left to right returns to page 0.
        swipe(activity, width * 0.1f, width * 0.9f);
        assertTrue(showing(activity, activity.touchpadView.rootView));
        assertEquals(0, activity.pageIndicator.lastPosition);
        MainActivity again = open(MainActivity.class, null);
        // After a swipe, a newly opened remote screen no longer shows the guide.
        assertEquals(View.GONE, again.findViewById(R.id.layout_main_guide).getVisibility());
    }

    @Test
    public void theTvStateMovesTheSliderAndTheTvOffScreenTurnsTheTvBackOn() {
        MainActivity activity = openRemote();
        // The slider starts at the TV's reported volume of 30.
        assertEquals(30, activity.menuView.volumeSeekBar.getProgress());
        tv.setVolume(12);
        StandInTv.waitFor(() -> activity.menuView.volumeSeekBar.getProgress() == 12);
        tv.setVolume(0);
        StandInTv.waitFor(() -> activity.menuView.volumeSeekBar.getProgress() == 0);
        // At volume 0 the volume icon switches to the voice_out drawable.
        assertEquals(R.drawable.voice_out,
                shadowOf(activity.menuView.volumeIcon.getDrawable()).getCreatedFromResId());

        // The TV reporting power off finishes the remote screen and opens the TV-off screen.
        tv.setPower(false);
        StandInTv.waitFor(activity::isFinishing);
        Intent toTvOff = shadowOf(activity).getNextStartedActivity();
        assertEquals(TvActivity.class.getName(), toTvOff.getComponent().getClassName());
        TvActivity tvOff = open(TvActivity.class, toTvOff);
        // The power-on button sends POWER 1, then the TV-off screen finishes and reopens the
        // remote screen.
        tap(tvOff, R.id.tv_power_on);
        StandInTv.waitFor(tvOff::isFinishing);
        assertTrue(tv.isOn());
        assertEquals("POWER 1", sent().get(sent().size() - 1));
        Intent back = shadowOf(tvOff).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void aHeldPadRepeatsUntilReleasedAndNoLonger() {
        MainActivity activity = openRemote();
        View up = activity.findViewById(R.id.view_touch_up);
        press(activity, up);
        // After 300 ms of holding, the first MOVE_UP has gone out.
        idle(300);
        waitSent("MOVE_UP");
        // TouchThread queues the next repeat after the TV has the frame; the clock moves on only once it is queued.
        StandInTv.waitFor(() -> activity.touchpadView.handler.hasMessages(2));
        idle(300);
        waitSent("MOVE_UP", "MOVE_UP");
        release(activity, up);
        // Release sends one more MOVE_UP; the 900 ms that follow show the repeats have stopped.
        waitSent("MOVE_UP", "MOVE_UP", "MOVE_UP");
        pass(900);
        assertEquals(Arrays.asList("MOVE_UP", "MOVE_UP", "MOVE_UP"), sent());
    }

    @Test
    public void twoOkTapsWithinTheWindowAreOneDoubleClickAndApartTwoSingleClicks() {
        MainActivity activity = openRemote();
        tap(activity, R.id.view_touch_sure);
        // 100 ms apart is inside the window, so the two taps send a single DOUBLE_CLICK.
        pass(100);
        tap(activity, R.id.view_touch_sure);
        waitSent("DOUBLE_CLICK");
        // 400 ms apart, each tap's window closes on its own and sends ONLY_CLICK.
        pass(400);
        tap(activity, R.id.view_touch_sure);
        pass(400);
        waitSent("DOUBLE_CLICK", "ONLY_CLICK");
        tap(activity, R.id.view_touch_sure);
        pass(400);
        waitSent("DOUBLE_CLICK", "ONLY_CLICK", "ONLY_CLICK");
    }

    @Test
    public void aDraggedSliderSendsTheNewestVolumeAtMostEvery50msAndIgnoresTheTvUntil2sAfter() {
        MainActivity activity = openRemote();
        // Jumps straight to the menu page without a swipe.
        activity.viewPager.setCurrentItem(1);
        // The pager's settle and the page indicator's slide run on the looper clock; let both end first.
        frames(activity);
        View bar = activity.menuView.volumeSeekBar;
        float[] at = centre(bar);
        // Past the bar's touch slop and short of the pager's, so the bar claims the drag.
        float x = at[0] + ViewConfiguration.get(activity).getScaledTouchSlop() + 2;
        touch(activity, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(activity, MotionEvent.ACTION_MOVE, x, at[1]);
        // The first value a drag produces is sent at once.
        int first = activity.menuView.volumeSeekBar.getProgress();
        waitSent("VOLUME " + first);
        touch(activity, MotionEvent.ACTION_MOVE, x + 10, at[1]);
        touch(activity, MotionEvent.ACTION_MOVE, x + 20, at[1]);
        // Two quick moves fall inside one 50 ms interval, so only the newest value is kept for
        // sending.
        int newest = activity.menuView.volumeSeekBar.getProgress();
        tv.setVolume(5);
        StandInTv.waitFor(() -> OptvModel.getInstance().getVolume() == 5);
        // The TV's own volume change reaches the model but does not move the slider during the
        // drag.
        assertEquals(newest, activity.menuView.volumeSeekBar.getProgress());
        // Once the 50 ms interval ends, only the newest value is sent; the value between the two
        // moves is never sent.
        idle(50);
        waitSent("VOLUME " + first, "VOLUME " + newest);

        touch(activity, MotionEvent.ACTION_MOVE, x + 30, at[1]);
        int last = activity.menuView.volumeSeekBar.getProgress();
        // Lifting the finger sends the final value right away.
        touch(activity, MotionEvent.ACTION_UP, x + 30, at[1]);
        waitSent("VOLUME " + first, "VOLUME " + newest, "VOLUME " + last);
        pass(100);
        assertEquals(3, sent().size());
        // 100 + 1800 = 1900 ms after release is still inside the 2 s window, so a TV volume of 20
        // leaves the slider alone.
        idle(1800);
        tv.setVolume(20);
        StandInTv.waitFor(() -> OptvModel.getInstance().getVolume() == 20);
        assertEquals(last, activity.menuView.volumeSeekBar.getProgress());
        // Another 200 ms brings the total to 2100 ms, past the window, so the TV's 25 moves the
        // slider again.
        idle(200);
        tv.setVolume(25);
        StandInTv.waitFor(() -> activity.menuView.volumeSeekBar.getProgress() == 25);
    }
}
