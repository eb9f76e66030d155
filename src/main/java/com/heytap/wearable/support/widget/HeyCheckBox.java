package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Check box of the check-box items, which flip it when their row is tapped.
 */
public class HeyCheckBox extends CheckBox {

    public HeyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggleChecked() {
        toggle();
    }
}
