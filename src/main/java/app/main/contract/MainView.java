/*
 * Callbacks MainPresenter uses to push guide, volume and power-off state.
 */
package app.main.contract;

import app.base.mvp.BaseView;

public interface MainView extends BaseView {
    void setGuideShown(boolean isShown);
    void updateVolumeValue(int volume);

    void showPowerOff();
}
