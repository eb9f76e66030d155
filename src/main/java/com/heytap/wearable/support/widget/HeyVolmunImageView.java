/*
 * An ImageView that, while clickable, shrinks to 90% and dims to 70% alpha when pressed, and
 * returns to full size and opacity when the finger lifts or the gesture is cancelled. Each event
 * builds a new AnimatorSet of three animators on scaleX, scaleY and alpha. The default ImageView
 * touch handling always runs afterward, so clicks still work.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class HeyVolmunImageView extends ImageView {

    public HeyVolmunImageView(Context context) {
        super(context);
    }

    public HeyVolmunImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeyVolmunImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        AnimatorSet pressAnimatorSet;
        if (isClickable()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A fresh set is built on each press. The press takes 66 ms; the release runs from
                // the fixed pressed values, so a very quick tap jumps to 0.9 and 0.7 before easing
                // back.
                pressAnimatorSet = new AnimatorSet();

                // A duration set on the AnimatorSet applies to every animator in it.
                pressAnimatorSet.setDuration(66L);
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0F, 0.9F});
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0F, 0.9F});
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.7F});
                pressAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
                pressAnimatorSet.start();
            } else if ((MotionEvent.ACTION_CANCEL == event.getAction()) || (MotionEvent.ACTION_UP == event.getAction())) {
                AnimatorSet releaseAnimatorSet = new AnimatorSet();
                releaseAnimatorSet.setDuration(333L);
                ObjectAnimator releaseScaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{0.9F, 1.0F});
                ObjectAnimator releaseScaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{0.9F, 1.0F});
                ObjectAnimator releaseAlphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.7F, 1.0F});
                releaseAnimatorSet.play(releaseScaleXAnimator).with(releaseScaleYAnimator).with(releaseAlphaAnimator);
                releaseAnimatorSet.start();
            }
        }
        // The result comes from the default handling, so the animations never change what is
        // consumed.
        return super.onTouchEvent(event);
    }
}
