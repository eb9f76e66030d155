/*
 * A list row built on HeyMultipleBaseItem that shows a title, a summary and a round image on the
 * left, plus a second image that is inflated from a ViewStub only when ColorUtils does not report
 * the lite style. The three-argument constructor reads the text and drawable attributes into
 * fields and then calls initViews, which pushes them into the views. setEnabled dims the images
 * and repeats the lite-style check, because primaryImageView is left null when the stub is not
 * inflated.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.ImageView;

import app.widget.color.ColorUtils;

import com.heytap.wearable.R;

public class HeyMultipleItemWithLeftImage extends HeyMultipleBaseItem {

    public HeyRoundImageAntiAlias leftImageView;
    public Drawable leftImage;

    /**
     * add the primary image
     */
    public ImageView primaryImageView;
    /**
     * Attaches the row layout directly to this view (attachToRoot is true), so ids such as
     * back_icon and arrow_viewStub are looked up with findViewById on this.
     */
    @Override
    public void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_multiple_item_with_leftimage_layout, this, true);
    }

    public HeyMultipleItemWithLeftImage(Context context,
            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleItemWithLeftImage(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HeyMultiplItemWithLeftImage, 0, 0);
        titleText = a.getString(R.styleable.HeyMultiplItemWithLeftImage_heyText);
        summaryText = a.getString(R.styleable.HeyMultiplItemWithLeftImage_heySummaryText);
        leftImage = a.getDrawable(R.styleable.HeyMultiplItemWithLeftImage_heyLeftImage);
        // The stub is replaced by the image it inflates; in lite style it stays uninflated and
        // primaryImageView stays null.
        if (!ColorUtils.isLiteStyle(getContext())) {
            ViewStub stub = findViewById(R.id.arrow_viewStub);
            primaryImageView = (ImageView) stub.inflate();
        }
        a.recycle();
        // Runs after the fields are filled, so the views receive the parsed title, summary and
        // drawable; a missing attribute passes null straight through.
        initViews(context);
    }

    /**
     * Looks up leftImageView here, so getLeftImageView and setLeftImageView return null or fail
     * until this has run once.
     */
    @Override
    public void initViews(Context context) {
        super.initViews(context);
        contentTextView.setText(titleText);
        summaryTextView.setText(summaryText);
        leftImageView = findViewById(R.id.back_icon);
        leftImageView.setImageDrawable(leftImage);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getPrimaryImageView() {
        return primaryImageView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A disabled row draws its images at 40% opacity and an enabled row draws them at full
        // opacity.
        leftImageView.setAlpha(enabled ? 1f : 0.4f);
        if(!ColorUtils.isLiteStyle(getContext())) {
            primaryImageView.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /**
     * Changes only the displayed image; the leftImage field keeps the drawable read from XML.
     */
    public void setLeftImageView(Drawable leftImageView) {
        this.leftImageView.setImageDrawable(leftImageView);
    }
}
