/*
 * Shows a message in a centered toast with a custom layout, keeping the latest toast in a static
 * field so that each new message first cancels the previous one.
 */
package app.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.wearable.R;

public class CustomToast extends Toast {
    public static CustomToast instance;

    public CustomToast(Context context) {
        super(context);
    }

    /**
     * show custom toast
     * @param context context
     * @param message message
     * @param duration time
     */
    public static void showMessage(Context context, CharSequence message, int duration) {
        // A null context is ignored without showing anything.
        if (context == null) {
            return;
        }
        if (instance != null) {
            // Any failure to cancel the old toast is swallowed, so the new one is still shown.
            try {
                instance.cancel();
            } catch (Exception e) {
            }
        }
        instance = new CustomToast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.hey_toast_layout, null);
        instance.setView(layout);
        instance.setDuration(duration);
        instance.setGravity(Gravity.CENTER, 0, 0);
        TextView tv = layout.findViewById(R.id.hey_tv_toast);
        tv.setText(message);
        instance.show();
    }
}
