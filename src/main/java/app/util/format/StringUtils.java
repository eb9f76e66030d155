package app.util.format;

import androidx.fragment.app.Fragment;

import com.google.protobuf.BinaryWriter;
import com.heytap.wearable.support.recycler.widget.RecyclerView;

public class StringUtils {
    public static String describeRecyclerView(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.i());
        return sb.toString();
    }

    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String left, String right) {
        return left + right;
    }

    public static StringBuilder startBuilder(String val) {
        return new StringBuilder().append(val);
    }

    /**
     * Example: 10 bytes written so far and startPos 4 gives a length varint of 6.
     */
    public static void writeLengthPrefixed(BinaryWriter writer, int startPos, int headerPos, int wireType) {
        // Length before tag: BinaryWriter fills its buffer back to front, so the tag ends up ahead
        // of the length.
        writer.writeVarint32(writer.getTotalBytesWritten() - startPos);
        writer.writeTag(headerPos, wireType);
    }
}
