package app.ui.widgets;

import android.view.View;
import android.widget.TextView;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.support.recycler.widget.RecyclerView;

/**
 * One row of the scan list: the TV's name and, while it connects, the connecting state. A tap
 * goes to the adapter's onItemClick.
 */
public class ScanViewHolder extends RecyclerView.ViewHolder {
    private static final int STATE_CONNECTING = 1;

    public TextView deviceName;
    public TextView connectState;
    public ScanAdapter adapter;

    public ScanViewHolder(View itemView, ScanAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        deviceName = itemView.findViewById(R.id.device_name);
        connectState = itemView.findViewById(R.id.device_connect_state);
    }

    public void bind(DeviceInfo device) {
        deviceName.setText(device.getBluetoothDevice().getName());
        connectState.setVisibility(device.getConnectState() == STATE_CONNECTING ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(view -> adapter.onItemClick(device, view));
    }
}
