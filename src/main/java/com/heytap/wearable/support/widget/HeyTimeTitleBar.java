/*
 * Inflates the title bar layout into this LinearLayout, then inflates the clock stub at once so
 * the clock is always present, and centres the children.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.heytap.wearable.R;

public class HeyTimeTitleBar extends LinearLayout {

    public HeyTimeTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyTimeTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.hey_time_title_bar, this, true);
        ((ViewStub) findViewById(R.id.clock_stub)).inflate();
        setGravity(Gravity.CENTER);
    }
}
