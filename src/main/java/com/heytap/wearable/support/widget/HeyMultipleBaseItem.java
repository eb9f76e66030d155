package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

/**
 * @hide
 * an abstract base class for multiple items with a title and a summary.
 */
public abstract class HeyMultipleBaseItem extends LinearLayout {
    /**
     * Subclass constructors may overwrite these padding fields before calling initViews, which is
     * where they are applied.
     */
    public int paddingTop;

    public int paddingBottom;

    public int paddingHorizontal;

    public int marginRight;

    public boolean enabled;

    public TextView contentTextView;

    public TextView summaryTextView;

    public String titleText;

    public String summaryText;

    public HeyMultipleBaseItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleBaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER_VERTICAL);//按照纵向居中
        // Cached so setEnabled can skip the alpha update when the state does not change.
        enabled = isEnabled();//This view's normal state, isEnabled()方法获取该组件是否可用
        setClickable(true);

        Resources resources = context.getResources();
        paddingTop = resources.getDimensionPixelSize(R.dimen.hey_multiple_item_padding_vertical);
        paddingBottom = paddingTop;
        paddingHorizontal = resources.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);
        marginRight = resources.getDimensionPixelSize(R.dimen.hey_listitem_marging_right);
        // Runs from this constructor, before any subclass constructor body. Implementations must
        // not rely on subclass fields.
        inflateLayout(context);
    }

    /**
     * Subclasses call this after setting padding and text fields. The inflated layout must contain
     * item_textview and summary_textview.
     */
    public void initViews(Context context) {
        // The right side uses marginRight, not paddingHorizontal.
        setPadding(paddingHorizontal, paddingTop, marginRight, paddingBottom);//设置边距


        contentTextView = findViewById(R.id.item_textview);
        summaryTextView = findViewById(R.id.summary_textview);


        //当触摸时，背景颜色的状态改变
        setBackground(context.getResources().getDrawable(R.drawable.hey_common_selector));
    }

    public abstract void inflateLayout(Context context);

    /**
     * a base method to get{@link android.widget.TextView}.
     *
     * @return content{@link android.widget.TextView};
     */
    public TextView getContentTextView() {
        return contentTextView;
    }

    /**
     * a base method to get{@link android.widget.TextView}.
     *
     * @return summary{@link android.widget.TextView};
     */
    public TextView getSummaryTextView() {
        return summaryTextView;
    }

    /**
     * Enables or disables this item.
     *
     * @param enabled item{@link View#setEnabled(boolean)}
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // super.setEnabled always runs, but the texts change only on a real state change. Disabled
        // texts are drawn at 40% opacity.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (contentTextView != null) {
            contentTextView.setAlpha(enabled ? 1.0F : 0.4F);
        }
        if (summaryTextView != null) {
            summaryTextView.setAlpha(enabled ? 1.0F : 0.4F);
        }
    }

    /**
     * Set the summary for the item.
     *
     * @param summary A summary is a description text of the item.
     */
    public void setSummary(String summary) {
        if (summaryTextView != null) {
            summaryTextView.setText(summary);
        }
    }

    /**
     * Set title for the item.
     *
     * @param  title A title description string
     */
    public void setTitle(String title) {
        if (contentTextView != null) {
            contentTextView.setText(title);
        }
    }
}
