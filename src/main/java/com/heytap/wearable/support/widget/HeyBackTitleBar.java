/*
 * Title bar whose left area, a back icon with the title, acts as a back button with a
 * shrink-and-fade press effect, plus a clock on the right that is inflated only when needed. The
 * constructor reads the text, clock and icon flags, and initView inflates the layout and view
 * stubs; hiding the icon also makes the bar unclickable, which turns off the animations and
 * setBackClickListener. Touch handling keys on isInHotspot, a limit on the raw screen x.
 * dispatchTouchEvent sets touchDown on a down inside that limit and swallows gestures that did not
 * start there, onInterceptTouchEvent keeps hotspot touches from the children, and onTouchEvent
 * animates and clicks leftArea on release.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import app.widget.color.ColorUtils;

import com.heytap.wearable.R;

/**
 * Title bar with a back area and an optional clock.
 */

public class HeyBackTitleBar extends LinearLayout {
  /**
   * Whether down on the hotspot.
   */
  public boolean touchDown = false;

  public TextView titleText;

  public ImageView backIcon;

  public LinearLayout leftArea;

  public TextClock rightClock;

  /**
   * Title.
   */
  public String text;

  /**
   * Whether show clock.
   */
  public boolean showClock;

  public boolean showIcon;

  public HeyBackTitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeyBackTitleBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Attributes come from the HeyMainTitleBar styleable with no default style; the icon shows by
    // default and the clock does not.
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.HeyMainTitleBar, 0, 0);
    text = typedArray.getString(R.styleable.HeyMainTitleBar_heyText);
    showClock = typedArray.getBoolean(R.styleable.HeyMainTitleBar_heyShowClock, false);
    showIcon = typedArray.getBoolean(R.styleable.HeyMainTitleBar_heyShowIcon, true);
    typedArray.recycle();
    initView(context);
  }

  public void initView(Context context) {
    inflate(context, R.layout.hey_back_title_bar, this);
    Resources resources = context.getResources();

    //左右留边
    int padding = resources.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);

    setPadding(padding, 0, padding, 0);

    ViewStub leftViewStub = findViewById(R.id.leftarea_viewstub);
    leftArea = (LinearLayout) leftViewStub.inflate();
    // The pivot sits at the left edge and half the bar height, so the press scale shrinks the area
    // towards its left middle.
    leftArea.setPivotX(0);
    leftArea.setPivotY(context.getResources()
        .getDimensionPixelOffset(R.dimen.hey_title_bar_height) / 2);

    titleText = leftArea.findViewById(R.id.back_text);

    backIcon = leftArea.findViewById(R.id.back_icon);

    // Without the icon the bar is not clickable, and both the animations and setBackClickListener
    // check that before doing anything.
    if (!showIcon) {
      backIcon.setVisibility(GONE);
      setClickable(false);
    } else {
      setClickable(true);
    }
    titleText.setText(text);

    if (showClock) {
      ViewStub rightClockViewStub = findViewById(R.id.right_clock_viewstub);
      TextClock inflatedClock = (TextClock) rightClockViewStub.inflate();
      // The clock is looked up by the inflated view's id because the stub leaves the hierarchy
      // once inflated; the typeface is set on that same view.
      rightClock = findViewById(R.id.clock_stub);
      Typeface typeface = Typeface.create("sys-sans-en", Typeface.BOLD);
      inflatedClock.setTypeface(typeface);
    }
  }

  /**
   * Animation when pressed.
   */
  public void animatePress() {
    // A press shrinks leftArea to 0.9 and fades it to 0.7 in 66 ms; animateRelease reverses this
    // over 333 ms.
    if (!isClickable()) {
      return;
    }
    AnimatorSet set = new AnimatorSet();
    set.setDuration(66L);
    ObjectAnimator animatorX = ObjectAnimator.ofFloat(leftArea, "scaleX",
        new float[] { 1.0f, 0.9f });
    ObjectAnimator animatorY =
        ObjectAnimator.ofFloat(leftArea, "scaleY", new float[] { 1.0f, 0.9f });
    ObjectAnimator animatorAlpha =
        ObjectAnimator.ofFloat(leftArea, "alpha", new float[] { 1.0f, 0.7f });
    set.play(animatorX).with(animatorY).with(animatorAlpha);
    set.start();
  }

  /**
   * Animation when released.
   */
  public void animateRelease() {
    if (!isClickable()) {
      return;
    }
    AnimatorSet set = new AnimatorSet();
    set.setDuration(333L);
    ObjectAnimator animatorX =
        ObjectAnimator.ofFloat(leftArea, "scaleX", new float[] { 0.9f, 1.0f });
    ObjectAnimator animatorY =
        ObjectAnimator.ofFloat(leftArea, "scaleY", new float[] { 0.9f, 1.0f });
    ObjectAnimator animatorAlpha =
        ObjectAnimator.ofFloat(leftArea, "alpha", new float[] { 0.7f, 1.0f });
    set.play(animatorX).with(animatorY).with(animatorAlpha);
    set.start();
  }

  public ImageView getBackIcon(){
    return backIcon;
  }

  public TextClock getTextClock(){
    return rightClock;
  }

  public TextView getTitleTextView(){
    return titleText;
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    // touchDown is set only by a down inside the hotspot, and onTouchEvent clears it on up, cancel
    // or a move out of the hotspot.
    if (ev.getAction() == MotionEvent.ACTION_DOWN && isInHotspot(ev)) {
      touchDown = true;
    }

    // Without a down in the hotspot, the event is consumed and not dispatched at all, so children
    // never see it. After a move out of the hotspot, the rest of that gesture, including the up,
    // is dropped here, so no click follows.
    if (!touchDown) {
      return true;
    }

    if (touchDown && isInHotspot(ev)) {
      return super.dispatchTouchEvent(ev);
    }

    return super.dispatchTouchEvent(ev);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN && isInHotspot(ev)) {

      touchDown = true;
    }

    // Taking the event here sends a hotspot gesture to this view's onTouchEvent instead of to the
    // left area's children.
    if (isInHotspot(ev) && touchDown) {

      return true;
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    if (!isEnabled()) {
      return false;
    }

    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      if (touchDown) {

        animatePress();
      }
    } else if (MotionEvent.ACTION_MOVE == ev.getAction()) {

      // Leaving the hotspot cancels the press: returning true skips the base handling, and setting
      // touchDown to false makes dispatchTouchEvent drop the rest of the gesture.
      if (!isInHotspot(ev)) {

        touchDown = false;

        animateRelease();

        return true;
      }
    } else if (MotionEvent.ACTION_UP == ev.getAction() ||
        MotionEvent.ACTION_CANCEL == ev.getAction()) {

      touchDown = false;
      // A click needs an up inside the hotspot; it goes to the listener on leftArea, which
      // setBackClickListener sets.
      if (isInHotspot(ev) && MotionEvent.ACTION_CANCEL != ev.getAction()) {
        leftArea.callOnClick();
      }

      animateRelease();
    }
    return super.onTouchEvent(ev);
  }

  public void setTitle(String title) {
    titleText.setText(title);
  }

  /**
   * Sets the click listener of the back area; without a listener the activity is finished.
   */
  public void setBackClickListener(final OnClickListener listener, final Activity activity) {
    // In restricted mode, or when the bar is unclickable, leftArea gets no listener here, so a
    // release in the hotspot does nothing.
    if (ColorUtils.isRestrictedMode(getContext()) || !isClickable()) {
      return;
    }
    // With no listener, the back area finishes the given activity, which must then be non-null.
    if (listener == null) {
      leftArea.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          activity.finish();
        }
      });
    } else {
      leftArea.setOnClickListener(listener);
    }
  }

  /**
   * Show clock.
   */
  public void setTextClockVisible(boolean visible) {
    //Inflate the clock on first show.
    if (rightClock == null) {
      // The first show inflates the stub, which puts the clock on screen; a hide before that has
      // nothing to hide. Later calls only switch between VISIBLE and GONE.
      if (visible) {
        ViewStub rightClockViewStub = findViewById(R.id.right_clock_viewstub);
        TextClock inflatedClock = (TextClock) rightClockViewStub.inflate();
        rightClock = findViewById(R.id.clock_stub);
        Typeface typeface = Typeface.create("sys-sans-en", Typeface.BOLD);
        inflatedClock.setTypeface(typeface);
      } else {
        return;
      }
    } else {
      rightClock.setVisibility(visible ? VISIBLE : GONE);
    }
  }

  public final boolean isInHotspot(MotionEvent event) {
    // Uses the raw screen x, not x within the view: a touch counts while its raw x is at most
    // hey_titlebar_right_hotspot pixels. For example, with 120 px, a touch at 150 is outside
    // wherever the bar sits.
    float rightHotspot =
        getContext().getResources().getDimensionPixelSize(R.dimen.hey_titlebar_right_hotspot);
    float xCoord = event.getRawX();
    if (xCoord > rightHotspot) {
      return false;
    }
    return true;
  }
}
