package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.CheckBox;

import app.widget.color.ColorUtils;

import com.heytap.wearable.R;

/**
 * Title row with one checkbox: the system CheckBox on Wear OS, HeyCheckBox elsewhere.
 */
public class HeySingleItemWithCheckBox extends HeySingleBaseItem {

    public HeyCheckBox checkBox;
    public CheckBox systemCheckBox;

    public HeySingleItemWithCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeySingleItemWithCheckBox, 0, 0);
        //赋值
        title = a.getString(R.styleable.HeySingleItemWithCheckBox_heyText);
        a.recycle();
        bindViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_single_item_with_checkbox_layout, this,
                true);
    }

    @Override
    public void bindViews(Context context) {
        super.bindViews(context);
        contentTextView.setText(title);
        // Only one of the two boxes is inflated, so the getter for the other type returns null.
        if (ColorUtils.isWearOs(context)) {
            ViewStub viewStub = findViewById(R.id.checkbox_viewstub);
            systemCheckBox = (CheckBox) viewStub.inflate();
        } else {
            ViewStub viewStub = findViewById(R.id.heycheckbox_viewstub);
            checkBox = (HeyCheckBox) viewStub.inflate();
        }
    }

    public HeyCheckBox getCheckBox() {
        return checkBox;
    }

    public CheckBox getSystemCheckBox() {
        return systemCheckBox;
    }

    @Override
    public boolean performClick() {
        // The row stays clickable from the base class, so a tap on it clicks here. Only a click
        // toggles: not a press dragged off the row, nor a tap while it is disabled.
        // Must make the same platform choice as bindViews, or the box used here is null.
        if (ColorUtils.isWearOs(getContext())) {
            systemCheckBox.toggle();
        } else {
            checkBox.toggleChecked();
        }

        return super.performClick();
    }

    public void setTitle(String title) {
        contentTextView.setText(title);
    }
}
