/*
 * Base row for single-line list items. The constructor makes the row clickable, centres its
 * content vertically, sets a selector background, fills the padding fields from dimension
 * resources and calls the subclass's inflateLayout. Each subclass then reads its own attributes
 * and calls bindViews. bindViews finds tv_content and applies the padding fields, so a subclass
 * that changes those fields first gets its own spacing.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

public abstract class HeySingleBaseItem extends LinearLayout {

    public TextView contentTextView;
    public String title;
    public int paddingVertical;

    public int paddingBottom;
    public int paddingStart;
    public int paddingEnd;

    public HeySingleBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.hey_common_selector);
        Resources res = context.getResources();
        paddingVertical = res.getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical);
        // Kept apart from the vertical value so a subclass can change the bottom spacing on its
        // own.
        paddingBottom = paddingVertical;
        paddingStart = res.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        paddingEnd = res.getDimensionPixelSize(R.dimen.hey_content_margin_right);
        // This runs inside the superclass constructor, before subclass field initialisers and
        // attribute reads, so overrides should only inflate.
        inflateLayout(context);
    }

    /**
     * Inflate 布局文件
     */
    public abstract void inflateLayout(Context context);

    // 统一赋值，子类可以继承，不重写，默认进行赋值
    public void bindViews(Context context) {
        // The inflated layout must contain tv_content.
        contentTextView = findViewById(R.id.tv_content);
        setPadding(paddingStart, paddingVertical, paddingEnd, paddingBottom);
    }

    public TextView getContentTextView() {
        return contentTextView;
    }
}
