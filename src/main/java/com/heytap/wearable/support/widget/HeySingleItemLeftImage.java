/*
 * A row with a rounded left icon and text, plus a right arrow image from a ViewStub except when
 * ColorUtils.isWearOs is true. The constructor reads the left drawable, arrow drawable and title,
 * then calls bindViews. setEnabled dims each view that exists to 0.4 alpha when disabled and
 * restores it when enabled.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ImageView;

import app.widget.color.ColorUtils;

import com.heytap.wearable.R;

/**
 * 左icon右文字item
 */
public class HeySingleItemLeftImage extends HeySingleBaseItem {

    public HeyRoundImageAntiAlias leftImageView;
    public ImageView rightImageView;
    public Drawable leftDrawable;
    public Drawable arrowDrawable;

    public HeySingleItemLeftImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeySingleItemWithLeftImage, 0, 0);
        //赋值
        leftDrawable = a.getDrawable(R.styleable.HeySingleItemWithLeftImage_heyLeftImage);
        arrowDrawable = a.getDrawable(R.styleable.HeySingleItemWithLeftImage_heyPrimaryImage);
        title = a.getString(R.styleable.HeySingleItemWithLeftImage_heyText);
        a.recycle();
        bindViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.hey_single_left_image_item_view, this);
    }

    @Override
    public void bindViews(Context context) {
        super.bindViews(context);
        leftImageView = findViewById(R.id.iv_left_icon);
        leftImageView.setImageDrawable(leftDrawable);
        contentTextView.setText(title);
        // When ColorUtils.isWearOs is true, the stub is left uninflated, so rightImageView stays
        // null and getRightImageView returns null.
        if (!ColorUtils.isWearOs(context)) {
            ViewStub viewStub = findViewById(R.id.arrow_viewStub);
            rightImageView = (ImageView) viewStub.inflate();
            // If the heyPrimaryImage attribute is missing, the hey_arrow drawable is used.
            rightImageView.setImageDrawable(arrowDrawable == null ? context.getResources().getDrawable(R.drawable.hey_arrow) : arrowDrawable);
        }
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Each view is null-checked because rightImageView is null when ColorUtils.isWearOs is
        // true.
        if (leftImageView != null) {
            leftImageView.setAlpha(enabled ? 1.0f : 0.4f);
        }
        if (contentTextView != null) {
            contentTextView.setAlpha(enabled ? 1.0f : 0.4f);
        }
        if (rightImageView != null) {
            rightImageView.setAlpha(enabled ? 1.0f : 0.4f);
        }
    }

    /**
     * Changes only the view; leftDrawable still holds the attribute value.
     */
    public void setLeftImageView(Drawable drawable) {
        leftImageView.setImageDrawable(drawable);
    }
}
