/*
 * Button that shrinks to 0.9 and fades to 0.7 over 66 ms on a press, and returns over 333 ms on up
 * or cancel, while leaving click handling to Button.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.heytap.wearable.R;

/**
 * Button with press and release animations.
 */

public class HeyButton extends Button {
  public HeyButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeyButton(Context context, AttributeSet attrs, int defStyle) {
    // HeyButtonStyle applies when defStyle is 0 or names no style in the theme.
    // Clickable is forced so the press and release animations always run.
    super(context, attrs, defStyle, R.style.HeyButtonStyle);
    setClickable(true);
  }

  @Override public boolean onTouchEvent(MotionEvent motionEvent) {
    // The animations run only while the button is clickable; a later setClickable(false) turns
    // them off.
    if (isClickable()) {
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
        // Each event starts a new AnimatorSet from fixed values, so a release always animates from
        // 0.9 and 0.7, even if the press animation was cut short.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(66L);
        ObjectAnimator animatorX =
            ObjectAnimator.ofFloat(this, "scaleX", new float[] { 1.0f, 0.9f });
        ObjectAnimator animatorY =
            ObjectAnimator.ofFloat(this, "scaleY", new float[] { 1.0f, 0.9f });
        ObjectAnimator animatorAlpha =
            ObjectAnimator.ofFloat(this, "alpha", new float[] { 1.0f, 0.7f });
        set.play(animatorX).with(animatorY).with(animatorAlpha);
        set.start();
      } else if (MotionEvent.ACTION_CANCEL == motionEvent.getAction()
          || MotionEvent.ACTION_UP == motionEvent.getAction()) {
        AnimatorSet set = new AnimatorSet();
        set.setDuration(333L);
        ObjectAnimator animatorX =
            ObjectAnimator.ofFloat(this, "scaleX", new float[] { 0.9f, 1.0f });
        ObjectAnimator animatorY =
            ObjectAnimator.ofFloat(this, "scaleY", new float[] { 0.9f, 1.0f });
        ObjectAnimator animatorAlpha =
            ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.7f, 1.0f });
        set.play(animatorX).with(animatorY).with(animatorAlpha);
        set.start();
      }
    }
    // The event is always passed on, so clicks, long clicks and the pressed state work as in
    // Button.
    return super.onTouchEvent(motionEvent);
  }
}
