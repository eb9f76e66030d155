/*
 * Title bar that shows a title text next to a loading indicator. The constructor reads the title
 * from the HeyCancelTitleBar attribute set and inflates the bar layout into itself. It then
 * inflates one of two view stubs: a system progress bar when WidgetStyleUtils chooses system
 * widgets, otherwise a HeyLoaddingView that gets its drawable and starts loading at once.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import support.base.app.widget.style.WidgetStyleUtils;

import com.heytap.wearable.R;

public class HeyLoaddingTitleBar extends LinearLayout {
    public String titleText;
    public TextView titleTextView;
    /**
     * Set only on the non-system branch; it stays null when the system progress bar is used, and
     * getLoaddingView then returns null.
     */
    public HeyLoaddingView loaddingView;

    public HeyLoaddingTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyLoaddingTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyCancelTitleBar, defStyleAttr, 0);
        titleText = a.getString(R.styleable.HeyCancelTitleBar_heyText);
        a.recycle();
        setClickable(true);
        // LayoutInflater用于将一个布局文件转换为View,或更多子VIew
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the layout to this bar, so the findViewById calls below search the inflated
        // children.
        inflater.inflate(R.layout.hey_loadding_title_bar, this, true);
        titleTextView = findViewById(R.id.back_text);
        titleTextView.setText(titleText);
        if (WidgetStyleUtils.useSystemWidgets(context)) {
            ViewStub progressbarViewStub = findViewById(R.id.progressbar_viewstub);
            progressbarViewStub.inflate();
        } else {
            ViewStub loaddingViewStub = findViewById(R.id.hey_loading_viewstub);
            loaddingViewStub.inflate();
            loaddingView = findViewById(R.id.loadding_view);
            //获取res/drawable/switch_loading
            loaddingView.setDrawable(context.getResources().getDrawable(R.drawable.switch_loading));
            loaddingView.startLoading();
        }
    }

    /**
     * Get{@link HeyLoaddingView}
     */

    public HeyLoaddingView getLoaddingView() {
        return loaddingView;
    }

    /**
     * Get text view in the title bar.
     */

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Set title of loadding title bar
     */

    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
