package tv.remote.app.main.widgets;

import android.view.View;
import android.view.ViewGroup;

import a.n.a.a_2;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views; the list order is the page order.
 */
public class PageAdapter extends a_2 {
    public final List<View> pageViews;

    public PageAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int a() {
        return pageViews.size();
    }

    @Override
    public Object a(ViewGroup group, int position) {
        View page = pageViews.get(position);
        group.addView(page);
        return page;
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }
}
