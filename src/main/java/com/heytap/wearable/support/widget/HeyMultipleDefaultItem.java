/*
 * List item with a title, a summary and up to two icons on the right. The base constructor reads
 * the padding dimensions and inflates the layout through inflateLayout. This constructor then
 * reads the texts and icon flags, narrows the right margin when icons are off, and calls
 * initViews, which sets padding and texts and inflates the icon stubs. Icons are inflated only
 * when icons are on and WidgetStyleUtils does not choose system widgets, so the image view fields
 * may stay null. The item ends up not clickable.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import support.base.app.widget.style.WidgetStyleUtils;

import com.heytap.wearable.R;

/**
 * @hide
 * A layout to support a multiple item with a title, a summary and optional icons.
 */
public class HeyMultipleDefaultItem extends HeyMultipleBaseItem {
    /**
     * Defaults to true. When false, no drawables are read, showMinorImage stays false and no icon
     * stubs are inflated.
     */
    public boolean showIcon;

    public Drawable primaryImage;

    public ImageView primaryImageView;

    /**
     * Read only when showIcon is true; otherwise it keeps its default of false.
     */
    public boolean showMinorImage;

    public ImageView minorImageView;

    public Drawable minorImage;

    public HeyMultipleDefaultItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyMultipleDefaultItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyMultipleDefaultItem,
                0, 0);
        titleText = a.getString(R.styleable.HeyMultipleDefaultItem_heyText);
        summaryText = a.getString(R.styleable.HeyMultipleDefaultItem_heySummaryText);
        showIcon = a.getBoolean(R.styleable.HeyMultipleDefaultItem_heyShowIcon, true);//可否显示图片
        if (showIcon) {
            primaryImage = a.getDrawable(R.styleable.HeyMultipleDefaultItem_heyPrimaryImage);
            showMinorImage = a.getBoolean(R.styleable.HeyMultipleDefaultItem_heyShowMinorImage, false);
            if (showMinorImage) {
                minorImage = a.getDrawable(R.styleable.HeyMultipleDefaultItem_heyMinorImage);
            }
        } else {//不显示图片时，右边距与左边距相同
            // The base initViews passes marginRight to setPadding as the right padding, so this
            // must happen before initViews runs.
            marginRight = paddingHorizontal;
        }
        a.recycle();

        // Must come after the attributes are read, because initViews uses titleText, summaryText,
        // showIcon, showMinorImage and both drawables.
        initViews(context);//base-initViews

        // Replaces the setClickable(true) from the base constructor, so this item is not clickable
        // by default.
        setClickable(false);
    }

    @Override
    public void inflateLayout(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.hey_multiple_default_item_layout, this, true);
    }


    @Override
    public void initViews(Context context) {
        super.initViews(context);

        getContentTextView().setText(titleText);
        getSummaryTextView().setText(summaryText);
        // In system-widget mode both image view fields stay null even when icons were requested,
        // so callers of the getters must allow for null.
        if (!WidgetStyleUtils.useSystemWidgets(getContext()) && showIcon) {
            ViewStub iconViewStub = findViewById(R.id.hey_icon_viewstub);
            iconViewStub.inflate();
            primaryImageView = findViewById(R.id.right_primary_icon);

            if (showMinorImage) {
            	//显示次要图片
                minorImageView = (ImageView) ((ViewStub) findViewById(R.id.right_minor_icon_viewstub)).inflate();
                minorImageView.setImageDrawable(minorImage);

                LinearLayout.LayoutParams 
                	layoutParams = (LinearLayout.LayoutParams) primaryImageView.getLayoutParams();
                // Puts hey_primary_minor_distance on the primary icon's left side to space it from
                // the minor icon; setMargins sets the other three margins to 0.
                layoutParams.setMargins(
                		context.getResources().getDimensionPixelOffset(R.dimen.hey_primary_minor_distance),
                		0,0,0);//(left,top,right,bottom)
                
                primaryImageView.setLayoutParams(layoutParams);
            }
            // A null primaryImage, when the attribute is not set, leaves the primary icon empty.
            primaryImageView.setImageDrawable(primaryImage);//若不显示次要图片，则只显示主要图片
        }
    }

    /**
     * the secondary image
     *
     * @return ImageView not null for contain, or null.
     */
    public ImageView getMinorImageView() {
        return minorImageView;
    }

    /**
     * the primary image
     *
     * @return ImageView not null for contain, or null.
     */
    public ImageView getPrimaryImageView() {
        return primaryImageView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the minor icon is dimmed here; the primary icon keeps its alpha.
        super.setEnabled(enabled);
        // The minor icon follows the enabled state like the texts, at 1.0 or 0.4 alpha. In
        // system-widget mode no icon is inflated.
        if (minorImageView != null)//若显示次要图标，则同步其透明度
            minorImageView.setAlpha(enabled ? 1.0F : 0.4F);
    }

    /**
     * Set right padding for the view.
     *
     * @param paddingRight the right padding size.
     */
    public void setPaddingRight(int paddingRight) {
        // Uses hey_single_item_padding_vertical for top and bottom rather than the multiple-item
        // values the base class applied, and resets the left padding to the content distance.
        setPadding(getResources().getDimensionPixelSize(R.dimen.hey_content_horizontal_distance),
        		getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical),
                paddingRight,
                getResources().getDimensionPixelSize(R.dimen.hey_single_item_padding_vertical));
    }
}
