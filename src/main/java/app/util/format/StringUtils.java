/*
 * Small string helpers; startBuilder seeds a StringBuilder that BaseActivity extends with append
 * for its log lines.
 */
package app.util.format;

import androidx.fragment.app.Fragment;

import com.heytap.wearable.support.recycler.widget.RecyclerView;

public class StringUtils {
    public static String describeRecyclerView(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        // A null fragment or part is written as the text null by string concatenation.
        return prefix + fragment + suffix;
    }

    public static String concat(String left, String right) {
        return left + right;
    }

    public static StringBuilder startBuilder(String val) {
        return new StringBuilder().append(val);
    }
}
