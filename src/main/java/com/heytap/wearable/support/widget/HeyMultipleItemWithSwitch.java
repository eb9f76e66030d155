/*
 * A list row with a title, a summary and a HeySwitch that is inflated from a ViewStub during
 * initViews. The attributes come from the HeyMultipleItemWithCheckBox styleable. The constructor
 * makes the row itself non-clickable, and setEnabled forwards the enabled state to the switch
 * except in lite style.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;

import app.widget.color.ColorUtils;

import com.heytap.wearable.R;

public class HeyMultipleItemWithSwitch extends HeyMultipleBaseItem {

    public HeySwitch heySwitch;

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_multiple_item_with_switch_layout, this, true);
    }

    public HeyMultipleItemWithSwitch(Context context,
            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleItemWithSwitch(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns off clicks on the row itself; the switch is a separate child that keeps its own
        // click handling.
        setClickable(false);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeyMultipleItemWithCheckBox, 0, 0);
        titleText = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);
        summaryText = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);
        a.recycle();
        initViews(context);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        contentTextView.setText(titleText);
        summaryTextView.setText(summaryText);
        // The inflated view takes the stub's place, and the field is then read again through the
        // single_switch id, so heySwitch is null unless the inflated layout carries that id.
        ViewStub stub = findViewById(R.id.heyswitch_viewstub);
        heySwitch = (HeySwitch) stub.inflate();
        heySwitch = findViewById(R.id.single_switch);
        Resources res = context.getResources();
        int paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        int paddingRight = res.getDimensionPixelSize(R.dimen.hey_content_margin_right);
        int paddingVertical = res.getDimensionPixelSize(R.dimen.hey_title_padding_vertical);
        // The left inset is the content distance, the right inset is the right margin, and top and
        // bottom share one vertical value; this replaces any padding set in XML.
        setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical);
    }

    public HeySwitch getHeySwitch() {
        return heySwitch;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // In lite style the switch keeps its own enabled state and only the row changes.
        if (heySwitch != null && !ColorUtils.isLiteStyle(getContext())) {
            heySwitch.setEnabled(enabled);
        }
    }
}
