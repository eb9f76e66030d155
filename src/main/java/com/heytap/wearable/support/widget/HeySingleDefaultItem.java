/*
 * A text row with a primary image and, when heyShowMinorImage is set, a minor image inflated from
 * a ViewStub. The constructor reads the title, drawables and flag, then bindViews fills the views.
 * setEnabled sets the text and images to 0.4 alpha when disabled and back to full when enabled.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.ImageView;

import com.heytap.wearable.R;

public class HeySingleDefaultItem extends HeySingleBaseItem {

    public ImageView minorImageView;
    public ImageView primaryImageView;
    public Drawable primaryDrawable;
    public Drawable minorDrawable;
    public boolean showMinorImage;

    public HeySingleDefaultItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeySingleDefaultItem, 0, 0);
        //赋值
        title = a.getString(R.styleable.HeySingleDefaultItem_heyText);
        primaryDrawable = a.getDrawable(R.styleable.HeySingleDefaultItem_heyPrimaryImage);
        showMinorImage = a.getBoolean(R.styleable.HeySingleDefaultItem_heyShowMinorImage, false);
        // The minor drawable is read only when the flag is set; otherwise it stays null.
        if (showMinorImage) {
            minorDrawable = a.getDrawable(R.styleable.HeySingleDefaultItem_heyMinorImage);
        }
        a.recycle();
        // Clears the clickable flag that the base constructor set, so this row does not take
        // clicks itself.
        setClickable(false);
        bindViews(context);
    }

    @Override
    public void inflateLayout(Context context) {
        inflate(context, R.layout.hey_single_normal_item_view, this);
        ViewStub iconViewStub = findViewById(R.id.hey_icon_viewstub);
        // The icon stub is inflated in every case, during inflateLayout.
        iconViewStub.inflate();
    }

    @Override
    public void bindViews(Context context) {
        super.bindViews(context);
        // The minor stub is inflated only when the flag is set; otherwise minorImageView stays
        // null and getMinorImage returns null.
        if (showMinorImage) {
            ViewStub minorIconViewStub = findViewById(R.id.right_minor_icon_viewstub);
            minorImageView = (ImageView) minorIconViewStub.inflate();
            minorImageView.setImageDrawable(minorDrawable);
        }
        primaryImageView = findViewById(R.id.right_primary_icon);
        primaryImageView.setImageDrawable(primaryDrawable);
        contentTextView.setText(title);
    }

    public ImageView getMinorImage() {
        return minorImageView;
    }

    public ImageView getPrimaryImage() {
        return primaryImageView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            contentTextView.setAlpha(1.0f);
            primaryImageView.setAlpha(1.0f);
            // Guarded by the flag because the minor view exists only when the flag is set.
            if (showMinorImage) {
                minorImageView.setAlpha(1.0f);
            }
        } else {
            contentTextView.setAlpha(0.4f);
            primaryImageView.setAlpha(0.4f);
            if (showMinorImage) {
                minorImageView.setAlpha(0.4f);
            }
        }
    }

    /**
     * Changes only the displayed text; the title field keeps the attribute value.
     */
    public void setTitle(String title) {
        contentTextView.setText(title);
    }
}
