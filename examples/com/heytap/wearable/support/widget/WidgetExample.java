/*
 * Renders a layout of widgets in a bare Robolectric activity with native graphics, then reports
 * what it drew. show fills in the spinner and message widgets, advances the main looper by one
 * second, lays the column out 454 px wide and paints it onto a black bitmap saved as a PNG. It
 * then prints one summary line per top-level widget, which describe builds by walking that
 * widget's subtree depth-first and appending a short token for each visible view it recognises.
 */
package com.heytap.wearable.support.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.heytap.wearable.optvassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Shows the widgets that no screen uses: inflates layout widget_example in an activity, draws it
 * on a 454 px wide watch screen into target/widget_example.png and prints what each widget shows.
 * Run: mvn test -Dtest=WidgetExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetExample {
    @Test
    public void show() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.widget_example);
        ViewGroup widgets = activity.findViewById(R.id.example_widgets);
        // Only direct children of example_widgets are filled in, so a spinner or message view
        // nested deeper keeps no drawable or text.
        for (int i = 0; i < widgets.getChildCount(); i++) {
            // These two show what code hands them.
            if (widgets.getChildAt(i) instanceof HeyLoaddingView) {
                ((HeyLoaddingView) widgets.getChildAt(i)).setDrawable(activity.getDrawable(R.drawable.switch_loading));
            }
            if (widgets.getChildAt(i) instanceof HeyMessageView) {
                // The texts are set before measuring, so the measured sizes include them.
                HeyMessageView message = (HeyMessageView) widgets.getChildAt(i);
                message.setContentText("ＴＶ remote connected");
                message.setLeftText("10:08");
                message.setRightText("1 new");
            }
        }
        // Lets the spinners' fade-in run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Width is forced to exactly 454 and height is left unspecified, so the column takes the
        // full height of its content instead of being clipped.
        widgets.measure(View.MeasureSpec.makeMeasureSpec(454, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        widgets.layout(0, 0, widgets.getMeasuredWidth(), widgets.getMeasuredHeight());
        // The bitmap takes its size from layout. Without the measure and layout above, both sides
        // would be 0 and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(widgets.getWidth(), widgets.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Areas that the widgets leave transparent come out black in the PNG.
        canvas.drawColor(Color.BLACK);
        widgets.draw(canvas);
        // The path is relative to the working directory, and a missing target directory makes
        // FileOutputStream throw FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/widget_example.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        for (int i = 0; i < widgets.getChildCount(); i++) {
            View widget = widgets.getChildAt(i);
            StringBuilder shown = new StringBuilder();
            describe(widget, shown);
            // Each line reads like Name (454x60): "text" [on] progress 3/10, with the size in
            // pixels taken from layout.
            System.out.println(widget.getClass().getSimpleName() + " (" + widget.getWidth() + "x"
                    + widget.getHeight() + "):" + shown);
        }
        System.out.println("Drawn to target/widget_example.png");
    }

    /** Appends the visible texts, states, progress and images under a view. */
    private static void describe(View view, StringBuilder shown) {
        // An invisible or gone view ends the walk for its whole subtree, because the return comes
        // before the recursion.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // CompoundButton extends TextView, so it is tested first. Otherwise a check box or switch
        // would print its label instead of [on] or [off].
        if (view instanceof CompoundButton) {
            shown.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof ProgressBar) {
            ProgressBar bar = (ProgressBar) view;
            shown.append(" progress ").append(bar.getProgress()).append('/').append(bar.getMax());
        } else if (view instanceof HeyHorizontalProgressBar) {
            HeyHorizontalProgressBar bar = (HeyHorizontalProgressBar) view;
            shown.append(" bar ").append(bar.getProgress()).append('/').append(bar.getMax());
        } else if (view instanceof HeyRoundProgress) {
            HeyRoundProgress ring = (HeyRoundProgress) view;
            shown.append(" ring ").append(ring.getProgress()).append('/').append(ring.max);
        } else if (view instanceof HeyLoaddingView && ((HeyLoaddingView) view).drawable != null) {
            shown.append(" spinner");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            shown.append(" image");
        }
        // Children are visited in index order after the parent's own token, so the tokens read top
        // to bottom through the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
