/*
 * Serves a fixed list of views to a ViewPager, using each page view itself as the key for its
 * item.
 */
package tv.remote.app.main.widgets;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of page views; the list order is the page order.
 */
public class PageAdapter extends PagerAdapter {
    /**
     * The list is stored as given, not copied. Changing it afterwards needs notifyDataSetChanged
     * before the pager sees the new count.
     */
    public final List<View> pageViews;

    public PageAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
