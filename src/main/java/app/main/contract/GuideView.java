package app.main.contract;

import app.base.mvp.BaseView;

/**
 * View contract of the TV-off page: it opens the remote page once the TV is on.
 */
public interface GuideView extends BaseView {
    void showMainActivity();
}
