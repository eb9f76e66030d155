/*
 * Presenter of the remote-control page: forwards user actions to the shared OptvModel and turns
 * state reports from its callback into view updates. It registers the callback when built and
 * unregisters it in onViewDestroyed, and reports the device connection as isViewAttached so
 * MvpActivity can react on resume.
 */
package app.bluetooth.presenter;

import app.base.mvp.BasePresenter;
import app.base.mvp.BaseActivity;
import app.debug.log.LogUtil;
import app.main.contract.MainView;
import app.main.contract.PresenterContract;
import app.util.DeviceUtil;

import com.heytap.wearable.optvassistant.activity.ScanActivity;
import com.heytap.wearable.optvassistant.entity.DeviceInfo;
import com.heytap.wearable.optvassistant.model.OptvModel;
import com.heytap.wearable.optvassistant.model.ResultCallback;
import com.heytap.wearable.optvassistant.proto.OptvMessage;

public class MainPresenter extends BasePresenter<MainView> implements PresenterContract {
    public OptvModel model;

    public MainPresenter() {
        model = OptvModel.getInstance();
        // resultCallback is already set here because field initializers run before the constructor
        // body, even though the field is declared below.
        model.registerCallback(resultCallback);
        final boolean isConnected = model.isDeviceConnected();
        LogUtil.log("MainPresenter", "MainPresenter isConnected:" + isConnected);
        if (!isConnected) {//没有连接时跳转扫描界面
            // The creating activity is already the last entry of activityStack at this point, so
            // it becomes the launch context and is finished too, unless the top is ScanActivity or
            // SwitchDeviceActivity.
            BaseActivity.startActivityAndFinishOthers(ScanActivity.class, null);
        }
    }

    public ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onStateInfoReceived(DeviceInfo deviceInfo) {
            super.onStateInfoReceived(deviceInfo);
            LogUtil.log("MainPresenter", "onStateInfoReceived");
            if (deviceInfo == null) {
                LogUtil.log("MainPresenter", "deviceInfo is null");
                return;
            }
            MainView view = getView();
            // A power-off status of 0 shows the power-off view and skips the volume update; with
            // no view attached nothing is updated.
            if (deviceInfo.getPowerOffStatus() == 0 && view != null) {
                view.showPowerOff();
                return;
            }
            if (view != null) {
                view.updateVolumeValue(deviceInfo.getVolume());
            }

        }
    };

    public void sendTouch(OptvMessage.TVControlTouchpadType touchType) {
        LogUtil.log("MainPresenter", "touch touchType : " + touchType);
        model.touch(touchType);
    }

    @Override
    public boolean isViewAttached() {
        final boolean isConnected = model.isDeviceConnected();
        LogUtil.log("MainPresenter", "isConnected:" + isConnected);
        return isConnected;
    }

    public void queryTvState() {
        LogUtil.log("MainPresenter", "getTvState");
        model.getStateInfo();
    }

    public void showMainPage() {
        LogUtil.log("MainPresenter", "mainPage");
        model.mainPage();
    }

    public void showMenuPage() {
        LogUtil.log("MainPresenter", "menuPage");
        model.menuPage();
    }

    public void powerOff() {
        LogUtil.log("MainPresenter", "setPowerOffState");
        // Sends the same 0 value that onStateInfoReceived treats as powered off.
        model.setPowerOffState(0);
    }

    /**
     * Reads false on first use; after it is passed to an attached view the flag is stored as true,
     * so later calls read true. With no view attached the flag stays unchanged.
     */
    public void showGuideView() {
        //从SP获取导航页面状态
        boolean isShown = DeviceUtil.getPreferenceBoolean(DeviceUtil.appContext, "guide_key", false);
        LogUtil.log("MainPresenter", "[showGuideView] isShowGuide: " + isShown);

        MainView view = getView();
        if (view != null) {
            view.setGuideShown(isShown);
            //不需要再次显示了
            DeviceUtil.putPreferenceBoolean(DeviceUtil.appContext, "guide_key", true);
        }
    }

    public void setVolume(int progress) {
        LogUtil.log("MainPresenter", "controlVolume  volume: " + progress);
        model.controlVolume(progress);
    }

    // isClosed 是否关闭
    public void onViewDestroyed(boolean isClosed) {
        LogUtil.log("MainPresenter", "onDestroy isClosed:" + isClosed);
        model.unRegisterCallback(resultCallback);
        if (!isClosed) {
            DeviceUtil.openIndicator(false);
        }
    }
}
