package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import a.n.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's pager (stubs/main), under the names the app uses: the
 * listener {@code ViewPager.j} and the adapter {@code a.n.a.a_2}, which the served androidx
 * library does not have. Own code written from the app's calls: the adapter's pages lie side by
 * side, each as wide as the pager, and one is shown at a time. A horizontal swipe past the paging
 * slop (twice a child's touch slop, so a seek bar claims its own drag first) drags them and, on
 * release, settles on the next or previous page once moved a quarter of a page, else back;
 * {@link #setCurrentItem} jumps. Listeners hear a(position, offset, offset pixels) as the pages
 * move, b(position) when another page is selected, and a(state): 0 idle, 1 dragging, 2 settling.
 */
public class ViewPager extends ViewGroup {
    private final List<j> listeners = new ArrayList<>();
    private final List<Object> pages = new ArrayList<>();
    private final int touchSlop;
    private a_2 adapter;
    private int currentItem;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        adapter.a(this);
        for (int position = 0; position < adapter.a(); position++) {
            pages.add(adapter.a(this, position));
        }
        adapter.b(this);
        requestLayout();
    }

    public void addOnPageChangeListener(j listener) {
        listeners.add(listener);
    }

    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= pages.size() || item == currentItem) {
            return;
        }
        settleAt(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int pageWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidth, pageHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            child.layout(position * width, 0, (position + 1) * width, bottom - top);
        }
        scrollTo(currentItem * width, 0);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        int width = getWidth();
        if (width == 0) {
            return;
        }
        int position = scrollX / width;
        int offsetPixels = scrollX - position * width;
        for (j listener : new ArrayList<>(listeners)) {
            listener.a(position, (float) offsetPixels / width, offsetPixels);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragWhenHorizontal(event);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDragWhenHorizontal(event);
                if (dragging) {
                    int lastScroll = (pages.size() - 1) * getWidth();
                    int scrollX = Math.round(getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(lastScroll, scrollX)), 0);
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float moved = (float) (getScrollX() - currentItem * getWidth()) / getWidth();
                    int item = currentItem;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && moved >= 0.25f) {
                        item++;
                    } else if (event.getActionMasked() == MotionEvent.ACTION_UP && moved <= -0.25f) {
                        item--;
                    }
                    settleAt(item);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void startDragWhenHorizontal(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        if (dragging || dx <= touchSlop || dx <= Math.abs(event.getY() - downY)) {
            return;
        }
        dragging = true;
        lastX = event.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        dispatchState(1);
    }

    private void settleAt(int item) {
        boolean selected = item != currentItem;
        currentItem = item;
        dispatchState(2);
        if (selected) {
            for (j listener : new ArrayList<>(listeners)) {
                listener.b(item);
            }
        }
        scrollTo(item * getWidth(), 0);
        dispatchState(0);
    }

    private void dispatchState(int state) {
        for (j listener : new ArrayList<>(listeners)) {
            listener.a(state);
        }
    }

    private int positionOf(View child) {
        for (int position = 0; position < pages.size(); position++) {
            if (adapter.a(child, pages.get(position))) {
                return position;
            }
        }
        return 0;
    }

    /**
     * Page change listener: a(position, offset, offset pixels) scrolled, b(position) selected,
     * a(state) scroll state.
     */
    public interface j {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int position);

        void a(int state);
    }
}
