/*
 * Draws a circular progress indicator: a full circle in the ring colour, then an arc in the
 * progress colour whose sweep is progress as a share of max. The constructor reads colours,
 * widths, max, style and start angle from XML attributes, each with a default. setProgress clamps
 * the value and posts a redraw, and onDraw reads the fields on each frame. The one Paint is shared
 * and reset for each draw. Style 0 draws outlines and style 1 a filled circle with a pie wedge;
 * any other style draws only the circle, in whatever style the paint last had, and no arc.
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

public class HeyRoundProgress extends View {
    public Paint paint = new Paint();

    public int roundColor;

    public int progressColor;

    public float roundWidth;

    public float progressWidth;

    public int max;

    public int progress;

    public int style;

    public int startAngle;

    public HeyRoundProgress(Context context) {
        this(context, null);
    }

    public HeyRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyRoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeyRoundProgress);
        this.roundColor = typedArray.getColor(R.styleable.HeyRoundProgress_srp_roundColor, Color.RED);
        // A default given to getDimension is returned unchanged, so this 21 is in pixels.
        this.roundWidth = typedArray.getDimension(R.styleable.HeyRoundProgress_srp_roundWidth, 21);
        this.progressColor = typedArray.getColor(R.styleable.HeyRoundProgress_srp_progressColor, Color.GREEN);
        // The progress stroke defaults to the ring width, so both strokes match unless the
        // attribute is set.
        this.progressWidth = typedArray.getDimension(R.styleable.HeyRoundProgress_srp_progressWidth, this.roundWidth);
        this.max = typedArray.getInteger(R.styleable.HeyRoundProgress_srp_max, 100);
        this.style = typedArray.getInt(R.styleable.HeyRoundProgress_srp_style, 0);
        // Canvas angles start at 3 o'clock and run clockwise, so the default of 90 starts the arc
        // at 6 o'clock.
        this.startAngle = typedArray.getInt(R.styleable.HeyRoundProgress_srp_startAngle, 90);
        typedArray.recycle();
    }

    public synchronized int getProgress() {
        return this.progress;
    }

    /**
     * A negative value throws, and a value above max is stored as max, e.g. 150 with max 100
     * stores 100. postInvalidate lets this be called from a non-UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress >= 0) {
            this.progress = progress > this.max ? this.max : progress;
            postInvalidate();
            return;
        }
        throw new IllegalArgumentException("progress not less than 0");
    }

    /**
     * Only stores the bound: it neither clamps the current progress nor redraws, so the change
     * shows on the next draw.
     */
    public synchronized void setMax(int max) {
        if (max >= 0) {
            this.max = max;
            return;
        }
        throw new IllegalArgumentException("max not less than 0");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getWidth() / 2;
        // The centre comes from the width alone and is used for both x and y. The radius is inset
        // by half the stroke so the stroke stays inside the view, e.g. width 200 and roundWidth 21
        // give centre 100 and radius (int) 89.5 = 89.
        int radius = (int) (center - (this.roundWidth / 2.0f));
        this.paint.setStrokeWidth(this.roundWidth);
        this.paint.setColor(this.roundColor);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
        if (this.style == 0) {
            this.paint.setStyle(Paint.Style.STROKE);
        } else if (this.style == 1) {
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        canvas.drawCircle(center, center, radius, this.paint);
        this.paint.setStrokeWidth(this.progressWidth);
        this.paint.setColor(this.progressColor);
        // The arc's bounding box matches the circle just drawn, so the arc lies on top of the
        // ring.
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        // Integer math truncates: progress 33 of max 100 gives 11880 / 100 = 118 degrees. A max of
        // zero draws no arc, because integer division by zero throws.
        int sweepAngle = this.max > 0 ? (this.progress * 360) / this.max : 0;
        if (this.style == 0) {
            // Passing false for useCenter draws an open arc along the ring.
            canvas.drawArc(oval, this.startAngle, sweepAngle, false, this.paint);
        } else if (this.style == 1) {
            // Passing true for useCenter joins the arc's ends to the centre, giving a filled
            // wedge.
            canvas.drawArc(oval, this.startAngle, sweepAngle, true, this.paint);
        }
    }
}
