/*
 * A section title row. It reads a title string and a show-loading flag from XML, lays out
 * bottom-aligned with the shared horizontal content padding, and inflates hey_group_title into
 * itself. When loading is requested, ColorUtils.useSystemProgressBar decides which ViewStub is
 * inflated: either the system progress bar stub, or the HeyLoaddingView stub, which is then given
 * the switch_loading drawable and started. The title text is applied last.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.color.ColorUtils;

import com.heytap.wearable.R;

public class HeyGroupTitle extends LinearLayout{
    public TextView leftTextView;
    public HeyLoaddingView progressBar;

    public String titleText;
    public boolean showLoading;
    public int backgroundColor;

    public HeyGroupTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyGroupTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // showLoading defaults to false, and titleText is null when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HeyGroupTitle, 0, 0);
        showLoading = a.getBoolean(R.styleable.HeyGroupTitle_groupTitleShowLoadding,false);
        titleText = a.getString(R.styleable.HeyGroupTitle_groupTitleText);
        a.recycle();

        Resources resources = context.getResources();
        int padding = resources.getDimensionPixelOffset(R.dimen.hey_content_horizontal_distance);

        setGravity(Gravity.BOTTOM);
        setPadding(padding,0,padding,0);

        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.hey_group_title, this, true);
        leftTextView = findViewById(R.id.left_tv);
        setBackgroundColor(backgroundColor);
        // Only the custom branch assigns progressBar. After the system branch, or with loading
        // off, getProgressBar returns null.
        if (ColorUtils.useSystemProgressBar(context)) {
            if (showLoading) {
                ViewStub viewStub = findViewById(R.id.progressbar_viewstub);
                viewStub.inflate();
            }
        } else {
            if (showLoading) {
                ViewStub viewStub = findViewById(R.id.hey_loading_viewstub);
                viewStub.inflate();
                progressBar = findViewById(R.id.loadding_view);
                progressBar.setVisibility(VISIBLE);
                progressBar.setDrawable(resources.getDrawable(R.drawable.switch_loading));
                progressBar.startLoading();
            }
        }
        leftTextView.setText(titleText);
    }

    /**
     * Records the color in the field without calling the superclass, so this call does not change
     * the drawn background.
     */
    @Override
    public void setBackgroundColor(int color){
        backgroundColor = color;
    }

    public TextView getLeftTextView(){
        return leftTextView;
    }

    public HeyLoaddingView getProgressBar(){
        return progressBar;
    }
}
