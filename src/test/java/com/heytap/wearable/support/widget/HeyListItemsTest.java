package com.heytap.wearable.support.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import app.widget.color.ColorUtils;

import com.heytap.wearable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the list items' icons and check boxes. */
@RunWith(RobolectricTestRunner.class)
public class HeyListItemsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void minorImageShowsInItsOwnView() {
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
        ColorUtils.wearOsState = 1;
        try {
            HeyMultipleDefaultItem item = new HeyMultipleDefaultItem(activity, attrs(R.attr.heyShowMinorImage, "true"));
            item.setEnabled(false);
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
            touch(item, 5000);
            assertFalse("dragged off: no toggle", box.isChecked());
            touch(item, 5);
            assertTrue("a tap toggles", box.isChecked());
            item.setEnabled(false);
            touch(item, 5);
            assertTrue("disabled: no toggle", box.isChecked());
        }
    }

    private AttributeSet attrs(Object... pairs) {
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    /** A press at (5, 5) released at (5, upY), moving there first. */
    private static void touch(View view, float upY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 5, upY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, upY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
