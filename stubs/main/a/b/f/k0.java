package a.b.f;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the support library's tooltip handler used below API 26 (DeviceUtil.setTooltip):
 * a long click or a hover on the anchor shows its text in a popup, and hide() takes it away.
 * k is the handler waiting to show, l the one showing.
 */
public class k0 implements View.OnLongClickListener, View.OnHoverListener {
    public static k0 k;
    public static k0 l;
    public final View b;
    public final CharSequence c;
    public PopupWindow popup;

    public k0(View anchor, CharSequence text) {
        b = anchor;
        c = text;
        anchor.setOnLongClickListener(this);
        anchor.setOnHoverListener(this);
    }

    /** Makes the given handler the pending one (null clears it). */
    public static void a(k0 handler) {
        k = handler;
    }

    public void a() {
        if (l != null && l != this) {
            l.b();
        }
        TextView textView = new TextView(b.getContext());
        textView.setText(c);
        popup = new PopupWindow(textView, -2, -2);
        popup.showAsDropDown(b);
        l = this;
    }

    public void b() {
        if (l == this) {
            l = null;
        }
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        if (k == this) {
            a(null);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        a();
        return true;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            a(this);
            a();
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            b();
        }
        return false;
    }
}
