/*
 * Title bar whose title text shrinks to 0.8 and fades on a press that starts in the left hotspot,
 * then springs back on release. onTouchEvent tracks the press in released so that animateRelease
 * runs once per press. The event always goes on to the base LinearLayout, which handles the click
 * whatever the hotspot.
 */
package com.heytap.wearable.support.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.wearable.R;

/**
 * Title bar with a cancel text.
 */

public class HeyCancelTitleBar extends LinearLayout {
  public TextView titleView;

  /**
   * Title.
   */
  public String text;

  /**
   * Is released?
   */
  public boolean released = true;

  public HeyCancelTitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeyCancelTitleBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // defStyle is passed as the default style attribute here, unlike HeyBackTitleBar, which passes
    // 0.
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.HeyCancelTitleBar, defStyle, 0);

    text = typedArray.getString(R.styleable.HeyCancelTitleBar_heyText);
    typedArray.recycle();

    // Clickable, so the view receives the whole gesture and not just the down.
    setClickable(true);

    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.hey_cancel_title_bar, this, true);

    Resources resources = context.getResources();

    //左右留边
    int padding = resources.getDimensionPixelSize(R.dimen.hey_content_horizontal_distance);

    setPadding(padding, 0, padding, 0);

    titleView = findViewById(R.id.back_text);
    titleView.setText(text);
    // getLeft() is still 0 during construction, so the pivot is the title's left edge at half the
    // bar height.
    titleView.setPivotX(getLeft());
    titleView.setPivotY(context.getResources()
        .getDimensionPixelOffset(R.dimen.hey_title_bar_height) / 2);
  }

  /**
   * Animation when released.
   */
  public void animateRelease() {
    // Skips when nothing is pressed, so an up after moving out, or after a down outside the
    // hotspot, does not animate again.
    if (released) {
      //Do nothing if alrealy released.
      return;
    }
    AnimatorSet set = new AnimatorSet();
    set.setDuration(333L);
    ObjectAnimator animatorX =
        ObjectAnimator.ofFloat(titleView, "scaleX", new float[] { 0.8f, 1.0f });
    ObjectAnimator animatorY =
        ObjectAnimator.ofFloat(titleView, "scaleY", new float[] { 0.8f, 1.0f });
    ObjectAnimator animatorAlpha =
        ObjectAnimator.ofFloat(titleView, "alpha", new float[] { 0.7f, 1.0f });
    set.play(animatorX).with(animatorY).with(animatorAlpha);
    set.start();
  }

  /**
   * get title
   */
  public TextView getTitle() {
    return titleView;
  }

  /**
   * Animatiion when pressed.
   */
  public void animatePress() {
    AnimatorSet set = new AnimatorSet();
    set.setDuration(66L);
    ObjectAnimator animatorX =
        ObjectAnimator.ofFloat(titleView, "scaleX", new float[] { 1.0f, 0.8f });
    ObjectAnimator animatorY =
        ObjectAnimator.ofFloat(titleView, "scaleY", new float[] { 1.0f, 0.8f });
    ObjectAnimator animatorAlpha =
        ObjectAnimator.ofFloat(titleView, "alpha", new float[] { 1.0f, 0.7f });
    set.play(animatorX).with(animatorY).with(animatorAlpha);
    set.start();
  }

  /**
   * Each branch sets released after calling animateRelease, because that method reads the old
   * value to decide whether to run.
   */
  @Override public boolean onTouchEvent(MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_UP:
        animateRelease();
        released = true;
        break;
      case MotionEvent.ACTION_DOWN:
        // Only a down within the hotspot starts a press; elsewhere the gesture runs with no
        // animation.
        if (isInHotspot(motionEvent)) {
          released = false;
          animatePress();
        }
        break;
      case MotionEvent.ACTION_MOVE:
        //Moved out of the hotspot
        if (!isInHotspot(motionEvent)) {
          animateRelease();
          released = true;
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        animateRelease();
        released = true;
        break;
      default:
        break;
    }

    return super.onTouchEvent(motionEvent);
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public final boolean isInHotspot(MotionEvent event) {
    // Same raw-screen-x test as in HeyBackTitleBar: a touch counts while its raw x is at most
    // hey_titlebar_right_hotspot pixels.
    float rightHotspot =
        getContext().getResources().getDimensionPixelSize(R.dimen.hey_titlebar_right_hotspot);
    float xCoord = event.getRawX();
    if (xCoord > rightHotspot) {
      return false;
    }
    return true;
  }
}
