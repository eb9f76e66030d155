/*
 * Click handler that raises the progress of the given controller view's progress bar by one per
 * click, starting from the bar's current value.
 */
package app.widget.dialog;

import android.view.View;

import com.heytap.wearable.support.widget.HeyControllerView;

public class IncrementClickListener implements View.OnClickListener {
    public final HeyControllerView controllerView;
    public IncrementClickListener(HeyControllerView controllerView) {
        this.controllerView = controllerView;
    }
    @Override
    public void onClick(View v) {
        controllerView.progressBar.setProgress(controllerView.progressBar.getProgress() + 1);
    }
}
