/*
 * A horizontal progress bar drawn in one of two styles. Type 0 is a single rounded track whose
 * filled part is proportional to curProgress/maxProgress; type 1 splits the track into maxProgress
 * rounded segments and fills the first curProgress of them. XML attributes set the colors, range
 * and type, after which setHeight fixes the bar height and, for type 1, caps the range at 10.
 * onMeasure stores the width and bar height in measuredWidth and measuredHeight, which onDraw uses
 * to place the rectangles, so drawing relies on a prior measure pass.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.wearable.R;

public class HeyHorizontalProgressBar extends View {

    /**
     * 0 means continuous and 1 means segmented; any other value from XML matches no case in
     * onDraw, so nothing is drawn.
     */
    public int barType;
    public int maxProgress;
    public int minProgress;
    public int curProgress;

    public Context context;
    public Paint backgroundPaint;
    public Paint progressPaint;
    public int backgroundColor;
    public int progressColor;

    public RectF barRect;

    public int barHeight;
    public int measuredWidth;
    public int measuredHeight;

    public HeyHorizontalProgressBar(Context context) {
        this(context,null);
    }

    public HeyHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Without attrs, every field keeps its Java default of 0, including maxProgress.
        // minProgress is not read here in either case.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyHorizontalProgressBar, defStyleAttr, 0);
            backgroundColor = a.getColor(R.styleable.HeyHorizontalProgressBar_backgroundBarColor, Color.parseColor("#FFFFFFFF"));
            progressColor = a.getColor(R.styleable.HeyHorizontalProgressBar_progressBarColor, Color.parseColor("#FF00EAAB"));
            maxProgress = a.getInt(R.styleable.HeyHorizontalProgressBar_maxProgress, 10);
            curProgress = a.getInt(R.styleable.HeyHorizontalProgressBar_curProgress, 0);
            barType = a.getInt(R.styleable.HeyHorizontalProgressBar_progressBarType, 0);
            a.recycle();
        }

        this.context = context;

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        // Both paints use FILL on round rects, so stroke width has no effect on the drawn shapes.
        backgroundPaint.setStrokeWidth(barHeight);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(barHeight);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);

        barRect = new RectF();

        // Must run after the attributes are read, because the type-1 clamping works on maxProgress
        // and curProgress.
        setHeight(context);
    }

    /**
     * Every branch uses the same height dimension. Only type 1 also clamps, so a max of 15 with
     * progress 12 becomes 10 and 10.
     */
    private void setHeight(Context context){

        switch (barType){
            case 1:
                if (maxProgress > 10)
                    maxProgress = 10;
                if (curProgress > maxProgress)
                    curProgress = maxProgress;
                barHeight = (int)context.getResources().getDimension(R.dimen.hey_horizontal_normal_progress_bar_height_def);
                break;
            case 0:
                barHeight = (int)context.getResources().getDimension(R.dimen.hey_horizontal_normal_progress_bar_height_def);
                break;
            default:
                barHeight = (int)context.getResources().getDimension(R.dimen.hey_horizontal_normal_progress_bar_height_def);
                break;
        }
    }

    /**
     * Used only under an AT_MOST width spec. Types 0 and 1 share the segment width dimension, and
     * any other type falls back to 168 pixels.
     */
    private int getWidthByType(){
        int defaultWidth;
        switch (barType){
            case 0:
                defaultWidth = (int)context.getResources().getDimension(R.dimen.hey_horizontal_segment_progress_bar_width_def);
                break;
            case 1:
                defaultWidth = (int)context.getResources().getDimension(R.dimen.hey_horizontal_segment_progress_bar_width_def);
                break;
            default:
                defaultWidth = 168;
                break;
        }
        return defaultWidth;
    }

    public int getMin() {
        return minProgress;
    }

    public int getMax() {
        return maxProgress;
    }

    public int getProgress(){
        return curProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (this.barType){
            case 0:
                // Example: measuredWidth 200, padding 10 on each side, max 10 and progress 3 give
                // a percentage of 0.3 and progressRight = 0.3 × 180 + 10 = 64. The background then
                // spans 10–190 and the fill 10–64.
                float max = maxProgress;
                float progress = curProgress;
                float percentage = progress/max;
                float progressRight = percentage * (measuredWidth - getPaddingStart() - getPaddingEnd()) + getPaddingStart();
                barRect.left = getPaddingStart();
                // Centers barHeight inside measuredHeight. Since onMeasure sets measuredHeight to
                // barHeight, this reduces to the top padding.
                barRect.top = (measuredHeight-barHeight)/2f + getPaddingTop();
                barRect.right = measuredWidth - getPaddingEnd();
                barRect.bottom = barRect.top + barHeight;
                canvas.drawRoundRect(barRect,10,10,backgroundPaint);
                // The same rectangle is reused, with only its right edge pulled in, so the fill is
                // drawn over the background.
                barRect.right = progressRight;
                canvas.drawRoundRect(barRect,10,10,progressPaint);
                break;
            case 1:
                int gap = 10;
                int progressWidth = measuredWidth - getPaddingStart() - getPaddingEnd();
                // The track left after maxProgress − 1 gaps of 10 pixels is shared evenly. A
                // 180-pixel track with max 10 gives (180 − 90) / 10 = 9 pixels per segment, so
                // segment i starts at 10 + 19·i.
                float singleWidth = (float)(progressWidth - (maxProgress - 1) * gap) / maxProgress;
                barRect.left = getPaddingStart();
                barRect.top = (measuredHeight-barHeight)/2f + getPaddingTop();
                barRect.right = 0;
                barRect.bottom = barRect.top + barHeight;
                for (int i = 0; i < maxProgress; i++) {
                    // Each later segment starts one gap after the previous segment's right edge,
                    // while the first keeps the start padding as its left.
                    if (0 < i) {
                        barRect.left = barRect.right + gap;
                    }
                    barRect.right = barRect.left + singleWidth;
                    // Segments with an index below curProgress use the progress color, so a
                    // progress of 3 fills segments 0–2.
                    if (i < curProgress) {
                        canvas.drawRoundRect(barRect,10,10,progressPaint);
                    } else {
                        canvas.drawRoundRect(barRect,10,10,backgroundPaint);
                    }
                }
                break;
        }
    }

    /**
     * Only 0 and 1 are accepted, and any other value is ignored. Changing the type reruns
     * setHeight, which for type 1 may lower maxProgress and curProgress to 10.
     */
    public void setBarType(int type) {
        boolean valid = (type == 0
                || type == 1);
        if (!valid){
            return ;
        }
        if(barType != type){
            barType = type;
            setHeight(context);
        }
    }

    /**
     * Negative values are ignored, and a segmented bar is capped at 10. curProgress is left
     * unchanged.
     */
    public void setMax(int max) {
        if(max < 0){
            return ;
        }
        if(barType == 1 && max > 10){
            maxProgress = 10;
        }else{
            maxProgress = max;
        }
    }

    /**
     * Negative values are ignored; otherwise min is stored as given.
     */
    public void setMin(int min) {
        if (min < 0){
            return ;
        }
        if(barType == 1 && min < 0){
            minProgress = 0;
        }else{
            minProgress = min;
        }
    }

    public void setProgress(int value) {
        // Accepts only values from max(0, minProgress) to maxProgress that differ from the current
        // one, so a redraw happens only on a real change. Out-of-range values are dropped rather
        // than clamped.
        if (value < 0 || value > maxProgress || value == curProgress || value < minProgress) {
            return;
        }
        curProgress = value;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundColor = color;
        backgroundPaint.setColor(backgroundColor);
    }

    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
    }

    /**
     * Width follows the width spec, while height is always barHeight, whatever the height spec
     * says.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);

        switch (mode){
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                //EXACTLY  精确测量
                break;
            case MeasureSpec.AT_MOST:
                //AT_MOST  最大值测量
                measureWidth = Math.min(getWidthByType(), measureWidth);
                break;
            default:
                measureWidth = 168;
                break;
        }
        measuredWidth = measureWidth;
        measuredHeight = barHeight;
        setMeasuredDimension(measuredWidth,measuredHeight);
    }
}
