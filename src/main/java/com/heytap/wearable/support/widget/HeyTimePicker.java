package com.heytap.wearable.support.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.wearable.R;

/**
 * Hour, minute and AM/PM pickers inflated from a layout. When the system uses 24-hour time, the
 * AM/PM picker is hidden and the hour labels switch to the 24-hour array.
 */
public class HeyTimePicker extends FrameLayout {

    public HeyNumberPicker amPmView;
    public HeyNumberPicker hourView;
    public HeyNumberPicker minuteView;

    public HeyTimePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HeyTimePicker(Context context, AttributeSet attributeSet, int styleAttributeSet) {
        super(context, attributeSet, styleAttributeSet);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.hey_time_picker, this, true);
        this.amPmView = (HeyNumberPicker) findViewById(R.id.amPm);
        this.hourView = (HeyNumberPicker) findViewById(R.id.hour);
        this.minuteView = (HeyNumberPicker) findViewById(R.id.minute);

        setCurrentTime(10, 8);
        ContentResolver contentResolver = context.getContentResolver();
        boolean is24Hour = DateFormat.is24HourFormat(context);
        // timeFormatObserver is a field initializer, so it already exists here even though it is
        // declared below. It is registered here and unregistered on detach, and it is not
        // registered again if the view reattaches.
        contentResolver.registerContentObserver(Settings.System.getUriFor("time_12_24"),
                false, timeFormatObserver);
        if (is24Hour) {
            this.amPmView.setVisibility(View.GONE);
            this.hourView.setDisplayedValues(getResources().getStringArray(R.array.hour_24));
        }
    }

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

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(timeFormatObserver);
    }

    /**
     * Each change flips between the two formats based on the AM/PM picker's current visibility,
     * without reading the setting. The labels are swapped before the visibility changes, because
     * the visibility decides which array is chosen.
     */
    public ContentObserver timeFormatObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean blue) {
            super.onChange(blue);
            if (amPmView.getVisibility() == View.VISIBLE) {
                hourView.setDisplayedValues(getResources().getStringArray(R.array.hour_24));
            } else {
                hourView.setDisplayedValues(getResources().getStringArray(R.array.hour_12));
            }
            amPmView.setVisibility(amPmView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    };
}
