package support.base.app.widget.style;

import android.content.Context;

import app.widget.color.ColorUtils;

public class WidgetStyleUtils {
    /**
     * Whether the items show the system's own widgets (check box, progress bar, no icons) instead
     * of the widget set's: on a watch platform, as ColorUtils decides for the other widgets.
     */
    public static boolean useSystemWidgets(Context context) {
        return ColorUtils.isWearOs(context);
    }
}
