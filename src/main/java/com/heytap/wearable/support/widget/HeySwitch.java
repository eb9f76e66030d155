/*
 * Draws an on/off switch itself, with a rounded bar, a ring-shaped knob with an inner disc, and a
 * loading spinner centred on the knob. The constructor reads sizes and colors from styled
 * attributes. onMeasure sets the knob's rest offset, disc alpha and bar color from the checked
 * state, and onDraw paints every frame from these fields. setChecked either animates the fields
 * through ObjectAnimators, which call the setters named after them, or jumps straight to the end
 * values. startLoading and stopLoading shrink the knob and fade in a spinner, or fade it out
 * again; attach and detach restart or cancel the spinner.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.heytap.wearable.R;

public class HeySwitch extends CompoundButton implements Checkable {
    public int barColor;
    public RectF barRect = new RectF();
    public int barUncheckedColor;
    public int barCheckedColor;
    public int maxTranslation;
    /**
     * Offset of the knob from its starting edge, from 0 to maxTranslation; setChecked animates it
     * and onDraw turns it into knob bounds.
     */
    public int circleTranslation;
    public int outerCircleWidth;
    public int circlePadding;
    public int innerCircleWidth;
    public int heyBarPaddingHorizontal;
    public int heyBarPaddingVertical;

    public int barWidth;
    public int barHeight;
    public int innerCircleColor;
    public int barUncheckedDisabledColor;
    public int barCheckedDisabledColor;
    public int outerCircleColor;
    public int innerCircleUncheckedDisabledColor;
    public int innerCircleCheckedDisabledColor;

    /**
     * Space added around the bar in both measuring and drawing; the constructor sets it to 0.
     */
    public int outerPadding;
    public int outerCircleStrokeWidth;
    public RectF innerCircleRect = new RectF();
    public float loadingAlpha;
    public float loadingScale;
    public float loadingRotation;
    public float innerCircleAlpha;
    /**
     * Horizontal stretch of the knob: 1 at rest, and up to 1.3 while a toggle animates.
     */
    public float circleScaleX = 1f;
    /**
     * Uniform scale of both knob circles about the knob centre; startLoading takes it to 0 so the
     * spinner replaces the knob, and stopLoading puts it back to 1.
     */
    public float circleScale = 1f;
    /**
     * Together with laidOut and touchStarted, decides whether setChecked animates or jumps.
     */
    public boolean attached;
    public boolean laidOut;
    public Paint barPaint;
    public Paint outerCirclePaint;
    public Paint innerCirclePaint;

    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    public boolean loading = false;
    public boolean loadingStyle;//是否是loading样式
    public Drawable loadingDrawable;
    /**
     * The built flags are cleared on detach, so the animator sets are built again on next use.
     */
    public boolean showAnimatorBuilt;
    public boolean hideAnimatorBuilt;
    public AnimatorSet toggleAnimator = new AnimatorSet();
    /**
     * Set by the first touch event and never cleared, so a check change made before any touch
     * jumps without animation.
     */
    public boolean touchStarted;
    public boolean notPlayAnimator;
    public boolean touchEnabled = true;

    public HeySwitch(Context context) {
        this(context, null);
    }

    public HeySwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeySwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any size or color missing from both attrs and HeySwitchStyle falls back to 0, which is
        // zero pixels or color 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeySwitch, defStyleAttr, R.style.HeySwitchStyle);
        this.barWidth = typedArray.getDimensionPixelSize(R.styleable.HeySwitch_barWidth, 0);
        this.barHeight = typedArray.getDimensionPixelSize(R.styleable.HeySwitch_barHeight, 0);
        this.outerCircleStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.HeySwitch_outerCircleStrokeWidth, 0);
        this.barUncheckedColor = typedArray.getColor(R.styleable.HeySwitch_barUncheckedColor, 0);
        this.barCheckedColor = typedArray.getColor(R.styleable.HeySwitch_barCheckedColor, 0);
        this.outerCircleWidth = typedArray.getDimensionPixelOffset(R.styleable.HeySwitch_outerCircleWidth, 0);
        this.outerCircleColor = typedArray.getColor(R.styleable.HeySwitch_outerCircleColor, 0);
        this.innerCircleWidth = typedArray.getDimensionPixelSize(R.styleable.HeySwitch_innerCircleWidth, 0);
        this.innerCircleColor = typedArray.getColor(R.styleable.HeySwitch_innerCircleColor, 0);
        this.circlePadding = typedArray.getDimensionPixelSize(R.styleable.HeySwitch_circlePadding, 0);
        this.barUncheckedDisabledColor = typedArray.getColor(R.styleable.HeySwitch_barUncheckedDisabledColor, 0);

        this.barCheckedDisabledColor = typedArray.getColor(R.styleable.HeySwitch_barCheckedDisabledColor, 0);

        this.innerCircleUncheckedDisabledColor = typedArray.getColor(R.styleable.HeySwitch_innerCircleUncheckedDisabledColor, 0);

        this.innerCircleCheckedDisabledColor = typedArray.getColor(R.styleable.HeySwitch_innerCircleCheckedDisabledColor, 0);

        this.heyBarPaddingHorizontal = typedArray.getDimensionPixelSize(R.styleable.HeySwitch_heyBarPaddingHorizontal, 0);
        this.heyBarPaddingVertical = typedArray.getDimensionPixelSize(R.styleable.HeySwitch_heyBarPaddingVertical, 0);
        this.loadingStyle = typedArray.getBoolean(R.styleable.HeySwitch_isLoaddingStyle, false);
        // The knob's travel is the bar width less padding on both sides and the knob width; for
        // example, a bar 60 wide with padding 4 and a knob 24 wide gives 60 - 8 - 24 = 28.
        maxTranslation = barWidth - 2 * circlePadding - outerCircleWidth;
        setScaleX(1f);
        setScaleY(1f);
        // Every value is read before this point, because the array cannot be used after recycling.
        typedArray.recycle();
        outerPadding = 0;
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    public boolean isLoading() {
        return loading;
    }

    public final boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void setOnLoadingStateChangedListener(OnLoadingStateChangedListener listener) {
    }

    public interface OnLoadingStateChangedListener {
    }

    /**
     * Does nothing while disabled. The show set is built once per attachment because detaching
     * clears the flag, but not while loading, so the running set is never lost. It only starts
     * when not already loading, so repeated calls do not restart it.
     */
    public void startLoading() {
        if (!isEnabled()) {
            return;
        }
        if (!showAnimatorBuilt && !loading) {
            PathInterpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
            this.showAnimator = new AnimatorSet();
            ObjectAnimator outerCircleScaleAnimator = ObjectAnimator.ofFloat(this, "circleScale", 1f, 0f);
            outerCircleScaleAnimator.setInterpolator(interpolator);
            outerCircleScaleAnimator.setDuration(10000 / 1000);

            ObjectAnimator loadingScaleAnimator = ObjectAnimator.ofFloat(this, "loadingScale", 0.5f, 1f);
            loadingScaleAnimator.setInterpolator(interpolator);
            loadingScaleAnimator.setDuration(200);

            ObjectAnimator loadingAlphaAnimator = ObjectAnimator.ofFloat(this, "loadingAlpha", 0f, 1f);
            loadingAlphaAnimator.setInterpolator(interpolator);
            loadingAlphaAnimator.setDuration(550);

            ObjectAnimator loadingRotationAnimator = ObjectAnimator.ofFloat(this, "loadingRotation", 0f, 360f);
            loadingRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            loadingRotationAnimator.setDuration(800);
            loadingRotationAnimator.setInterpolator(new LinearInterpolator());

            showAnimator.play(outerCircleScaleAnimator).with(loadingAlphaAnimator).with(loadingScaleAnimator).with(loadingRotationAnimator);

            showAnimatorBuilt = true;
        }
        if (!loading) {
            loading = true;
            showAnimator.start();
            invalidate();
        }
    }

    /**
     * Cancels the show set first so the endless rotation stops. Only if loading, it then fades the
     * spinner alpha from 1 to 0 over 100 ms; loadingScale and loadingRotation keep their last
     * values, so alpha alone hides the spinner.
     */
    public void stopLoading() {
        if (this.showAnimator != null && this.showAnimator.isRunning()) {
            this.showAnimator.cancel();
        }
        if (loading) {
            if (!hideAnimatorBuilt) {
                PathInterpolator interpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
                this.hideAnimator = new AnimatorSet();
                ObjectAnimator loadingAlphaAnimator = ObjectAnimator.ofFloat(this, "loadingAlpha", 1f, 0f);
                loadingAlphaAnimator.setInterpolator(interpolator);
                loadingAlphaAnimator.setDuration(100);
                hideAnimator.play(loadingAlphaAnimator);
                hideAnimatorBuilt = true;
            }
            hideAnimator.start();
            // The knob returns to full size at once, not animated, so it shows again while the
            // spinner fades.
            this.setCircleScale(1f);
            loading = false;
        }
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // In loading style the spinner starts when a hover leaves the view.
        if (this.loadingStyle && event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            startLoading();
        }
        return super.dispatchHoverEvent(event);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports itself as a Switch, so accessibility services describe it as one.
        return Switch.class.getName();
    }

    public int getBarColor() {
        return this.barColor;
    }

    public float getCircleScale() {
        return this.circleScale;
    }

    public float getCircleScaleX() {
        return this.circleScaleX;
    }

    public int getCircleTranslation() {
        return this.circleTranslation;
    }

    public float getInnerCircleAlpha() {
        return this.innerCircleAlpha;
    }

    public float getLoadingAlpha() {
        return this.loadingAlpha;
    }

    public float getLoadingRotation() {
        return this.loadingRotation;
    }

    public float getLoadingScale() {
        return this.loadingScale;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // end() rather than cancel(): it jumps every animator to its final value, so the knob
        // lands at the position for the current checked state.
        if (this.toggleAnimator != null && this.toggleAnimator.isStarted()) {
            this.toggleAnimator.end();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.laidOut = true;
        // A spinner cancelled on detach spins again.
        if (loading) {
            showAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        this.laidOut = false;
        this.showAnimatorBuilt = false;
        this.hideAnimatorBuilt = false;
        // The rotation repeats forever, so it would keep running and holding the view.
        if (showAnimator != null) {
            showAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        float left;

        float right;

        // The knob anchors to the end it is moving toward. Checked LTR fixes the right edge at
        // barWidth - circlePadding - (maxTranslation - circleTranslation) and grows leftward; with
        // 60, 4, 28, 24 and translation 28, right is 56 and left is 56 - 24 × 1.3 = 24.8 at full
        // stretch. Unchecked LTR fixes the left edge instead.
        if (isChecked()) {
            if (!isRtl()) {
                right = barWidth - circlePadding - (maxTranslation - circleTranslation);
                left = right - outerCircleWidth * circleScaleX;
            } else {
                left = circlePadding + circleTranslation + outerPadding;
                right = left + outerCircleWidth * circleScaleX;
            }
        } else if (isRtl()) {
            right = barWidth - circlePadding - (maxTranslation - circleTranslation) + outerPadding;
            left = outerPadding + (right - outerCircleWidth * circleScaleX);
        } else {
            left = circlePadding + circleTranslation + outerPadding;
            right = left + outerCircleWidth * circleScaleX;
        }
        // Centres the square knob vertically; for example, a bar 32 high and a knob 24 wide gives
        // a top of (32 - 24) / 2 = 4.
        float barTop = (barHeight - outerCircleWidth) / 2.0f + outerPadding / 2;
        barRect.set(left, barTop, right, barTop + outerCircleWidth);
        // The disc is inset by the stroke width on every side, so the outer circle shows as a ring
        // around it.
        float cLeft = barRect.left + outerCircleStrokeWidth;
        float cRight = barRect.right - outerCircleStrokeWidth;
        float cTop = barRect.top + outerCircleStrokeWidth;
        float cBottom = barRect.bottom - outerCircleStrokeWidth;

        innerCircleRect.set(cLeft, cTop, cRight, cBottom);

        // 绘制背景
        canvas.save();

        barPaint.setColor(barColor);
        // A disabled switch ignores the animated barColor and uses the fixed disabled color for
        // its state.
        if (!isEnabled()) {
            barPaint.setColor(isChecked() ? barCheckedDisabledColor : barUncheckedDisabledColor);
        }
        // A radius of half the bar height rounds the bar's ends.
        float round = barHeight / 2f;
        canvas.drawRoundRect(heyBarPaddingHorizontal, heyBarPaddingVertical, barWidth - heyBarPaddingHorizontal, barHeight - heyBarPaddingVertical,
                round, round, barPaint);
        canvas.restore();

        // 绘制Loading
        canvas.save();
        // Scaling and rotating about the knob centre makes the spinner turn in place where the
        // knob is.
        canvas.scale(loadingScale, loadingScale, barRect.centerX(), barRect.centerY());
        canvas.rotate(loadingRotation,
                barRect.centerX(),
                barRect.centerY());

        // The drawable is loaded lazily on the first draw and then kept.
        if (loadingDrawable == null) {
            loadingDrawable = getContext()
                    .getResources().getDrawable(R.drawable.switch_loading);
        }

        if (loadingDrawable != null) {
            loadingDrawable.setBounds((int) barRect.left,
                    (int) barRect.top,
                    (int) barRect.right,
                    (int) barRect.bottom);
            // Alpha 0 to 1 becomes 0 to 255. loadingAlpha and loadingScale both start at 0, so the
            // spinner is invisible until startLoading animates them.
            loadingDrawable.setAlpha((int) (loadingAlpha * 255));
            loadingDrawable.draw(canvas);
        }
        canvas.restore();

        // 绘制外圆
        canvas.save();
        canvas.scale(circleScale, circleScale, barRect.centerX(), barRect.centerY());
        if (isEnabled()) {
            outerCirclePaint.setColor(outerCircleColor);
        } else {
            // A disabled switch draws the ring in a fixed color literal, not outerCircleColor.
            outerCirclePaint.setColor(Color.parseColor("#919293"));
        }

        round = outerCircleWidth / 2f;
        canvas.drawRoundRect(barRect, round, round, outerCirclePaint);
        canvas.restore();

        // 绘制最里的圆形
        canvas.save();
        canvas.scale(circleScale, circleScale, barRect.centerX(), barRect.centerY());
        round = innerCircleWidth / 2.0f;
        innerCirclePaint.setColor(innerCircleColor);
        if (!isEnabled()) {
            innerCirclePaint.setColor(isChecked() ? innerCircleCheckedDisabledColor : innerCircleUncheckedDisabledColor);
        }
        // Alpha is set after setColor, because setColor also replaces the alpha. When checked,
        // innerCircleAlpha is 0, which hides the disc so only the ring shows over the bar.
        innerCirclePaint.setAlpha((int) (innerCircleAlpha * 255));
        canvas.drawRoundRect(innerCircleRect, round, round, innerCirclePaint);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Marks the view as laid out again after a detach, which clears this flag.
        this.laidOut = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // The rest offset is mirrored in RTL, where a checked knob sits at 0 and an unchecked one
        // at maxTranslation.
        if (isRtl()) {
            this.circleTranslation = !isChecked() ? maxTranslation : 0;
        } else {
            this.circleTranslation = isChecked() ? maxTranslation : 0;
        }
        this.innerCircleAlpha = (isChecked()) ? 0f : 1f;
        this.barColor = (isChecked()) ? barCheckedColor : barUncheckedColor;
        // The measure specs are ignored: the size is always the bar plus outerPadding on each
        // side.
        setMeasuredDimension(barWidth + (outerPadding * 2), barHeight + (outerPadding * 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Recording the first touch lets later setChecked calls animate; this happens even when
        // touch is disabled.
        if (!this.touchStarted) {
            this.touchStarted = true;
        }

        // Returning false leaves the gesture unconsumed, so it can go to the parent.
        if(!touchEnabled) {
            return false;
        }

        // With this flag set, every touch skips the enabled and loading checks; a lift also calls
        // callOnClick before the default handling.
        if (notPlayAnimator) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                callOnClick();
            }
            return super.onTouchEvent(event);
        }

        // Consumes touches on a disabled switch without toggling.
        if (!isEnabled()) {
            return true;
        }

        // In loading style, a lift starts the spinner before the default handling clicks. That
        // click reaches toggle(), which returns early while loading, so the checked state does not
        // flip.
        if ((this.loadingStyle) && (event.getAction() == MotionEvent.ACTION_UP)) {
            startLoading();
            return super.onTouchEvent(event);
        }

        if (loading) {
            return super.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    /**
     * Any change of checked state ends loading first; this happens even when the new state matches
     * the current one.
     */
    @Override
    public void setChecked(boolean checked) {
        if (isLoading()) {
            stopLoading();
        }
        if (checked == isChecked()) {
            return;
        }
        super.setChecked(checked);
        checked = isChecked();
        // Animates only when attached, laid out and touched at least once; otherwise the else
        // branch sets the end values directly.
        if ((this.laidOut) && (this.attached) && (this.touchStarted)) {
            PathInterpolator interpolator = new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f);
            // The stretch runs from 1 to 1.3 over 133 ms, then the relax returns it to 1 over 250
            // ms from 133 ms. Together they last 383 ms, the same as the slide.
            ObjectAnimator stretchAnimator = ObjectAnimator.ofFloat(this, "circleScaleX", new float[]{1.0f, 1.3f});
            stretchAnimator.setDuration(133L);
            ObjectAnimator relaxAnimator = ObjectAnimator.ofFloat(this, "circleScaleX", new float[]{1.3f, 1.0f});
            relaxAnimator.setStartDelay(133L);
            relaxAnimator.setDuration(250L);
            // Starting from the current offset means a toggle reversed mid-slide continues from
            // where the knob is.
            int startTranslation = getCircleTranslation();
            int endTranslation = 0;
            ObjectAnimator translationAnimator;

            if (isRtl()) {
                translationAnimator = ObjectAnimator.ofInt(this, "circleTranslation", new int[]{startTranslation, !checked ? this.maxTranslation : 0});
            } else {
                if (checked) {
                    endTranslation = this.maxTranslation;
                }
                translationAnimator = ObjectAnimator.ofInt(this, "circleTranslation", new int[]{startTranslation, endTranslation});
            }

            translationAnimator.setDuration(383L);

            // The disc fades to its target over 100 ms, from its current alpha.
            ObjectAnimator innerAlphaAnimator = ObjectAnimator.ofFloat(this, "innerCircleAlpha", new float[]{getInnerCircleAlpha(), !checked ? 1.0f : 0.0f});
            innerAlphaAnimator.setDuration(100L);
            // ofArgb blends the bar colors channel by channel over 450 ms.
            ObjectAnimator barColorAnimator = ObjectAnimator.ofArgb(this, "barColor", new int[]{getBarColor(), checked ? barCheckedColor : barUncheckedColor});
            barColorAnimator.setDuration(450L);
            if (toggleAnimator.isRunning()) {
                // Cancelling leaves the fields at their current values, which become the start
                // values of the new set.
                toggleAnimator.cancel();
            }
            // A new set each time: a set keeps every animator it was given, so a reused one would
            // replay the earlier toggles too.
            this.toggleAnimator = new AnimatorSet();
            // An interpolator set on the set applies to every animator in it.
            this.toggleAnimator.setInterpolator(interpolator);
            this.toggleAnimator.play(stretchAnimator).with(relaxAnimator).with(translationAnimator).with(innerAlphaAnimator).with(barColorAnimator);
            this.toggleAnimator.start();
        } else {
            if (this.toggleAnimator != null) {
                this.toggleAnimator.cancel();
            }
            // The same ends as onMeasure: in RTL the checked knob sits at 0.
            this.setCircleTranslation(checked != isRtl() ? this.maxTranslation : 0);
            this.setInnerCircleAlpha(!checked ? 1.0f : 0.0f);
            setBarColor(checked ? this.barCheckedColor : this.barUncheckedColor);
        }
        this.invalidate();
    }

    /**
     * The animators find these setters by property name, and each one invalidates so every frame
     * redraws; renaming a setter stops its animation.
     */
    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
        invalidate();
    }

    public void setCircleScaleX(float circleScaleX) {
        this.circleScaleX = circleScaleX;
        invalidate();
    }

    public void setCircleTranslation(int circleTranslation) {
        this.circleTranslation = circleTranslation;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setInnerCircleAlpha(float innerCircleAlpha) {
        this.innerCircleAlpha = innerCircleAlpha;
        invalidate();
    }

    public void setLoadingAlpha(float loadingAlpha) {
        this.loadingAlpha = loadingAlpha;
        invalidate();
    }

    public void setLoadingRotation(float loadingRotation) {
        this.loadingRotation = loadingRotation;
        invalidate();
    }

    public void setLoadingScale(float loadingScale) {
        this.loadingScale = loadingScale;
        invalidate();
    }

    public void setLoadingStyle(boolean loadingStyle) {
        // Takes effect on the next touch or hover; nothing is redrawn.
        this.loadingStyle = loadingStyle;
    }

    public void setTouchEnable(boolean isEnable) {
        // When false, onTouchEvent returns false for every event.
        touchEnabled = isEnable;
    }

    public void setmNotPlayAnimator(boolean notPlayAnimator) {
        this.notPlayAnimator = notPlayAnimator;
    }

    @Override
    public void toggle() {
        // Clicks reach toggle(), so while loading a click never flips the checked state.
        if (isLoading()) {
            return;
        }
        setChecked(!isChecked());
    }
}
