package com.heytap.wearable.support.recycler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the watch widget set's RecyclerView: a scrolling list that shows one row per
 * adapter item, laid out in the layout manager's orientation, and redraws when the adapter
 * reports a change.
 */
public class RecyclerView extends ScrollView {
    public final LinearLayout rows;
    public LayoutManager layoutManager;
    public f adapter;
    private final Runnable redraw = this::redraw;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rows.setOrientation(layoutManager.orientation);
    }

    public void setAdapter(f adapter) {
        if (this.adapter != null) {
            this.adapter.a.observers.remove(redraw);
        }
        this.adapter = adapter;
        adapter.a.observers.add(redraw);
        redraw();
    }

    @SuppressWarnings("unchecked")
    private void redraw() {
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.a(); position++) {
            ViewHolder holder = adapter.b(rows, 0);
            adapter.a(holder, position);
            rows.addView(holder.itemView);
        }
    }

    /** A description of this list, its adapter, layout and context, for log and error texts. */
    public String i() {
        return " " + super.toString() + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + getContext();
    }

    /** Lays the rows out in one orientation (LinearLayout.VERTICAL or HORIZONTAL). */
    public static class LayoutManager {
        public final int orientation;

        public LayoutManager(int orientation) {
            this.orientation = orientation;
        }
    }

    /** One row: the view that shows an item. */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** The adapter: a() items, b() creates a row, a(holder, position) binds it. */
    public abstract static class f<VH extends ViewHolder> {
        public final g a = new g();

        public abstract int a();

        public abstract VH b(ViewGroup parent, int viewType);

        public abstract void a(VH holder, int position);

        public void notifyDataSetChanged() {
            a.a();
        }
    }

    /** The adapter's observable: a() tells each list showing the adapter to redraw. */
    public static class g {
        public final List<Runnable> observers = new ArrayList<>();

        public void a() {
            for (Runnable observer : new ArrayList<>(observers)) {
                observer.run();
            }
        }
    }
}
