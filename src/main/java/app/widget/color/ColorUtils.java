package app.widget.color;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

public class ColorUtils {
    /**
     * Cached feature check: -1 means not yet checked, 0 means absent, 1 means present. It is
     * public and static, so any class can overwrite it.
     */
    public static int expVersionState = -1;

    /** Cached watch-platform check, as expVersionState: -1 not yet checked, 0 absent, 1 present. */
    public static int wearOsState = -1;

    /** Cached lite-style check, as expVersionState. */
    public static int liteStyleState = -1;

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

    /**
     * check whether the app runs on a watch platform (the watch system feature), where the
     * widgets use the system's own check boxes, progress bars and text sizing; the result is cached
     *
     * @param context context
     * @return true on a watch platform
     */
    public static boolean isWearOs(Context context) {
        if (wearOsState >= 0) {
            return wearOsState == 1;
        }
        boolean isWatch = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
        wearOsState = isWatch ? 1 : 0;
        return isWatch;
    }

    /**
     * check whether the widgets take their light style, which leaves out decorative icons: on a
     * low-memory device; the result is cached
     *
     * @param context context
     * @return true for the light style
     */
    public static boolean isLiteStyle(Context context) {
        if (liteStyleState >= 0) {
            return liteStyleState == 1;
        }
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        boolean isLite = activityManager != null && activityManager.isLowRamDevice();
        liteStyleState = isLite ? 1 : 0;
        return isLite;
    }

    /**
     * check whether the device is in a restricted (locked task) mode, where a page may not be left
     * by its back area; read on each call, as the mode can change
     *
     * @param context context
     * @return true in restricted mode
     */
    public static boolean isRestrictedMode(Context context) {
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        return activityManager != null
                && activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
    }

    /**
     * check whether loading shows the system progress bar instead of the widget set's own
     * indicator: on a watch platform
     *
     * @param context context
     * @return true for the system progress bar
     */
    public static boolean useSystemProgressBar(Context context) {
        return isWearOs(context);
    }
}
