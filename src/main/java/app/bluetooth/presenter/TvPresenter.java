/*
 * Backs the TV-off screen. It opens the main screen when state info reports power status 1. The
 * constructor sends the user back to the scan screen when no device is connected. powerOn asks the
 * model to set power state 1, and release detaches from the model.
 */
package app.bluetooth.presenter;

import app.util.DeviceUtil;

import app.base.mvp.BaseActivity;
import app.base.mvp.BasePresenter;
import app.debug.log.LogUtil;
import app.main.contract.DeviceMarker;
import app.main.contract.GuideView;
import app.util.format.StringUtils;

import com.heytap.wearable.optvassistant.activity.ScanActivity;
import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.optvassistant.model.ResultCallback;

public class TvPresenter extends BasePresenter<GuideView> implements DeviceMarker {
    public OptvModel optvModel;
    /**
     * Only a status of 1 leads anywhere; other statuses and null info leave the view as it is.
     */
    public ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onStateInfoReceived(DeviceInfo deviceInfo) {
            super.onStateInfoReceived(deviceInfo);
            if (deviceInfo == null) {
                LogUtil.debug("TvPresenter", "deviceInfo is null");
                return;
            }
            LogUtil.debug("TvPresenter", StringUtils.startBuilder("getPowerOffStatus:").
                    append(deviceInfo.getPowerOffStatus())
                    .toString());
            if (deviceInfo.getPowerOffStatus() == 1) {
                GuideView view = getView();
                if (view != null) {
                    view.showMainActivity();
                }
            }
        }
    };

    /**
     * The callback is registered before the connection check, so it stays registered even when the
     * constructor redirects to the scan screen; release must still be called to unregister it.
     */
    public TvPresenter() {
        optvModel = OptvModel.getInstance();
        optvModel.registerCallback(resultCallback);
        boolean isConnected = optvModel.isDeviceConnected();
        LogUtil.debug("TvPresenter", "TvPresenter isConnected:" + isConnected);
        if (!isConnected) {
            BaseActivity.startActivityAndFinishOthers(ScanActivity.class, null);
        }
    }

    @Override
    public boolean isViewAttached() {
        boolean isConnected = optvModel.isDeviceConnected();
        LogUtil.debug("TvPresenter", "isConnected:" + isConnected);
        return isConnected;
    }

    /**
     * Undoes the constructor's registration and marks the TV page as not visible.
     */
    public void release() {
        LogUtil.debug("TvPresenter", "[onDestroy]");
        optvModel.unRegisterCallback(resultCallback);
        DeviceUtil.setTvPageVisible(false);
    }

    /**
     * Only sends the request; switching screens is left to onStateInfoReceived when status 1
     * arrives.
     */
    public void powerOn() {
        LogUtil.debug("TvPresenter", "[setPowerOffState]");
        optvModel.setPowerOffState(1);
    }
}
