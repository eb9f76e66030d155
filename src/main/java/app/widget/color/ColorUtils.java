package app.widget.color;

import android.content.Context;
import android.graphics.Color;

public class ColorUtils {
    /**
     * Cached feature check: -1 means not yet checked, 0 means absent, 1 means present. It is
     * public and static, so any class can overwrite it.
     */
    public static int expVersionState = -1;

    /**
     * color fade
     * @param color color
     * @return result color
     */
    public static int fadeColor(int color) {
        // Only alpha above 102 is scaled to 40%. For example 255 becomes 102 and 200 becomes 80,
        // while alpha of 102 or less is kept as is.
        int alpha = Color.alpha(color);
        if (alpha > 102) {
            alpha = (int) (alpha * 0.4f);
        }
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * check whether the device has the export version system feature, the result is cached
     *
     * @param context context
     * @return true if the feature is present
     */
    public static boolean isExpVersion(Context context) {
        // After the first call the cached answer is returned and the context is not used.
        if (expVersionState >= 0) {
            return expVersionState == 1;
        }
        boolean hasExpFeature = context.getPackageManager().hasSystemFeature("oppo.version.exp");
        if (hasExpFeature) {
            expVersionState = 1;
        } else {
            expVersionState = 0;
        }
        return hasExpFeature;
    }
}
