/*
 * A row with a title and a HeySwitch inflated from a ViewStub. The title is read from the
 * HeySingleItemWithCheckBox styleable. The row uses switch-specific vertical padding and does not
 * take clicks itself. setEnabled dims the text and switch and also turns the switch's clicks on or
 * off.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;

import com.heytap.wearable.R;

public class HeySingleItemWithSwitch extends HeySingleBaseItem {

    public HeySwitch heySwitch;

    public HeySingleItemWithSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the clickable flag from the base class, so taps are left to the switch.
        setClickable(false);
        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeySingleItemWithCheckBox, 0, 0);
        //赋值
        title = a.getString(R.styleable.HeySingleItemWithCheckBox_heyText);
        a.recycle();
        // Must be set before bindViews, which applies the padding fields.
        paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.hey_single_switch_padding_vertical);
        paddingBottom = paddingVertical;
        bindViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.hey_single_item_with_switch_layout, this,
                true);
    }

    @Override
    public void bindViews(Context context) {
        super.bindViews(context);
        contentTextView.setText(title);
        ViewStub viewStub = findViewById(R.id.heyswitch_viewstub);
        heySwitch = (HeySwitch) viewStub.inflate();
        heySwitch.setCircleScaleX(1.0f);
    }

    public HeySwitch getHeySwitch() {
        return heySwitch;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (heySwitch != null) {
            heySwitch.setAlpha(enabled ? 1.0f : 0.4f);
            // Besides fading, a disabled row also stops its switch from taking clicks.
            heySwitch.setClickable(enabled);
        }
        if (contentTextView != null) {
            contentTextView.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }

    public void setTitle(String title) {
        contentTextView.setText(title);
    }
}
