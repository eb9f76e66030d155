package lib.support.app.widget.view.indicator;

import android.view.View;

import com.heytap.wearable.support.widget.pageindicator.HeyPageIndicator;

/**
 * Click on one dot of the indicator: the trace jumps to that dot (a direct jump, which
 * setCurrentPosition places without the scroll events that moveToPosition's slide follows).
 */
public class DotClickListener implements View.OnClickListener {
    public final HeyPageIndicator indicator;
    public final int position;

    public DotClickListener(HeyPageIndicator indicator, int position) {
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        indicator.setCurrentPosition(position);
    }
}
