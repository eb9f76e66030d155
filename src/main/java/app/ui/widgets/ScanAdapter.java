/*
 * Shows a list of scanned DeviceInfo rows in a RecyclerView and passes row clicks to an
 * ItemClickListener. The adapter keeps its own list: setDevices replaces its contents, and
 * resetConnectState marks every row disconnected. Each view holder gets a reference to this
 * adapter and calls onItemClick, which drops clicks on rows with no Bluetooth device or a connect
 * in progress.
 */
package app.ui.widgets;

import app.debug.log.LogUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.support.recycler.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over DeviceInfo rows. getItemCount() returns the list size, 0 when empty.
 */
public class ScanAdapter extends RecyclerView.Adapter<ScanViewHolder> {
    /**
     * Values compared with DeviceInfo.getConnectState and written by resetConnectState.
     */
    private static final int STATE_DISCONNECT = 0;
    private static final int STATE_CONNECTING = 1;

    public ItemClickListener listener;
    public List<DeviceInfo> devices = new ArrayList<>();

    public ScanAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (devices.isEmpty()) {
            return 0;
        }
        return devices.size();
    }

    @Override
    public ScanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_device_item, parent, false);
        return new ScanViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ScanViewHolder holder, int position) {
        holder.bind(devices.get(position));
    }

    /**
     * 选中item回调，告诉调用者哪个item被选中
     *
     * @param device 选中device
     * @param view   点击的view
     */
    public void onItemClick(DeviceInfo device, View view) {
        // Clicks are ignored when no listener is set, when the row or its BluetoothDevice is null,
        // or while that row is connecting. This keeps a second tap from starting another connect.
        LogUtil.debug("ScanAdapter", "ClickListener");
        if (listener != null) {
            if (device == null || device.getBluetoothDevice() == null) {
                LogUtil.debug("ScanAdapter", "device or bluetoothDevice is null");
                return;
            }
            int connectState = device.getConnectState();
            if (connectState == STATE_CONNECTING) {
                LogUtil.debug("ScanAdapter", device.getBluetoothDevice().getAddress() + " : is Connecting");
                return;
            }
            listener.onDeviceClick(device);
        }
    }

    /**
     * 重置连接状态
     */
    public void resetConnectState() {
        // Changes the shared DeviceInfo objects themselves, so the caller's copies see the reset
        // state too.
        for (DeviceInfo deviceInfo: devices) {
            deviceInfo.setConnectState(STATE_DISCONNECT);
        }
        // notify observers that the data set changed
        mObservable.notifyChanged();
    }

    /**
     * 更新设备列表
     */
    public void setDevices(List<DeviceInfo> devices) {
        // A null or empty list is ignored, so an empty scan result leaves the old rows shown.
        // Otherwise the elements are copied into this adapter's list, and later changes to the
        // caller's list do not change the rows.
        if (devices == null || devices.isEmpty()) {
            return;
        }
        this.devices.clear();
        this.devices.addAll(devices);
        mObservable.notifyChanged();
    }

    /**
     * 选中item回调，用于通知调用者当前点击的item
     */
    public interface ItemClickListener {

        /**
         * 选中了哪个item
         *
         * @param item 设备信息
         */
        void onDeviceClick(DeviceInfo item);

    }

}
