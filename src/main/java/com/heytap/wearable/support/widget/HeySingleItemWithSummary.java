/*
 * A row with a title and a second text view for a summary. The constructor reads both strings,
 * then bindViews sets them. The summary view is hidden when its attribute is missing or empty.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.heytap.wearable.R;

public class HeySingleItemWithSummary extends HeySingleBaseItem {

    public TextView summaryTextView;
    public String summaryText;

    public HeySingleItemWithSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeySingleItemWithSummary, 0, 0);
        //赋值
        title = a.getString(R.styleable.HeySingleItemWithSummary_heyText);
        summaryText = a.getString(R.styleable.HeySingleItemWithSummary_heySummaryText);
        a.recycle();
        bindViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.hey_single_item_with_summary, this);
    }

    @Override
    public void bindViews(Context context) {
        super.bindViews(context);
        summaryTextView = findViewById(R.id.summary_textview);
        contentTextView.setText(title);
        // TextUtils.isEmpty is true for null and for "", so a missing attribute hides the view. It
        // is set to GONE, so text set later through getSummaryTextView stays hidden until the view
        // is made visible.
        if (TextUtils.isEmpty(summaryText)) {
            summaryTextView.setVisibility(View.GONE);
        } else {
            summaryTextView.setText(summaryText);
        }
    }

    public TextView getSummaryTextView() {
        return summaryTextView;
    }

    /**
     * Rebuilds all padding from the dimension resources and ignores the padding fields. For
     * example, right 0 gives the default start and vertical padding with no right padding.
     */
    public void setPaddingRight(int right) {
        setPadding(getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance),
                getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical),
                right, getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical));
    }

    /**
     * Changes only the displayed text; the title field keeps the attribute value.
     */
    public void setTitle(String title) {
        contentTextView.setText(title);
    }
}
