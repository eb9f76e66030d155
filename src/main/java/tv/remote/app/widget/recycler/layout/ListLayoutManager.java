package tv.remote.app.widget.recycler.layout;

import android.content.Context;
import android.widget.LinearLayout;

import com.heytap.wearable.support.recycler.widget.RecyclerView;

/**
 * The app's list layout: the rows of a RecyclerView one under another.
 */
public class ListLayoutManager extends RecyclerView.LayoutManager {
    public ListLayoutManager(Context context) {
        super(LinearLayout.VERTICAL);
    }
}
