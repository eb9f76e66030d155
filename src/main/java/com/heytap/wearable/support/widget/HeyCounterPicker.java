/*
 * A three-column duration picker. It inflates hey_count_picker into this frame and binds hour,
 * minute and second HeyNumberPicker views plus a text label for each, starting at 0:0:1. All three
 * pickers share one change rule built on the static isAtMinimum check, so whenever every column
 * sits at its minimum, the seconds column is pushed up by one. Getters expose the pickers and
 * their values, and the three text setters label the columns in hour, minute, second order.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

public class HeyCounterPicker extends FrameLayout {

    public HeyNumberPicker hourView;
    public HeyNumberPicker minuteView;
    public HeyNumberPicker secondView;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;

    public HeyCounterPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyCounterPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_count_picker, this, true);

        hourView = findViewById(R.id.hour);
        minuteView = findViewById(R.id.minute);
        secondView = findViewById(R.id.second);

        hourText = findViewById(R.id.hour_tv);
        minuteText = findViewById(R.id.minute_tv);
        secondText = findViewById(R.id.second_tv);


        // Starts at 0:0:1 rather than all minimums, in line with the rule the listeners below
        // keep.
        setValues(0, 0, 1);

        // Keep the counter from reaching zero on every picker at once.
        hourView.setOnValueChangedListener(new HeyNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(HeyNumberPicker picker, int oldVal, int newVal) {
                // Whichever column changed, the correction always goes to the seconds. With
                // minimums of 0, moving hours from 1 to 0 at 1:0:0 ends at 0:0:1.
                if (isAtMinimum (HeyCounterPicker.this)) {
                    secondView.setValue(getCurrentSecond() + 1);
                }
            }
        });
        minuteView.setOnValueChangedListener(new HeyNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(HeyNumberPicker picker, int oldVal, int newVal) {
                if (isAtMinimum (HeyCounterPicker.this)) {
                    secondView.setValue(getCurrentSecond() + 1);
                }
            }
        });
        secondView.setOnValueChangedListener(new HeyNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(HeyNumberPicker picker, int oldVal, int newVal) {
                // Here the seconds column itself just reached its minimum, so moving 0:0:1 down to
                // 0:0:0 sets seconds straight back to 1.
                if (isAtMinimum (HeyCounterPicker.this)) {
                    secondView.setValue(getCurrentSecond() + 1);
                }
            }
        });
    }

    /**
     * Values go straight to each picker, with no combined-minimum check in this method.
     */
    public void setValues(int hours, int mins, int secs) {
        hourView.setValue(hours);
        minuteView.setValue(mins);
        secondView.setValue(secs);
    }

    /**
     * Compares each picker with its own min value rather than with zero, so the check follows
     * whatever ranges the pickers have. Because it is static and takes the instance, the anonymous
     * listeners call it with HeyCounterPicker.this.
     */
    public static boolean isAtMinimum(HeyCounterPicker instance) {
        return (instance.hourView.getValue() == instance.hourView.getMinValue() &&
                instance.minuteView.getValue() == instance.minuteView.getMinValue() &&
                instance.secondView.getValue() == instance.secondView.getMinValue());
    }

    /**
     * Boxes the picker's int value into an Integer.
     */
    public Integer getCurrentHour() {
        return hourView.getValue();
    }

    public Integer getCurrentMinute() {
        return minuteView.getValue();
    }

    public Integer getCurrentSecond() {
        return secondView.getValue();
    }

    /**
     * The first, second and third text map to the hour, minute and second labels respectively.
     */
    public void setFirstText(String text) {
        hourText.setText(text);
    }

    public void setSecondText(String text) {
        minuteText.setText(text);
    }

    public void setThirdText(String text) {
        secondText.setText(text);
    }

    public HeyNumberPicker getHourView() {
        return  hourView;
    }

    public HeyNumberPicker getMinuteView() {
        return  minuteView;
    }

    public HeyNumberPicker getSecondView() {
        return  secondView;
    }
}
