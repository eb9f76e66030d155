package app.main.contract;

import app.base.mvp.BaseView;

/**
 * View contract for the settings switches' states and the switch-device item.
 */
public interface PowerControlView extends BaseView {
    void updatePowerState(boolean isPowerOn, boolean hasAnim);

    void showSwitchView();
}
