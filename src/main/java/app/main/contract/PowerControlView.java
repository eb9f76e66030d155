package app.main.contract;

import app.base.mvp.BaseView;

/**
 * View contract for power state display and power-off confirmation.
 */
public interface PowerControlView extends BaseView {
    void updatePowerState(boolean isPowerOn, boolean hasAnim);

    void showPowerOffDialog();
}
