/*
 * Checks the support widgets in a Robolectric activity. Each test builds its widgets from
 * attribute sets made by attrs(), drives them with synthetic touches, and then asserts on their
 * fields, colours and drawing. tap() and touch() send whole gestures through dispatchTouchEvent
 * and run the main looper afterwards. release() sends a lone ACTION_UP straight to onTouchEvent.
 * drawAt100() measures, lays out and draws a view in a 100 by 100 box, so a view that throws while
 * drawing fails its test.
 */
package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.widget.color.ColorUtils;

import com.heytap.wearable.R;
import com.heytap.wearable.support.widget.pageindicator.HeyPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** The widgets inflate with their attributes and draw; the rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class HeyWidgetsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity, already
     * created, started and resumed by setup().
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void everyWidgetInflatesWithItsAttributesAndDraws() {
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        HeyBackTitleBar back = new HeyBackTitleBar(activity, attrs(R.attr.heyText, "Settings", R.attr.heyShowClock, "true"));
        HeyMainTitleBar main = new HeyMainTitleBar(activity, attrs(R.attr.heyText, "TV remote", R.attr.heyShowClock, "true"));
        HeyMultipleItemWithSwitch item = new HeyMultipleItemWithSwitch(activity,
                attrs(R.attr.heyText, "Incoming call", R.attr.heySummaryText, "Lower the TV"));
        HeyShapeButton button = new HeyShapeButton(activity, attrs(android.R.attr.text, "Open"));
        HeyPageIndicator indicator = new HeyPageIndicator(activity, attrs(R.attr.dotSize, "8dp"));
        // Two pages, so the check at the end expects two dot views.
        indicator.setPageCount(2, true);
        View others = activity.getLayoutInflater().inflate(com.heytap.wearable.optvassistant.R.layout.widget_example, screen, false);
        for (View view : new View[] {back, main, item, button, indicator, others}) {
            screen.addView(view);
        }
        activity.setContentView(screen);
        // Runs the work posted by setContentView before the column is measured by hand.
        shadowOf(Looper.getMainLooper()).idle();
        // A height spec of 0 is UNSPECIFIED, so the column takes its content height; the layout
        // and the bitmap then use that height, and createBitmap would throw if it came out as 0.
        screen.measure(View.MeasureSpec.makeMeasureSpec(454, View.MeasureSpec.EXACTLY), 0);
        screen.layout(0, 0, 454, screen.getMeasuredHeight());
        screen.draw(new Canvas(Bitmap.createBitmap(454, screen.getHeight(), Bitmap.Config.ARGB_8888)));

        assertEquals("Settings", back.getTitleTextView().getText().toString());
        assertTrue(back.getTextClock().isShown());
        assertEquals("TV remote", main.getTitleTextView().getText().toString());
        assertEquals("Lower the TV", item.getSummaryTextView().getText().toString());
        // The item's switch has not been checked, so its knob sits at translation 0.
        assertEquals(0, item.getHeySwitch().circleTranslation);
        assertEquals(8, indicator.dotSize);
        assertEquals(2, indicator.dotViews.size());
        ViewGroup example = ((ViewGroup) others).findViewById(com.heytap.wearable.optvassistant.R.id.example_widgets);
        // The example layout must keep exactly 27 children; the loop then requires each of them to
        // be laid out with a positive height, and the failure message names the child.
        assertEquals(27, example.getChildCount());
        for (int i = 0; i < example.getChildCount(); i++) {
            assertTrue(example.getChildAt(i) + " has a size", example.getChildAt(i).getHeight() > 0);
        }
    }

    @Test
    public void tapTogglesTheSwitchAndTellsItsListener() {
        HeyMultipleItemWithSwitch item = new HeyMultipleItemWithSwitch(activity, attrs(R.attr.heyText, "Sleep"));
        activity.setContentView(item);
        HeySwitch heySwitch = item.getHeySwitch();
        // The screen sets the stored state before any touch: the knob is placed at once.
        heySwitch.setChecked(true);
        assertEquals(heySwitch.maxTranslation, heySwitch.circleTranslation);
        assertEquals(heySwitch.barCheckedColor, heySwitch.barColor);
        // Records every value the listener receives, in order, so the later check shows each tap
        // was reported exactly once.
        List<Boolean> heard = new ArrayList<>();
        heySwitch.setOnCheckedChangeListener((view, checked) -> heard.add(checked));

        // tap() advances the clock by 500 ms, so the knob's slide has finished before the state is
        // read.
        tap(heySwitch);
        assertFalse(heySwitch.isChecked());
        tap(heySwitch);
        assertTrue(heySwitch.isChecked());
        assertEquals(List.of(false, true), heard);
        // The slide has ended at the checked end.
        assertEquals(heySwitch.maxTranslation, heySwitch.circleTranslation);
        assertEquals(heySwitch.barCheckedColor, heySwitch.barColor);

        // A disabled switch must neither toggle nor call the listener, so the list still holds
        // only the two earlier values.
        heySwitch.setEnabled(false);
        tap(heySwitch);
        assertTrue("disabled: no toggle", heySwitch.isChecked());
        assertEquals(2, heard.size());
    }

    @Test
    public void disabledShapeButtonFadesAndEnablingRestoresItsColours() {
        // The button starts disabled, with white text on an opaque blue background.
        HeyShapeButton button = new HeyShapeButton(activity, attrs(android.R.attr.enabled, "false",
                android.R.attr.textColor, "#FFFFFFFF", R.attr.heyBackgroundColor, "#FF2E7DF6"));
        // The disabled look keeps each colour's RGB and sets its alpha to 0x66: 0xFF2E7DF6 becomes
        // 0x662E7DF6, and the white text becomes 0x66FFFFFF.
        assertEquals(0x662E7DF6, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(0x66FFFFFF, button.getCurrentTextColor());

        button.setEnabled(true);
        assertEquals(0xFF2E7DF6, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(0xFFFFFFFF, button.getCurrentTextColor());

        // Disabling a second time gives 0x66 again rather than a compounded alpha, so the fade is
        // worked out from the full colours each time.
        button.setEnabled(false);
        assertEquals(0x662E7DF6, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(0x66FFFFFF, button.getCurrentTextColor());
    }

    @Test
    public void controllerHalvesStepTheBarWithinItsRange() {
        // The range is 0 to 10 with 9 set, and the view is 200 wide, so x = 100 is its middle.
        HeyControllerView controller = new HeyControllerView(activity, attrs(R.attr.maxProgress, "10", R.attr.curProgress, "9"));
        controller.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), 0);
        controller.layout(0, 0, 200, controller.getMeasuredHeight());

        // A release at x = 150 falls in the right half and steps the value up from 9 to 10.
        release(controller, 150);
        assertEquals(10, controller.getProgress());
        release(controller, 150);
        assertEquals("held at the max", 10, controller.getProgress());
        // A release at exactly x = 100 steps down, from 10 to 9.
        release(controller, 100);
        assertEquals("the middle counts as left", 9, controller.getProgress());
        controller.setProgress(0);
        release(controller, 0);
        assertEquals("held at the min", 0, controller.getProgress());
    }

    @Test
    public void roundImagesDrawAnyImageAtItsOwnScale() {
        // Draws with clipping turned off, first a resource image and then a ColorDrawable, which
        // has no intrinsic size.
        HeyRoundImageAntiAlias antiAlias = new HeyRoundImageAntiAlias(activity, attrs(R.attr.heyUseClip, "false"));
        antiAlias.setImageResource(R.drawable.hey_volume);
        drawAt100(antiAlias);
        antiAlias.setImageDrawable(new ColorDrawable(0xFF2E7DF6));
        drawAt100(antiAlias);
        HeyRoundImageView round = new HeyRoundImageView(activity);
        // A 50 by 50 bitmap is drawn in a 100 by 100 view. The 100 by 100 bitmap that follows
        // matches the view, so the matrix must stay identity.
        round.setImageBitmap(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        drawAt100(round);
        round.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        drawAt100(round);
        assertTrue("the view's size: unscaled", round.matrix.isIdentity());
        round.setImageDrawable(new ColorDrawable(0xFF2E7DF6));
        drawAt100(round);
        HeyRoundProgress ring = new HeyRoundProgress(activity);
        // A ring with a max of 0 must still draw.
        ring.setMax(0);
        drawAt100(ring);
    }

    @Test
    public void switchPlacesItsKnobInRtlAndRunsOnlyItsLastToggleAndItsSpinnerWhileAttached() {
        // Android resolves RTL layout direction only for an app that declares RTL support, so the
        // flag is set before the switch is made.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        HeySwitch heySwitch = new HeySwitch(activity);
        // Makes the switch clickable so tap() reaches its click handling.
        heySwitch.setClickable(true);
        heySwitch.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        activity.setContentView(heySwitch);
        shadowOf(Looper.getMainLooper()).idle();
        heySwitch.setChecked(true);
        // In RTL the checked end is the start, at translation 0.
        assertEquals("RTL: checked at the start", 0, heySwitch.circleTranslation);
        tap(heySwitch);
        tap(heySwitch);
        // After two quick taps the toggle animator holds a single set of 5 animations, consistent
        // with only the last toggle running.
        assertEquals(5, heySwitch.toggleAnimator.getChildAnimations().size());
        heySwitch.startLoading();
        // Replacing the content detaches the switch, and a detached switch must not keep its
        // spinner running.
        activity.setContentView(new View(activity));
        assertFalse(heySwitch.showAnimator.isRunning());
        activity.setContentView(heySwitch);
        // The spinner is read only after reattaching, so the stop below is checked on the set that
        // is running.
        AnimatorSet spinner = heySwitch.showAnimator;
        assertTrue(spinner.isRunning());
        // Starting the spinner a second time and then stopping it must leave the captured set
        // stopped.
        heySwitch.startLoading();
        heySwitch.stopLoading();
        assertFalse(spinner.isRunning());
    }

    @Test
    public void timePickerTakesASettingChangeHeardOffTheMainThread() throws Exception {
        HeyTimePicker picker = new HeyTimePicker(activity, null);
        // 24-hour time is set before the picker is attached.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        activity.setContentView(picker);
        shadowOf(Looper.getMainLooper()).idle();
        // Fires the observer on a pool thread; get() waits for it and rethrows any failure. The
        // idle that follows then runs what the picker posted to the main thread.
        CompletableFuture.runAsync(() -> picker.timeFormatObserver.dispatchChange(false, null)).get();
        shadowOf(Looper.getMainLooper()).idle();
        // In 24-hour mode the AM/PM view is hidden.
        assertEquals(View.GONE, picker.getAPMView().getVisibility());
    }

    @Test
    public void buttonsTakeTheirStyleAndStateLook() {
        // getTextSize returns pixels.
        assertEquals(15f, new HeyButton(activity, null).getTextSize(), 0f);
        assertNotNull(new HeyButton(activity, null, android.R.attr.buttonStyle).getBackground());
        HeyProgressButton download = new HeyProgressButton(activity, null);
        // Two states are drawn in turn, and afterwards the progress drawable must be the button's
        // own background field.
        download.setState(102);
        drawAt100(download);
        download.setState(104);
        drawAt100(download);
        assertSame(download.progressBackground, download.getProgressDrawable());
    }

    @Test
    public void minorImageShowsInItsOwnView() {
        // The same set serves both item types: a primary image, the minor image turned on, and a
        // separate minor image.
        AttributeSet attrs = attrs(R.attr.heyPrimaryImage, "@drawable/hey_arrow",
                R.attr.heyShowMinorImage, "true", R.attr.heyMinorImage, "@drawable/hey_volume");
        HeySingleDefaultItem single = new HeySingleDefaultItem(activity, attrs);
        assertNotSame(single.getPrimaryImage(), single.getMinorImage());
        assertSame(single.minorDrawable, single.getMinorImage().getDrawable());
        HeyMultipleDefaultItem multiple = new HeyMultipleDefaultItem(activity, attrs);
        assertNotSame(multiple.getPrimaryImageView(), multiple.getMinorImageView());
        assertSame(multiple.minorImage, multiple.getMinorImageView().getDrawable());
    }

    @Test
    public void minorImageItemDisablesInSystemWidgetMode() {
        // wearOsState is static, so it is set only for this test and put back in finally;
        // otherwise it would carry over to later tests in the shared sandbox.
        ColorUtils.wearOsState = 1;
        try {
            HeyMultipleDefaultItem item = new HeyMultipleDefaultItem(activity, attrs(R.attr.heyShowMinorImage, "true"));
            item.setEnabled(false);
            // A disabled item in this mode dims its content text to 0.4 alpha.
            assertEquals(0.4f, item.getContentTextView().getAlpha(), 0f);
        } finally {
            ColorUtils.wearOsState = -1;
        }
    }

    @Test
    public void checkBoxTogglesOnlyOnAClick() {
        HeyMultipleItemWithCheckBox multiple = new HeyMultipleItemWithCheckBox(activity, attrs(R.attr.heyText, "A"));
        HeySingleItemWithCheckBox single = new HeySingleItemWithCheckBox(activity, attrs(R.attr.heyText, "B"));
        for (View item : new View[] {multiple, single}) {
            activity.setContentView(item);
            shadowOf(Looper.getMainLooper()).idle();
            CheckBox box = item == multiple ? multiple.getCheckBox() : single.getCheckBox();
            // Releasing far below the item, after a move there, must not toggle the box.
            touch(item, 5000);
            assertFalse("dragged off: no toggle", box.isChecked());
            touch(item, 5);
            assertTrue("a tap toggles", box.isChecked());
            item.setEnabled(false);
            touch(item, 5);
            assertTrue("disabled: no toggle", box.isChecked());
        }
    }

    /**
     * Both specs are EXACTLY 100, so the view gets 100 by 100 whatever it asks for.
     */
    private static void drawAt100(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Takes attribute id and string value in pairs: an odd count throws
     * ArrayIndexOutOfBoundsException, and an id that is not an Integer throws ClassCastException.
     */
    private AttributeSet attrs(Object... pairs) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    /**
     * Down and up at (5, 5), 50 ms apart, then the main looper's clock is advanced by 500 ms so
     * that delayed posts and animations run.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A press at (5, 5) released at (5, upY), moving there first. */
    private static void touch(View view, float upY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 5, upY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, upY, 0));
        // idle() runs only what is due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Skips dispatch and sends no ACTION_DOWN, so the view must act on the release alone; the y
     * coordinate is fixed at 5.
     */
    private static void release(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
