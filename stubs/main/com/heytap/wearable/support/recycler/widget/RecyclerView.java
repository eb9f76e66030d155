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
    public Adapter adapter;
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

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.mObservable.observers.remove(redraw);
        }
        this.adapter = adapter;
        adapter.mObservable.observers.add(redraw);
        redraw();
    }

    @SuppressWarnings("unchecked")
    private void redraw() {
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
        }
    }

    /** A description of this list, its adapter, layout and context, for log and error texts. */
    public String exceptionLabel() {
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

    /** The adapter: getItemCount() items, onCreateViewHolder() creates a row, onBindViewHolder(holder, position) binds it. */
    public abstract static class Adapter<VH extends ViewHolder> {
        public final AdapterDataObservable mObservable = new AdapterDataObservable();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void notifyDataSetChanged() {
            mObservable.notifyChanged();
        }
    }

    /** The adapter's observable: notifyChanged() tells each list showing the adapter to redraw. */
    public static class AdapterDataObservable {
        public final List<Runnable> observers = new ArrayList<>();

        public void notifyChanged() {
            for (Runnable observer : new ArrayList<>(observers)) {
                observer.run();
            }
        }
    }
}
