/*
 * Spinner view that draws one drawable inside a fixed square and animates its scale, rotation and
 * alpha. initAnimations, run by every constructor, builds a single AnimatorSet whose
 * ObjectAnimators reach the @Keep setters by property name. Each setter stores its value and
 * invalidates, and onDraw applies the scale and then the rotation about the square's centre.
 * startLoading and a change to VISIBLE run the set, while stopLoading, detaching from the window
 * and GONE end it. Nothing appears until setDrawable supplies a drawable.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.Keep;

import com.heytap.wearable.R;

public class HeyLoaddingView extends View {

    /**
     * Square the drawable fills and both transforms pivot on. initAnimations sets it to the
     * hey_title_loadding_view_size dimension from the top-left corner, and setOuterCircleRectF can
     * replace it.
     */
    public RectF outerCircleRectF;

    public Drawable drawable;

    /**
     * Animated from 0 to 1 and converted in onDraw to the drawable's 0-255 alpha, so 0.5 gives
     * 127.
     */
    public float loadingAlpha;


    /**
     * Degrees, cycling from 0 to 360 every 800 ms for as long as the set runs.
     */
    public float loadingRotation;

    // loading显示状态下的缩放比例
    public float loadingScale;

    /**
     * Created in initAnimations; startLoading and the VISIBLE branch use it without a null check.
     */
    public AnimatorSet loadingAnimator;

    public HeyLoaddingView(Context context) {
        super(context);
        initAnimations(context);
    }

    public HeyLoaddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    public HeyLoaddingView(Context context,
                           AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations(context);
    }

    public HeyLoaddingView(Context context,
                           AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnimations(context);
    }

    public void startLoading() {
        loadingAnimator.start();
    }

    public void stopLoading() {
        if (loadingAnimator != null && loadingAnimator.isRunning()) {
            // The running check lets repeated stops, such as GONE followed by detaching, pass
            // without calling end again.
            loadingAnimator.end();
        }
    }

    @Keep
    public float getLoadingAlpha() {
        return loadingAlpha;
    }

    @Keep
    public float getLoadingRotation() {
        return loadingRotation;
    }

    @Keep
    public float getLoadingScale() {
        return loadingScale;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // Turns on anti-aliasing and bitmap filtering for this draw, softening the edges of the
        // rotated drawable.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Scale is applied before rotation, both about the square's centre; with a 40-pixel square
        // the pivot is (20, 20).
        canvas.scale(loadingScale, loadingScale, outerCircleRectF.centerX(), outerCircleRectF.centerY());
        canvas.rotate(loadingRotation, outerCircleRectF.centerX(), outerCircleRectF.centerY());
        if (drawable != null){
            drawable.setBounds((int)(outerCircleRectF.left),(int)(outerCircleRectF.top),
                    (int)( outerCircleRectF.right),(int)( outerCircleRectF.bottom));
            drawable.setAlpha((int)(loadingAlpha * 255));
            drawable.draw(canvas);
        }
        // Undoes the scale and rotation so nothing else drawn on this canvas inherits them.
        canvas.restore();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE matches neither branch, so a spinner that is only hidden keeps animating.
        if (visibility == GONE) {
            stopLoading();
        } else if (visibility == VISIBLE) {
            // The running check keeps the set from restarting from its start values each time the
            // view becomes visible again.
            if (!loadingAnimator.isRunning()) {
                loadingAnimator.start();
            }
        }
    }

    /**
     * Set loadding drawable.
     *
     * @param drawable
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Keep
    public void setLoadingAlpha(float alpha) {
        // Each setter invalidates, so every animation frame triggers a redraw with the new value.
        loadingAlpha = alpha;
        invalidate();
    }

    @Keep
    public void setLoadingRotation(float rotation) {
        loadingRotation = rotation;
        invalidate();
    }

    @Keep
    public void setLoadingScale(float scale) {
        loadingScale = scale;
        invalidate();
    }

    public void setOuterCircleRectF(RectF rectF){
        this.outerCircleRectF = rectF;
    }

    public final void initAnimations(Context context) {
        // Shared easing for the entrance, in which scale grows from 0.5 to 1.0 and alpha from 0 to
        // 1 over 550 ms, alongside the 433 ms circleScale animator.
        PathInterpolator pathInterpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
        loadingAnimator = new AnimatorSet();
        ObjectAnimator circleScaleAnimator = ObjectAnimator.ofFloat(this, "circleScale", new float[]{1.0f, 0.0f});//外接圆缩放动画
        circleScaleAnimator.setInterpolator(pathInterpolator);
        circleScaleAnimator.setDuration(433);
        ObjectAnimator loadingScaleAnimator = ObjectAnimator.ofFloat(this, "loadingScale", new float[]{0.5f, 1.0f});//加载状态缩放动画
        loadingScaleAnimator.setInterpolator(pathInterpolator);
        loadingScaleAnimator.setDuration(550);
        ObjectAnimator loadingAlphaAnimator = ObjectAnimator.ofFloat(this, "loadingAlpha", new float[]{0.0f, 1.0f});//组件透明度动画
        loadingAlphaAnimator.setInterpolator(pathInterpolator);
        loadingAlphaAnimator.setDuration(550);
        ObjectAnimator loadingRotationAnimator = ObjectAnimator.ofFloat(this, "loadingRotation", new float[]{0.0f, 360.0f});//loading动画
        // The rotation repeats without end, so the set never finishes by itself and only end()
        // stops it.
        loadingRotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingRotationAnimator.setDuration(800);
        loadingRotationAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.play(circleScaleAnimator).with(loadingAlphaAnimator).with(loadingScaleAnimator).with(loadingRotationAnimator);
        // Press feedback from the hey_press_state_list animator resource, separate from the
        // loading set.
        setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.hey_press_state_list));
        outerCircleRectF = new RectF(0.0f, 0.0f, context.getResources().getDimension(R.dimen.hey_title_loadding_view_size), context.getResources().getDimension(R.dimen.hey_title_loadding_view_size));
    }
}
