package com.heytap.wearable.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A single base item layout.
 */

public abstract class HeyBaseSingleItem extends LinearLayout {
  /**
   * Text view of the content area.
   */
  public TextView contentView;

  /**
   * Whether the item is in enable state.
   */
  public boolean lastEnabled;

  public HeyBaseSingleItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeyBaseSingleItem(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Captured before init so subclasses see the initial state.
    lastEnabled = isEnabled();
    setClickable(true);
    // init runs inside the superclass constructor, before subclass field initializers have run.
    init();
  }

  /**
   * Hook for subclasses to initialize their views.
   */
  public void init() {
  }

  /**
   * Set item text.
   */
  public void setContentText(String string) {
    // contentView stays null unless a subclass sets it, and the text is then dropped.
    if (contentView != null) {
      contentView.setText(string);
    }
  }

  public TextView getContentTextView(){
    return contentView;
  }

  @Override public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    // The superclass is always updated. lastEnabled only records the latest value.
    if (lastEnabled == enabled) {
      return;
    }

    lastEnabled = enabled;
  }
}
