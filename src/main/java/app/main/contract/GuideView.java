package app.main.contract;

import app.base.mvp.BaseView;

/**
 * View contract with a single guide overlay display call.
 */
public interface GuideView extends BaseView {
    void showGuideOverlay();
}
