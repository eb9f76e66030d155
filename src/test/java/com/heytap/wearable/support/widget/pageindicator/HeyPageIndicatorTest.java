package com.heytap.wearable.support.widget.pageindicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The trace of the remote screen's page indicator, as MainPageChangeListener drives it. */
@RunWith(RobolectricTestRunner.class)
public class HeyPageIndicatorTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void traceStretchesWithTheSwipeAndSettlesOnTheNewDot() {
        HeyPageIndicator indicator = new HeyPageIndicator(activity);
        activity.setContentView(indicator);
        indicator.setPageCount(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrace(indicator, 0);

        // Swipe from the touchpad page to the menu page.
        indicator.onPageScrollStateChanged(1);
        indicator.onPageScrolled(0, 0.5f);
        // The right edge follows the finger half a step on; the left edge stays on dot 0.
        assertEquals(dotLeft(indicator, 0), indicator.traceRect.left, 0f);
        assertEquals(dotLeft(indicator, 0) + indicator.dotSize + indicator.dotStep / 2f, indicator.traceRect.right, 0f);
        indicator.moveToPosition(1);
        indicator.onPageScrollStateChanged(2);
        indicator.onPageScrolled(1, 0f);
        indicator.onPageScrollStateChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrace(indicator, 1);

        // And back: the left edge leads, the right one follows.
        indicator.onPageScrollStateChanged(1);
        indicator.onPageScrolled(0, 0.5f);
        assertEquals(dotLeft(indicator, 0) + indicator.dotStep / 2f, indicator.traceRect.left, 0f);
        assertEquals(dotLeft(indicator, 1) + indicator.dotSize, indicator.traceRect.right, 0f);
        indicator.moveToPosition(0);
        indicator.onPageScrollStateChanged(2);
        indicator.onPageScrolled(0, 0f);
        indicator.onPageScrollStateChanged(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrace(indicator, 0);
    }

    @Test
    public void tappedDotTakesTheTrace() {
        HeyPageIndicator indicator = new HeyPageIndicator(activity);
        activity.setContentView(indicator);
        indicator.setPageCount(3, true);
        shadowOf(Looper.getMainLooper()).idle();

        ((View) indicator.dotViews.get(2).getParent()).performClick();
        assertTrace(indicator, 2);
        ((View) indicator.dotViews.get(0).getParent()).performClick();
        assertTrace(indicator, 0);
    }

    private static float dotLeft(HeyPageIndicator indicator, int position) {
        return indicator.dotSpacing + position * indicator.dotStep;
    }

    /** The trace covers exactly the given dot. */
    private static void assertTrace(HeyPageIndicator indicator, int position) {
        assertEquals(dotLeft(indicator, position), indicator.traceRect.left, 0f);
        assertEquals(dotLeft(indicator, position) + indicator.dotSize, indicator.traceRect.right, 0f);
        // The dot drawn under the trace is at the same place.
        View dot = indicator.dotViews.get(position);
        assertEquals(indicator.traceRect.left, ((View) dot.getParent()).getLeft() + dot.getLeft(), 0f);
    }
}
