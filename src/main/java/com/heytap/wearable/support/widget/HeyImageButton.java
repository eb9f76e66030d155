/*
 * Image button that clips itself to a pill or oval outline and plays a press animation. The
 * constructor reads the button type from XML attributes (default 1) and installs an outline
 * provider that reads the buttonType field each time the outline is queried. It then switches on
 * clipping to that outline. Touch handling only adds scale and alpha animations on press and
 * release. It always hands the event on to the superclass, so click handling is unchanged.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;

import com.heytap.wearable.R;

public class HeyImageButton extends ImageButton {
    /**
     * Shape selector read from heyImageButtonType: 1 gives a pill, any other value an oval. The
     * outline provider reads it each time the outline is queried.
     */
    public int buttonType;
    public HeyImageButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.HeyImageButton, 0, 0);
        buttonType = array.getInt(R.styleable.HeyImageButton_heyImageButtonType, 1);
        array.recycle();
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // type 1: rounded rectangle, otherwise oval
                if (buttonType == 1) {
                    // The corner radius is half the height, so the ends are full semicircles; a
                    // 120x48 button gets radius 24.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getHeight() / 2);
                } else {
                    outline.setOval(0, 0, getWidth(), getHeight());
                }
            }
        });
        // Without this the outline only shapes the shadow; clipping makes the drawn content follow
        // the pill or oval too.
        setClipToOutline(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or non-clickable buttons get no animation but still pass the event to the
        // superclass below.
        if (isClickable() && isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AnimatorSet scaleAnim = new AnimatorSet();
                // A press shrinks the button to 90% and fades it to 70% alpha over 66 ms, while a
                // release reverses this over 333 ms, so the press is quick and the recovery
                // slower.
                scaleAnim.setDuration(66);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.9f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.9f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.7f);
                scaleAnim.play(scaleX).with(scaleY).with(alpha);
                scaleAnim.start();
            } else if (MotionEvent.ACTION_CANCEL == event.getAction() ||
                    MotionEvent.ACTION_UP == event.getAction()) {
                // Release and cancel both restore full size and alpha, starting from the fixed
                // values 0.9 and 0.7 rather than from wherever the press animation had reached.
                AnimatorSet scaleAnim = new AnimatorSet();
                scaleAnim.setDuration(333);
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.9f, 1.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.9f, 1.0f);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0.7f, 1.0f);
                scaleAnim.play(scaleX).with(scaleY).with(alpha);
                scaleAnim.start();
            }
        }
        return super.onTouchEvent(event);
    }
}
