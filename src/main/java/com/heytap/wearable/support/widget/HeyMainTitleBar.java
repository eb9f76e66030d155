/*
 * Title bar holding a title text and an optional clock. The constructor reads the title and a
 * show-clock flag from XML and inflates the default bar layout into itself. It then applies the
 * horizontal content padding and, when the flag is set, inflates the clock from its view stub.
 * setTextClockVisible inflates the clock on the first request to show it and after that only
 * toggles its visibility.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.heytap.wearable.R;

public class HeyMainTitleBar extends LinearLayout {
    public String titleText;
    public boolean showClock;
    public TextView mainTextView;
    /**
     * Null until the clock stub is inflated, either in the constructor or by
     * setTextClockVisible(true).
     */
    public TextClock clockView;

    public HeyMainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeyMainTitleBar, 0, 0);
        titleText = array.getString(R.styleable.HeyMainTitleBar_heyText);
        showClock = array.getBoolean(R.styleable.HeyMainTitleBar_heyShowClock, false);
        array.recycle();

        //将hey_default_title_bar的布局显示在HeyMainTitleBar中
        View.inflate(context, R.layout.hey_default_title_bar, this);

        Resources res = context.getResources();
        int padding = res.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);//获取dimen/hey_content_horizontal_distance

        mainTextView = findViewById(R.id.main_text);
        mainTextView.setText(titleText);
        // Only the left and right padding come from the dimension; top and bottom are set to 0,
        // replacing any padding given in XML.
        setPadding(padding, 0, padding, 0);//采用预置paddings进行控件的填充

        if (showClock) {
            int paddingTop = res.getDimensionPixelSize(R.dimen.hey_title_clock_paddingtop);//获取dimen/hey_title_clock_paddingtop
            ViewStub viewStub = findViewById(R.id.clock_stub);
            // A ViewStub can be inflated only once. A non-null clockView marks that this has
            // happened, which is why setTextClockVisible checks it before inflating.
            clockView = (TextClock) viewStub.inflate();//返回引用
            clockView.setPadding(0, paddingTop, 0, 0);
            Typeface font = Typeface.create("sys-sans-en", Typeface.BOLD);//创建Typeface,BOLD加粗
            clockView.setTypeface(font);//TextView方法，设置Typeface
        }
    }

    /**
     * Get text view in the title bar.
     */
    public TextView getTitleTextView() {
        return mainTextView;
    }

    public void setTextClockVisible(boolean visible) {
        if (clockView == null) {
            // Hiding a clock that was never inflated does nothing, since the stub itself draws
            // nothing.
            if (!visible)
                return;
            // On the first request to show, the clock is built the same way as in the constructor,
            // so it gets the same top padding and bold font.
            Resources res = getContext().getResources();
            int paddingTop = res.getDimensionPixelSize(R.dimen.hey_title_clock_paddingtop);//获取hey_title_clock_paddingtop
            ViewStub viewStub = findViewById(R.id.clock_stub);
            clockView = (TextClock) viewStub.inflate();
            clockView.setPadding(0, paddingTop, 0, 0);
            Typeface font = Typeface.create("sys-sans-en", Typeface.BOLD);
            clockView.setTypeface(font);
        } else
            clockView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        mainTextView.setText(title);
    }
}
