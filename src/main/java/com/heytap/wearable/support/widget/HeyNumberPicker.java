/*
 * Extends the platform number wheel with layout-driven setup and a listener that receives this
 * picker's own type. The constructor reads the range and optional labels from the layout
 * attributes and applies them before releasing the TypedArray.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.heytap.wearable.R;

/**
 * Number wheel of the time and counter pickers. Its range comes from android:min and android:max,
 * and android:entries, when given, labels each value.
 */
public class HeyNumberPicker extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(HeyNumberPicker picker, int oldVal, int newVal);
    }

    public HeyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyNumberPicker);
        // The minimum is set before the maximum. With both attributes absent, the wheel offers the
        // single value 0. A negative value makes the platform setters throw
        // IllegalArgumentException.
        setMinValue(a.getInt(R.styleable.HeyNumberPicker_android_min, 0));
        setMaxValue(a.getInt(R.styleable.HeyNumberPicker_android_max, 0));
        CharSequence[] entries = a.getTextArray(R.styleable.HeyNumberPicker_android_entries);
        if (entries != null) {
            String[] labels = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                labels[i] = entries[i].toString();
            }
            // Labels map by position, so the first entry labels the minimum value, the second
            // labels minimum plus one, and so on.
            setDisplayedValues(labels);
        }
        // The TypedArray is recycled only after the last read from it.
        a.recycle();
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        // This is an overload, not an override. Calling the platform setter afterwards replaces
        // this wrapper, since both write the same single listener slot.
        super.setOnValueChangedListener((picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
