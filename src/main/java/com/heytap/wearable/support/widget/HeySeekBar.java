/*
 * A SeekBar with no thumb and no padding. Its progress drawable swaps the icon in its hey_vol
 * layer between a mute and a volume image when progress crosses zero. It can also hold a lower
 * bound, heyMin, by pinning touches in the left part of the track. Each constructor calls
 * initialize, which installs the drawable and an internal change listener. onTouchEvent compares
 * the touch position with minRatio, which setHeyMin computes.
 */
package com.heytap.wearable.support.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.heytap.wearable.R;

public class HeySeekBar extends SeekBar {

    /**
     * The last progress the listener saw, used to detect when progress crosses zero; it starts at
     * 0.
     */
    public int progressValue;
    public LayerDrawable layerDrawable;
    public boolean tracking;
    public OnHeySeekBarChangeListener listener;
    public int heyMin;
    public float minRatio;

    public HeySeekBar(Context context) {
        super(context);
        initialize();
    }

    public HeySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public HeySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public final void initialize() {
        //设置样式
        setPadding(0, 0, 0, 0);
        setThumbOffset(0);

        // 去掉thumb
        setThumb(null);

        setProgressDrawable(getContext().getResources().getDrawable(R.drawable.hey_seekbar_drawable));
        // The cast requires the drawable resource to be a layer list that contains a hey_vol
        // layer.
        layerDrawable = (LayerDrawable) getProgressDrawable();
        if (getProgress() <= 0) {
            layerDrawable.setDrawableByLayerId(R.id.hey_vol, getContext().getDrawable(R.drawable.hey_mute));
        }

        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The icon swaps only when progress crosses zero: going from 5 to 0 sets mute, 0
                // to 3 sets volume, and 3 to 7 leaves the icon as it is.
                if (progress <= 0 && progressValue > 0) {
                    layerDrawable.setDrawableByLayerId(R.id.hey_vol, getContext().getDrawable(R.drawable.hey_mute));
                } else if (progressValue <= 0 && progress > 0) {
                    layerDrawable.setDrawableByLayerId(R.id.hey_vol, getContext().getDrawable(R.drawable.hey_volume));
                }
                progressValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tracking = true;
        }
        // With heyMin set, a touch whose x fraction is at most minRatio sets progress to heyMin
        // and is consumed before SeekBar sees it. For example, max 100, heyMin 10 and width 300
        // pin every touch at x 30 or less to 10. The parent is asked not to intercept, so a
        // scrolling container keeps out of the gesture.
        if (heyMin > 0) {
            if (event.getX() / getWidth() <= minRatio) {
                if (getProgress() != heyMin) {
                    setProgress(heyMin);
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setHeyOnSeekBarChangeListener(OnHeySeekBarChangeListener listener) {

    }

    /**
     * The ratio uses getMax at the time of the call, so call this again after changing max.
     */
    public void setHeyMin(int heyMin) {
        this.heyMin = heyMin;
        minRatio = (float) this.heyMin / getMax();
    }

    public interface OnHeySeekBarChangeListener {
    }
}
