/*
 * A composite volume-style controller. It inflates a horizontal row holding a
 * HeyHorizontalProgressBar between two HeyVolmunImageView buttons, and wires the left button to a
 * DecrementClickListener and the right one to an IncrementClickListener, each built with this
 * view. It copies progress-bar styling attributes from XML onto the inner bar. Its setters and
 * getters forward to the inner bar, and a release anywhere on the view is routed to one of the two
 * buttons by which half was touched.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.widget.dialog.DecrementClickListener;
import app.widget.dialog.IncrementClickListener;

import com.heytap.wearable.R;

public class HeyControllerView extends LinearLayout {

    public HeyHorizontalProgressBar progressBar;
    public HeyVolmunImageView leftImageView;
    public HeyVolmunImageView rightImageView;
    public BtnClickListener btnClickListener;

    public interface BtnClickListener {

    }

    public HeyControllerView(Context context){
        this(context,null);
    }
    public HeyControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);

        // Inflating with this as the root attaches the layout's children directly to the
        // controller, so the findViewById calls below search them. The ids must exist in
        // hey_controller_layout, because the results are used without checks.
        View v = inflate(context, R.layout.hey_controller_layout,this);
        progressBar = v.findViewById(R.id.horizontalProgressBar);
        leftImageView = v.findViewById(R.id.iv_vol_sub);
        leftImageView.setOnClickListener(new DecrementClickListener(this));
        rightImageView = v.findViewById(R.id.iv_vol_add);
        rightImageView.setOnClickListener(new IncrementClickListener(this));

        // Attributes are read through the progress bar's own styleable, so the same XML attributes
        // placed on this controller configure the inner bar. Without attrs, the bar keeps whatever
        // it set up for itself.
        if(attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HeyHorizontalProgressBar, 0, 0);
            int backBarColor = a.getColor(R.styleable.HeyHorizontalProgressBar_backgroundBarColor, Color.parseColor("#33FFFFFF"));
            int progressBarColor = a.getColor(R.styleable.HeyHorizontalProgressBar_progressBarColor, Color.parseColor("#FF00EAAB"));
            int maxProgress = a.getInt(R.styleable.HeyHorizontalProgressBar_maxProgress,10);
            int minProgress = a.getInt(R.styleable.HeyHorizontalProgressBar_minProgress,0);
            int curProgress = a.getInt(R.styleable.HeyHorizontalProgressBar_curProgress,0);
            int barType = a.getInt(R.styleable.HeyHorizontalProgressBar_progressBarType,0);

            progressBar.setProgressBackgroundColor(backBarColor);
            progressBar.setProgressColor(progressBarColor);
            // Max and min are applied before progress because setProgress ignores values outside
            // them. Setting progress first would check it against the bar's earlier range.
            progressBar.setMax(maxProgress);
            progressBar.setMin(minProgress);
            progressBar.setProgress(curProgress);
            progressBar.setBarType(barType);
            a.recycle();
        }

        setBackground(context.getResources().getDrawable(R.drawable.hey_controller_layout_background));
        // The vertical padding dimension is applied to all four sides.
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.hey_controllerview_padding_vertical);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(padding,padding,padding,padding);

        // Prevent parent from intercepting this view's touch events.
        requestDisallowInterceptTouchEvent(true);
    }

    public HeyVolmunImageView getLeftImageView() {
        return leftImageView;
    }

    public HeyVolmunImageView getRightImageView() {
        return rightImageView;
    }

    public HeyHorizontalProgressBar getProgressBarView() {
        return progressBar;
    }

    /**
     * The value lives only in the inner bar, and this class keeps no copy of it.
     */
    public int getProgress(){
        return progressBar.getProgress();
    }

    public void setProgressBarType(int type){
        progressBar.setBarType(type);
    }

    public void setMax(int max){
        progressBar.setMax(max);
    }

    public void setMin(int min){
        progressBar.setMin(min);
    }

    /**
     * Passed as is; the bar ignores values outside its range or equal to its current value.
     */
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    public void setOnBtnClickListener(BtnClickListener listener){

    }

    /**
     * Returning true for every action keeps the gesture coming to this view through ACTION_UP, and
     * only the release acts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float width = getMeasuredWidth();
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
                // Splits at the measured midpoint, with the exact middle counted as left. On a
                // 200px-wide view, a release at x=100 clicks the left (decrement-wired) button and
                // one at x=101 clicks the right.
                if(x <= width/2){
                    leftImageView.callOnClick();
                }else{
                    rightImageView.callOnClick();
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }
        return true;
    }
}
