package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.heytap.wearable.R;

/**
 * @hide
 * A layout to support a multiple  item text view with check box and a description.
 * And {@link HeyCheckBox#toggleChecked()} was performed after click, which make the check box toggles
 * between "checked" and "unchecked" states.
 */
public class HeyMultipleCheckBoxSummaryAlone extends HeyMultipleBaseItem {
    /**
     * Item with a title and summary stacked vertically and a check box that flips on every click.
     */
    public HeyCheckBox checkBox;

    public HeyMultipleCheckBoxSummaryAlone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleCheckBoxSummaryAlone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // HeyMultipleItemWithCheckBoxStyle supplies values for attributes the XML leaves out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyMultipleItemWithCheckBox,
                defStyleAttr, R.style.HeyMultipleItemWithCheckBoxStyle); //获取自定义的属性
        titleText = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heyText);//返回的是字符串，heyText
        summaryText = a.getString(R.styleable.HeyMultipleItemWithCheckBox_heySummaryText);//heySummaryText
        a.recycle();//回收对象

        Resources resources = context.getResources();//从context中获取资源
        // These override the base class padding. They must be set before initViews, which applies
        // them.
        paddingTop = resources.getDimensionPixelSize(R.dimen.hey_multiple_summary_alone_padding_top); //获取Top和Bottom的内边距
        paddingBottom = resources.getDimensionPixelSize(R.dimen.hey_multiple_summary_alone_padding_bottom);

        setOrientation(LinearLayout.VERTICAL);//设置排列方式为垂直排列
        // Runs after the texts are read, so they are shown.
        initViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_multiple_checkbox_summary_alone_layout, this, true);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);

        getContentTextView().setText(titleText);//multiple base method
        getSummaryTextView().setText(summaryText);

        checkBox = findViewById(R.id.single_checkbox);
    }

    /**
     * Get the {@link HeyCheckBox}.
     *
     * @return view of checkbox
     */
    public HeyCheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    public boolean performClick() {
        // Only a click toggles: not a press dragged off the item, nor a tap while it is disabled.
        checkBox.toggleChecked();
        return super.performClick();
    }
}
