/*
 * A horizontal ProgressBar used as a download button that draws a centred text label over its
 * progress drawable. setState stores a state code and invalidates the view. onDraw passes that
 * state to drawButton, which picks the text colour from isEnabled, swaps the progress drawable and
 * fills progress to 100 in every state except downloading. The label is progressText when it is
 * set; otherwise it is a string resource for the state, or a percentage built from the progress
 * field that setProgress mirrors. The getters and setters for state and progress are synchronized
 * on the view.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.util.format.StringUtils;

import com.heytap.wearable.R;

public class HeyProgressButton extends ProgressBar {

    public Context context;
    public Paint paint;
    /**
     * Mirrors the value last passed to setProgress; it feeds the downloading label and
     * getProgress.
     */
    public int progress;

    public Drawable progressBackground;
    /**
     * the progressbtn's progress text color
     */
    public int textColor;
    /**
     * the progressbtn's progress text color when disabled
     */
    public int disabledColor;

    /**
     * the progressbtn's progress text content
     */
    public String progressText;

    /**
     * the progressbtn's progress text size
     */
    public int textSize;
    /**
     * Stays zero until setState is called, so the view is first drawn as the default state.
     */
    public int state;

    public HeyProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeyProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        //Load attributes
        this.context = context;
        setClickable(false);
        // HeyProgressButtonStyle fills any attribute missing from both the XML and the theme;
        // colours that are never set fall back to transparent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeyProgressButton,
                defStyle, R.style.HeyProgressButtonStyle);
        progressBackground =
                a.getDrawable(R.styleable.HeyProgressButton_progressButtonBackground);
        textColor = a.getColor(R.styleable.HeyProgressButton_progressbtnTextColor, Color.TRANSPARENT);

        a.getColor(R.styleable.HeyProgressButton_progressbtnDownloadTextColor, Color.TRANSPARENT);

        progressText = a.getString(R.styleable.HeyProgressButton_progressbtnText);
        textSize = a.getDimensionPixelSize(R.styleable.HeyProgressButton_progressbtnTextSize, 0);
        a.recycle();

        // The disabled text colour always comes from the download_disable resource and cannot be
        // set from XML.
        disabledColor = context.getResources().getColor(R.color.download_disable);
        setIndeterminate(false);
        setIndeterminateDrawable(this.context.getDrawable(
                android.R.drawable.progress_indeterminate_horizontal));
        setProgressDrawable(progressBackground);
        // With a maximum of 100, progress works as a percentage: setProgress(45) fills 45% of the
        // bar and the downloading label shows 45%.
        setMax(100);


        // One paint serves every draw; only its colour changes per frame, and the size comes from
        // textSize, which is 0 when the attribute is absent.
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.create("sys-sans-en", Typeface.NORMAL));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 102: downloading, 104: completed, anything else is drawn as 101 (normal)
        switch (state) {
            case 102:
                drawButton(canvas, 102);
                break;
            case 104:
                drawButton(canvas, 104);
                break;
            case 101:
            default:
                drawButton(canvas, 101);
                break;
        }
    }

    /**
     * Chooses the text colour from the enabled state, sets the drawable for the given state,
     * then draws the label.
     */
    public final void drawButton(Canvas canvas, int state) {
        // The colour is chosen on every draw, so a change to the enabled state shows on the next
        // redraw without further setup.
        if (isEnabled()) {
            paint.setColor(textColor);
        }
        else {
                paint.setColor(disabledColor);
        }
        switch (state) {
            case 101:
                setProgressDrawable(progressBackground);
                // This goes through the overridden setProgress, so after a finished or idle frame
                // the progress field and getProgress also read 100.
                setProgress(100);
                break;
            case 104:
                setProgressDrawable(progressBackground);
                setProgress(100);
                break;
            case 102:
                // Downloading swaps in the downloading drawable, and the other states swap the
                // background back. Progress keeps whatever value setProgress last stored.
                setProgressDrawable(getResources().getDrawable(R.drawable.hey_download_downloading));
                break;
            default:
                setProgressDrawable(progressBackground);
                setProgress(100);
        }

        String text = progressText;

        // A fixed progressText replaces all the state labels, including the live percentage shown
        // while downloading.
        if (TextUtils.isEmpty(progressText)) {
            switch (state) {
                case 101:
                    text = getResources().getString(R.string.pb_download);
                    break;
                case 104:
                    text = getResources().getString(R.string.pb_open);
                    break;
                case 102:
                    // The percentage is read from the progress field; a progress of 45 gives the
                    // prefix followed by "45%".
                    text = StringUtils.startBuilder("传输中").append(progress).append("%").toString();
                    break;
                default:
                    text = getResources().getString(R.string.pb_download);
            }
        }

        // Text bounds are measured from the baseline origin, so subtracting their centre from half
        // the view size centres the text: in a 200x60 view, bounds (0,-20,80,4) have a centre of
        // (40,-8), so the text is drawn at x=60, y=38.
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        canvas.drawText(text,
                (getWidth() / 2 - (rect.centerX())),
                (getHeight() / 2 - (rect.centerY())),
                paint);
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * invalidate schedules onDraw, so the new state appears on the next frame.
     */
    public synchronized void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    public synchronized int getProgress() {
        return progress;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // super runs first so the bar's fill updates, and then the mirrored field is set.
        super.setProgress(progress);
        this.progress = progress;
    }


    @Override
    public void setEnabled(boolean enabled) {
        // A call that would not change the enabled state returns without touching the superclass.
        if (enabled == isEnabled()) {
            return;
        }
        if (enabled) {
            super.setEnabled(true);
        } else {
            super.setEnabled(false);
        }

    }

    /**
     * Does not invalidate, so the new text appears the next time the view is drawn.
     */
    public void setProgressbtnText(String text) {
        this.progressText = text;
    }

    /**
     * Like the text setter, this takes effect on the next draw because drawButton reads textColor
     * on every frame.
     */
    public void setProgressbtnTextColor(int color) {
        this.textColor = color;
    }

    public void setProgressbtnDownloadTextColor(int color) {
        // Not used.
    }

}
