package a.e.h;

import android.view.View;

import androidx.core.view.NestedScrollingParent2;

/** Stand-in for the support library's nested-scrolling parent that reports what it consumed. */
public interface h extends NestedScrollingParent2 {
    void a(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
