/*
 * A vertical list row whose title, summary and HeySwitch all come from its own layout, so the
 * switch is found directly by id and is not inflated from a stub. The constructor reads the
 * checkbox styleable with a default style, makes the row non-clickable and vertical, and stores
 * the summary-alone top and bottom padding in inherited fields before it calls initViews.
 * setEnabled passes the state on to the switch whenever the switch was found.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.heytap.wearable.R;

public class HeyMultipleSwitchSummaryAlone extends HeyMultipleBaseItem {

    public HeySwitch heySwitch;

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_multiple_switch_summary_alone_layout, this, true);
    }

    public HeyMultipleSwitchSummaryAlone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleSwitchSummaryAlone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeyMultipleItemWithCheckBox, defStyleAttr,R.style.HeyMultipleItemWithCheckBoxStyle);
        titleText = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);
        summaryText = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);
        a.recycle();
        setClickable(false);
        setOrientation(VERTICAL);
        Resources res = context.getResources();
        // These values go into fields inherited from the base item, and they are set before
        // initViews, which runs last in this constructor.
        paddingTop= res.getDimensionPixelSize(R.dimen.hey_multiple_summary_alone_padding_top);
        paddingBottom= res.getDimensionPixelSize(R.dimen.hey_multiple_summary_alone_padding_bottom);
        initViews(context);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        contentTextView.setText(titleText);
        summaryTextView.setText(summaryText);
        // This is null if the layout has no single_switch; setEnabled checks for that case.
        heySwitch = findViewById(R.id.single_switch);
    }

    public HeySwitch getHeySwitch() {
        return heySwitch;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (heySwitch != null) {
            heySwitch.setEnabled(enabled);
        }

    }
}
