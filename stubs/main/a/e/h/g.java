package a.e.h;

import android.view.View;

/** Stand-in for the support library's nested-scrolling parent that takes a scroll type. */
public interface g {
    /** A nested pre-scroll of the child (dx, dy), reporting what the parent used in consumed. */
    void a(View target, int dx, int dy, int[] consumed, int type);

    /** A nested scroll of the child. */
    void a(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
}
