package a.e.h;

import android.view.View;

/** Stand-in for the support library's nested-scrolling parent that reports what it consumed. */
public interface h extends g {
    void a(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
