/*
 * Tests WearDialog and CustomToast under Robolectric. Each dialog test fills the builder's public
 * Params through show, creates and shows the dialog, and idles the main looper. It then finds
 * views by resource id and clicks the buttons. Every listener appends its own button text to the
 * shared clicks list, so the list's order shows which listeners ran. The toast test reads the
 * latest toast Robolectric recorded and clears CustomToast's static instance afterwards.
 */
package app.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.wearable.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialog with one or two buttons, as the settings screen builds it, and the toast. */
@RunWith(RobolectricTestRunner.class)
public class WearDialogTest {
    /**
     * setup() takes the activity through create, start and resume, so dialogs and toasts have a
     * running activity to attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Filled by the button listeners in click order; a fresh list comes with each test instance.
     */
    private final List<String> clicks = new ArrayList<>();

    @Test
    public void twoButtonsSitUnderTheMessageAndEachCallsItsListener() {
        WearDialog dialog = show("Cancel", "Confirm");
        assertEquals("Unpair this TV?", ((TextView) dialog.findViewById(R.id.hey_message)).getText().toString());
        View buttons = dialog.findViewById(R.id.hey_button_layout);
        // The button row must be child 1 of the content container, matching params.position = 1
        // set in show.
        assertSame(buttons, ((ViewGroup) dialog.findViewById(R.id.content)).getChildAt(1));
        assertEquals("Cancel", ((TextView) dialog.findViewById(R.id.negative_id)).getText().toString());

        // A click both runs the listener and dismisses the dialog, so a second dialog is shown to
        // test the negative button.
        dialog.findViewById(R.id.positive_id).performClick();
        assertEquals(List.of("Confirm"), clicks);
        assertFalse(dialog.isShowing());

        dialog = show("Cancel", "Confirm");
        dialog.findViewById(R.id.negative_id).performClick();
        // The earlier "Confirm" is still there, so equality also proves the negative listener ran
        // second.
        assertEquals(List.of("Confirm", "Cancel"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutNegativeTextOneButtonShows() {
        WearDialog dialog = show("", "OK");
        // With empty negative text the negative button is absent from the dialog altogether, not
        // merely hidden, so the lookup returns null.
        assertNull(dialog.findViewById(R.id.negative_id));
        assertEquals("OK", ((TextView) dialog.findViewById(R.id.positive_id)).getText().toString());
        dialog.findViewById(R.id.positive_id).performClick();
        assertEquals(List.of("OK"), clicks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void toastShowsItsText() {
        CustomToast.showMessage(activity, "Connect failed", Toast.LENGTH_SHORT);
        Toast toast = ShadowToast.getLatestToast();
        // The toast on screen is the very object CustomToast keeps in its static instance field.
        assertSame(CustomToast.instance, toast);
        assertEquals("Connect failed", ((TextView) toast.getView().findViewById(R.id.hey_tv_toast)).getText().toString());
        // Clears the static field so no later test sees this toast.
        CustomToast.instance = null;
    }

    private WearDialog show(String negativeText, String positiveText) {
        WearDialog.Builder builder = new WearDialog.Builder(activity);
        // Builder exposes its Params directly; create() reads the fields set below.
        WearDialog.Params params = builder.p;
        params.layoutRes = R.layout.hey_content_layout;
        params.position = 1;
        params.message = "Unpair this TV?";
        params.negativeText = negativeText;
        params.negativeListener = view -> clicks.add(negativeText);
        params.positiveText = positiveText;
        params.positiveListener = view -> clicks.add(positiveText);
        WearDialog dialog = builder.create();
        dialog.show();
        // Runs whatever show() posted to the main looper before the showing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
