/*
 * Draws a row of page dots and a filled rounded trace rectangle that marks the current page and
 * stretches between dots as a pager scrolls. setPageCount inflates the dots into an inner
 * horizontal LinearLayout and sets totalWidth from dotStep, and layoutTraceAt turns a page index
 * into target edges, mirrored for right-to-left layouts. While scrolling, onPageScrolled moves one
 * edge of traceRect with the offset. moveToPosition then posts a delayed message whose handler
 * starts a 240 ms animator that pulls the lagging edge to the target, after which the trace is
 * snapped to one dot wide and marked settled. The flags dragging, settled, animationCancelled and
 * movingRight are shared by these callbacks and decide which edge moves and whether the trace may
 * stretch.
 */
package com.heytap.wearable.support.widget.pageindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import lib.support.app.widget.view.indicator.DotClickListener;
import lib.support.app.widget.view.indicator.PageIndicator;

import com.heytap.wearable.R;

import java.util.ArrayList;
import java.util.List;

public class HeyPageIndicator extends FrameLayout implements PageIndicator {
    /**
     * Page index the trace rests on, set by setCurrentPosition and by onPageScrolled when the
     * offset reaches zero; onPageScrolled compares it with the scrolled position to pick which
     * edge follows the scroll.
     */
    public int currentPosition;
    public boolean dotsClickable;
    public boolean dotsStroked;
    public ValueAnimator animator;
    /**
     * Set only when an animation ends without being cancelled; while it is set, scrolling moves
     * the trace rigidly at one dot wide instead of stretching it. A drag start or a new index in
     * moveToPosition clears it.
     */
    public boolean settled = false;

    public boolean isAnimating = false;
    /**
     * Set by cancelAnimation and cleared in onAnimationStart; while set, update frames and the end
     * snap are ignored, so a cancelled run leaves traceRect where it stopped.
     */
    public boolean animationCancelled = false;
    public boolean dragging = false;
    public boolean resizing = false;
    /**
     * Chosen in moveToPosition; when true the animator moves the right edge, otherwise the left
     * one.
     */
    public boolean movingRight = false;

    /**
     * Dot step times page count, set in setPageCount; right-to-left positions are measured back
     * from this value.
     */
    public int totalWidth;
    public int dotColor;
    public int traceDotColor;
    public int dotSize;
    public int dotSpacing;
    /**
     * Distance between the starts of two neighbouring dots, the dot plus spacing on both sides,
     * e.g. 6 + 2 * 3 = 12 px.
     */
    public int dotStep = 0;
    public int dotStrokeWidth;
    public int dotTopMargin;
    public int dotCornerRadius;
    /**
     * Index last given to moveToPosition or setCurrentPosition; a different new index triggers the
     * delayed animation and decides the moving edge.
     */
    public int lastPosition;
    public List<View> dotViews;
    public LinearLayout dotContainer;
    public Handler handler;
    public Paint paint;
    /**
     * Edges at animation start or at the latest scroll frame; the animator interpolates from these
     * towards traceLeft and traceRight.
     */
    public float startLeft = 0;
    public float startRight = 0;
    /**
     * The rectangle that is drawn; top and bottom are fixed in the constructor, and only left and
     * right change afterwards.
     */
    public RectF traceRect = new RectF();
    public int pageCount;
    /**
     * Target edges for a page as computed by layoutTraceAt; the animator moves the trace towards
     * them.
     */
    public float traceLeft = 0;
    public float traceRight = 0;
    public OnDotClickListener onDotClickListener;

    /**
     * Define custom dot click listener
     */
    public interface OnDotClickListener {
    }

    public void setOnDotClickListener(OnDotClickListener listener) {
    }

    /**
     * Jumps without animation; lastPosition is set too, so a later moveToPosition with the same
     * index sees no change and posts nothing.
     */
    public void setCurrentPosition(int selectedPos) {
        currentPosition = selectedPos;
        lastPosition = currentPosition;
        updateTrace();
    }

    public final void applyDotStyle(boolean stroked, View dot, int circleIndicatorColor) {
        // The dot's background must be a GradientDrawable or the cast throws; a stroked dot only
        // gets its outline coloured, and its fill stays as the drawable had it.
        GradientDrawable background = (GradientDrawable) dot.getBackground();
        if (stroked) {
            background.setStroke(dotStrokeWidth, circleIndicatorColor);
        } else {
            background.setColor(circleIndicatorColor);
        }
        background.setCornerRadius(dotCornerRadius);
    }

    /**
     * Recolours only dots that already exist; dots created later by setPageCount read the dotColor
     * stored here.
     */
    public void setPageIndicatorDotsColor(int color) {
        dotColor = color;
        if (dotViews != null && !dotViews.isEmpty()) {
            for (View view : dotViews) {
                applyDotStyle(dotsStroked, view, color);
            }
        }
    }

    public void setTraceDotColor(int color) {
        traceDotColor = color;
        // Only the paint changes and no redraw is requested, so the new colour appears on the next
        // draw.
        paint.setColor(color);
    }

    public final void updateTrace() {
        // Computes the target for currentPosition and copies it straight into traceRect, skipping
        // any animation.
        layoutTraceAt(currentPosition);
        traceRect.left = traceLeft;
        traceRect.right = traceRight;
        invalidate();
    }

    public HeyPageIndicator(Context context) {
        this(context, null);
    }

    public HeyPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("HandlerLeak")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeyPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources res = context.getResources();
        this.setMinimumHeight(10);
        dotViews = new ArrayList<>();
        dotSize = res.getDimensionPixelSize(R.dimen.hey_page_indicator_dot_size);
        dotSpacing = res.getDimensionPixelSize(R.dimen.hey_page_indicator_dot_spacing);
        dotStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.hey_page_indicator_dot_stroke_width);
        dotTopMargin = res.getDimensionPixelSize(R.dimen.dotMarginTop);
        // Half the dot size makes the dots round; the styled attribute below may replace it.
        dotCornerRadius = dotSize / 2;
        dotColor = res.getColor(R.color.hey_page_color);
        traceDotColor = Color.parseColor("#F44336");
        dotsClickable = true;
        dotsStroked = true;
        if (attrs != null) {
            TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.HeyPageIndicator);
            traceDotColor = styled.getColor(R.styleable.HeyPageIndicator_traceDotColor, traceDotColor);
            dotColor = styled.getColor(R.styleable.HeyPageIndicator_dotColor, dotColor);
            dotSize = (int) styled.getDimension(R.styleable.HeyPageIndicator_dotSize, dotSize);
            dotSpacing = (int) styled.getDimension(R.styleable.HeyPageIndicator_dotSpacing, dotSpacing);
            dotCornerRadius = (int) styled.getDimension(R.styleable.HeyPageIndicator_dotCornerRadius, dotSize);
            dotsClickable = styled.getBoolean(R.styleable.HeyPageIndicator_dotClickable, dotsClickable);
            dotStrokeWidth = (int) styled.getDimension(R.styleable.HeyPageIndicator_dotStrokeWidth, dotStrokeWidth);
            styled.recycle();
        }

        // Vertical bounds are set once here, so later changes to dotSize or dotTopMargin do not
        // move the trace up or down.
        traceRect.top = dotTopMargin;
        traceRect.bottom = dotTopMargin + dotSize;
        // One animator running from 0 to 1 is reused for every page change; its listeners map the
        // fraction onto the shared edge fields.
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(240);
        animator.setInterpolator(new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                if (!HeyPageIndicator.this.animationCancelled) {
                    float leftDis = HeyPageIndicator.this.startLeft - HeyPageIndicator.this.traceLeft;
                    float rightDis = HeyPageIndicator.this.startRight - HeyPageIndicator.this.traceRight;
                    // Linear interpolation: fraction 0 gives startLeft and 1 gives traceLeft, e.g.
                    // startLeft 15, traceLeft 3, fraction 0.5 gives 15 - 12 * 0.5 = 9.
                    float newLeft = HeyPageIndicator.this.startLeft - leftDis * fraction;
                    // Keeps the left edge at least one dot width left of the current right edge,
                    // so the trace never gets narrower than a dot.
                    if (newLeft > HeyPageIndicator.this.traceRect.right - HeyPageIndicator.this.dotSize) {
                        newLeft = HeyPageIndicator.this.traceRect.right - HeyPageIndicator.this.dotSize;
                    }

                    float newRight = HeyPageIndicator.this.startRight - rightDis * fraction;
                    if (newRight < HeyPageIndicator.this.traceRect.left + HeyPageIndicator.this.dotSize) {
                        newRight = HeyPageIndicator.this.startLeft + HeyPageIndicator.this.dotSize;
                    }

                    // Normally only the edge that lags behind the scroll moves; with resizing set,
                    // both edges move together.
                    if (!HeyPageIndicator.this.resizing) {
                        if (HeyPageIndicator.this.movingRight) {
                            HeyPageIndicator.this.traceRect.right = newRight;
                        } else {
                            HeyPageIndicator.this.traceRect.left = newLeft;
                        }
                    } else {
                        HeyPageIndicator.this.traceRect.left = newLeft;
                        HeyPageIndicator.this.traceRect.right = newRight;
                    }

                    HeyPageIndicator.this.invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // ValueAnimator.cancel also ends the run through this callback, so the flag keeps
                // a cancelled run from snapping the width and marking the trace settled.
                if (!HeyPageIndicator.this.animationCancelled) {
                    HeyPageIndicator.this.traceRect.right = HeyPageIndicator.this.traceRect.left + HeyPageIndicator.this.dotSize;
                    HeyPageIndicator.this.resizing = false;
                    HeyPageIndicator.this.settled = true;
                    HeyPageIndicator.this.invalidate();
                }
                // Cleared on every end, cancelled or not.
                HeyPageIndicator.this.isAnimating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Clears the flag that cancelAnimation set just before start, so this run's frames
                // apply, and captures the current edges as the start.
                HeyPageIndicator.this.animationCancelled = false;
                HeyPageIndicator.this.startLeft = HeyPageIndicator.this.traceRect.left;
                HeyPageIndicator.this.startRight = HeyPageIndicator.this.traceRect.right;
            }
        });
        // Anti-aliasing keeps the rounded trace edges smooth.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(traceDotColor);
        // Computed after the styled attributes are read, so custom size and spacing are included.
        dotStep = dotSize + dotSpacing * 2;
        // The handler runs on the looper of the thread that builds the view. Message 17 is the
        // start signal posted by moveToPosition; cancelling first makes the animator restart from
        // the current traceRect.
        handler = new Handler() {
            @Override public void handleMessage(Message msg) {
                if (msg.what == 17 && HeyPageIndicator.this.animator != null) {
                    HeyPageIndicator.this.cancelAnimation();
                    HeyPageIndicator.this.animator.start();
                }

                super.handleMessage(msg);
            }
        };

        dotContainer = new LinearLayout(context);
        // The height is a fixed 24 px.
        LayoutParams coverParams = new LayoutParams(LayoutParams.MATCH_PARENT, 24);
        // Rounds 2 dp to pixels for top and bottom padding, e.g. density 2.0 gives 4.5, truncated
        // to 4 px.
        dotContainer.setPadding(0, (int)(context.getResources().getDisplayMetrics().density * 2.0F + 0.5F), 0,
                (int)(context.getResources().getDisplayMetrics().density * 2.0F + 0.5F));
        dotContainer.setLayoutParams(coverParams);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        dotContainer.setBackground(res.getDrawable(R.drawable.hey_pageindicator_bg));
        this.addView(dotContainer);
        // One-shot: the listener removes itself before acting, so only the first layout pass
        // places the trace at currentPosition.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                HeyPageIndicator.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                HeyPageIndicator.this.updateTrace();
            }
        });
    }

    @Override public void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the trace covers the dot beneath it.
        super.dispatchDraw(canvas);
        canvas.drawRoundRect(traceRect, dotCornerRadius, dotCornerRadius, paint);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(totalWidth, dotSize);
    }

    public void onPageScrollStateChanged(int state) {
        // Dragging drops settled. Settling ends dragging, and other states leave both flags alone.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            dragging = true;
            if (settled) {
                settled = false;
            }
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            dragging = false;
        }
    }

    public void moveToPosition(int position) {
        // A new target means the trace must be pulled over again, so rigid scrolling is turned
        // off.
        if (lastPosition != position && settled) {
            settled = false;
        }

        // Left to right, a lower index means the left edge led the scroll, so the right edge must
        // catch up; right to left the test is mirrored.
        if (isLayoutRtl()) {
            movingRight = (lastPosition <= position);
        } else {
            movingRight = (lastPosition > position);
        }

        // Only the target fields change here; traceRect follows once the delayed animation runs.
        layoutTraceAt(position);

        if (lastPosition != position) {
            // Dropping a pending start restarts the 100 ms delay, so quick successive selections
            // animate only towards the last one.
            if (handler.hasMessages(17)) {
                handler.removeMessages(17);
            }

            cancelAnimation();
            handler.sendEmptyMessageDelayed(17, 100L);
        } else if (handler.hasMessages(17)) {
            handler.removeMessages(17);
        }

        lastPosition = position;
    }

    public void cancelAnimation() {
        // The flag is set before cancel so the end callback that cancel triggers skips its snap.
        if (!animationCancelled) {
            animationCancelled = true;
        }

        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public final void layoutTraceAt(int position) {
        if (isLayoutRtl()) {
            // Right to left, index 0 sits at the right end, e.g. totalWidth 36, spacing 3, step
            // 12, position 1 gives right 36 - 15 = 21 and left 15.
            traceRight = totalWidth - (dotSpacing + position * dotStep);
            traceLeft = traceRight - dotSize;
        } else {
            // Left to right, e.g. spacing 3, size 6, step 12, position 2 gives right 3 + 6 + 24 =
            // 33 and left 27.
            traceRight = dotSpacing + dotSize + position * dotStep;
            traceLeft = traceRight - dotSize;
        }
    }

    public void setPageCount(int count, boolean setSelection) {
        int i = 0;
        // Without setSelection, as many dots as the old pageCount are removed from the end before
        // the new set is built; with it, old dots stay and new ones are appended. Both the
        // container and the list must hold at least pageCount dots.
        if (!setSelection) {
            for (i = 0; i < pageCount; i++) {
                dotContainer.removeViewAt(dotContainer.getChildCount() - 1);
                dotViews.remove(dotViews.size() - 1);
            }
        }

        pageCount = count;
        // A count of zero or less leaves totalWidth unchanged; e.g. count 3 with step 12 gives 36.
        if (pageCount >= 1) {
            totalWidth = dotStep * pageCount;
            requestLayout();
        }

        boolean stroked;
        int color;
        for (i = 0; i < count; i++) {
            stroked = dotsStroked;
            color = dotColor;
            // Inflated with this view as parent only for layout params and not attached; it is
            // added to dotContainer below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.hey_page_indicator_dot_layout, this, false);
            View dotView = view.findViewById(R.id.color_page_indicator_dot);
            dotView.setBackground(getContext().getResources()
                    .getDrawable(stroked ? R.drawable.hey_page_indicator_dot_stroke : R.drawable.hey_page_indicator_dot));

            LayoutParams layoutParams = (LayoutParams) dotView.getLayoutParams();
            layoutParams.width = dotSize;
            layoutParams.height = dotSize;
            dotView.setLayoutParams(layoutParams);
            layoutParams.setMargins(dotSpacing, 0, dotSpacing, 0);
            applyDotStyle(stroked, dotView, color);
            // The listener receives the indicator and the dot's index.
            if (dotsClickable) {
                view.setOnClickListener(new DotClickListener(this, i));
            }

            // Only the inner dot goes into dotViews, so recolouring reaches it, while the whole
            // inflated view goes into the container.
            dotViews.add(view.findViewById(R.id.color_page_indicator_dot));
            dotContainer.addView(view);
        }
    }

    public void onPageScrolled(int position, float positionOffset) {
        boolean rtl = isLayoutRtl();
        // Either the trace's right edge follows the scroll, or its left edge does
        boolean moveRightEdge = rtl ? currentPosition > position : currentPosition <= position;
        if (moveRightEdge) {
            if (rtl) {
                traceRect.right = totalWidth - (position * dotStep + dotSpacing + positionOffset * dotStep);
            } else {
                // E.g. position 1, offset 0.5, step 12, size 6, spacing 3 gives 12 + 6 + 3 + 6 =
                // 27.
                traceRect.right = position * dotStep + dotSize + dotSpacing + positionOffset * dotStep;
            }
        } else if (rtl) {
            traceRect.left = totalWidth - (position + positionOffset) * dotStep - dotSpacing - dotSize;
        } else {
            traceRect.left = dotSpacing + (position + positionOffset) * dotStep;
        }

        // While dragging and not settled, or while isAnimating, the other edge moves only as far
        // as needed to keep the width at one dot, so the trace stretches; when settled it follows
        // rigidly at one dot wide.
        if (moveRightEdge) {
            if (dragging) {
                if (isAnimating || !settled) {
                    if (traceRect.right - traceRect.left < dotSize) {
                        traceRect.left = traceRect.right - dotSize;
                    }
                } else {
                    traceRect.left = traceRect.right - dotSize;
                }
            } else if (settled) {
                traceRect.left = traceRect.right - dotSize;
            } else if (traceRect.right - traceRect.left < dotSize) {
                traceRect.left = traceRect.right - dotSize;
            }
        } else if (dragging) {
            if (isAnimating || !settled) {
                if (traceRect.right - traceRect.left < dotSize) {
                    traceRect.right = traceRect.left + dotSize;
                }
            } else {
                traceRect.right = traceRect.left + dotSize;
            }
        } else if (settled) {
            traceRect.right = traceRect.left + dotSize;
        } else if (traceRect.right - traceRect.left < dotSize) {
            traceRect.right = traceRect.left + dotSize;
        }

        startLeft = traceRect.left;
        startRight = traceRect.right;
        // An offset of zero means the pager rests exactly on position, which becomes the reference
        // for choosing the edge on the next scroll.
        if (positionOffset == 0.0F) {
            currentPosition = position;
        }

        invalidate();
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
