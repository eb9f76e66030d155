/*
 * Inflates a layout with three number pickers, for am/pm, hour and minute, and follows the
 * system's 12/24-hour setting. The constructor sets a starting time and, only for 24-hour format,
 * hides the am/pm picker and swaps in 24-hour labels. While the view is attached, a content
 * observer on the time-format setting applies either label set and the matching am/pm visibility
 * on each change. Getters expose the pickers and their current values.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.wearable.R;

public class HeyTimePicker extends FrameLayout {

    public HeyNumberPicker amPmView;
    public HeyNumberPicker hourView;
    public HeyNumberPicker minuteView;

    public HeyTimePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HeyTimePicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.hey_time_picker, this, true);
        this.amPmView = findViewById(R.id.amPm);
        this.hourView = findViewById(R.id.hour);
        this.minuteView = findViewById(R.id.minute);

        // Every picker starts at hour 10, minute 8, before the labels are chosen.
        setCurrentTime(10, 8);
        boolean is24Hour = DateFormat.is24HourFormat(context);
        // Only the 24-hour case is handled here; in 12-hour format the hour picker keeps the
        // labels its layout gives it.
        if (is24Hour) {
            this.amPmView.setVisibility(View.GONE);
            this.hourView.setDisplayedValues(getResources().getStringArray(R.array.hour_24));
        }
    }

    /**
     * The values go to the pickers unchanged, with no conversion between 12-hour and 24-hour
     * numbering.
     */
    public void setCurrentTime(int hour, int minute) {
        hourView.setValue(hour);
        minuteView.setValue(minute);
    }

    public HeyNumberPicker getAPMView() {
        return amPmView;
    }

    public Integer getCurrentHour() {
        return hourView.getValue();
    }

    public Integer getCurrentMinute() {
        return minuteView.getValue();
    }

    public HeyNumberPicker getHourView() {
        return hourView;
    }

    public HeyNumberPicker getMinuteView() {
        return minuteView;
    }

    /**
     * The observer is registered while attached only: a picker that never attaches holds none,
     * and one that reattaches hears changes again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passing false means only this exact setting URI is observed, not its descendants.
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("time_12_24"),
                false, timeFormatObserver);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(timeFormatObserver);
    }

    /**
     * Each change reads the setting and shows its format. The observer runs on the main thread,
     * where the views may be changed.
     */
    public ContentObserver timeFormatObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Unlike the constructor, the observer also switches back to 12-hour labels and shows
            // the am/pm picker again.
            if (DateFormat.is24HourFormat(getContext())) {
                hourView.setDisplayedValues(getResources().getStringArray(R.array.hour_24));
            } else {
                hourView.setDisplayedValues(getResources().getStringArray(R.array.hour_12));
            }
            amPmView.setVisibility(DateFormat.is24HourFormat(getContext()) ? View.GONE : View.VISIBLE);
        }
    };
}
