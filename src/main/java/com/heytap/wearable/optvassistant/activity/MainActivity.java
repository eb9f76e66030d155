/*
 * Remote-control page built from two pager pages: the touchpad ControlView at index 0 and the
 * MenuView at index 1. The views report user actions through the ControlListener and MenuListener
 * callbacks, and this activity forwards them to MainPresenter as touch types, power-off or volume
 * changes. The presenter answers through the MainView methods: updateVolumeValue refreshes the
 * menu's seek bar, setGuideShown toggles the guide overlay, showPowerOff moves to TvActivity, and
 * onDisconnected returns to the scan page. isTvClosed records a power-off so that onDestroy can
 * tell the presenter why the page went away.
 */
package com.heytap.wearable.optvassistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util.DeviceUtil;
import app.debug.log.LogUtil;
import app.base.mvp.BaseActivity;
import app.base.mvp.MvpActivity;
import app.main.contract.MainView;
import app.main.listener.MainPageChangeListener;
import app.bluetooth.presenter.MainPresenter;
import app.ui.widgets.ControlView;
import app.ui.widgets.MenuView;
import tv.remote.app.main.widgets.PageAdapter;

import com.heytap.wearable.optvassistant.R;
import com.heytap.wearable.optvassistant.proto.OptvMessage;
import com.heytap.wearable.support.widget.pageindicator.HeyPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MainActivity
 * @Description: main page
 */
public class MainActivity extends MvpActivity<MainPresenter> implements MainView,
        MenuView.MenuListener, ControlView.ControlListener {
    public ViewPager viewPager;
    public ControlView touchpadView;
    public MenuView menuView;
    public HeyPageIndicator pageIndicator;
    /**
     * Filled in initView in a fixed order: touchpad first, menu second. setCurrentItem(0)
     * therefore always shows the touchpad page.
     */
    public List<View> pageViews = new ArrayList<>();
    public PageAdapter pagerAdapter;
    public View guideView;
    /**
     * Set only in showPowerOff and passed to presenter.onViewDestroyed in onDestroy; a disconnect
     * or a normal exit leaves it false.
     */
    public boolean isTvClosed = false;

    @Override
    public int getLayoutResId() {
        return R.layout.main_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("MainActivity", "onCreate");
        presenter.showGuideView();
        // The model's volume is pushed into the view only when the presenter has a view attached.
        // updateVolumeValue reads menuView, so initView must have run before this point.
        MainView mainView = presenter.getView();
        if (mainView != null) {
            mainView.updateVolumeValue(presenter.model.getVolume());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("MainActivity", "[onDestroy]");
        presenter.onViewDestroyed(isTvClosed);
        // Releases the touchpad, then quits the menu's progress HandlerThread if it exists.
        // Clearing both fields drops the references to the stopped thread, and the null check
        // keeps a menu without a thread from failing.
        touchpadView.release();
        HandlerThread handlerThread = menuView.progressThread;
        if (handlerThread != null) {
            handlerThread.quit();
            menuView.progressThread = null;
            menuView.progressHandler = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.log("MainActivity", "onNewIntent");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("MainActivity", "onResume");
        // Each resume schedules one indicator-on call and one TV state query on the main handler,
        // 1000 ms later.
        BaseActivity.mainHandler.postDelayed(() -> {
            DeviceUtil.openIndicator(true);
            presenter.queryTvState();
        }, 1000);
    }

    @Override
    public void onDisconnected() {
        LogUtil.log("MainActivity", "onDisConnected");
        Bundle bundle = new Bundle();
        // The value 2 marks a return after a disconnect. ScanActivity treats only 0 and 1
        // specially, so it skips initTvState, keeps its main title bar and scans if Bluetooth is
        // on.
        bundle.putInt("scan_from_key", 2);
        BaseActivity.startActivityAndFinishOthers(ScanActivity.class, bundle);
        finish();
    }

    @Override
    public void setGuideShown(boolean isShown) {
        LogUtil.log("MainActivity", "[showGuideView] isSHowGuide : " + isShown);
        // The flag is inverted in its effect: true means the guide has already been shown, so the
        // overlay is hidden; false shows it.
        if (isShown) {
            guideView.setVisibility(View.GONE);
        } else {
            guideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void initView() {
        guideView = findViewById(R.id.layout_main_guide);
        pageIndicator = findViewById(R.id.page_indicator);
        viewPager = findViewById(R.id.view_pager);

        touchpadView = new ControlView(this, this);
        menuView = new MenuView(this, this);

        pageViews.add(touchpadView.rootView);
        pageViews.add(menuView.rootView);

        pagerAdapter = new PageAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        // The count comes from the adapter, which is 2 with the touchpad and menu pages added
        // above.
        pageIndicator.setPageCount(pagerAdapter.getCount(), true);
    }

    @Override
    public void showDoubleClick() {
        LogUtil.log("MainActivity", "doubleClick");
        presenter.sendTouch(OptvMessage.TVControlTouchpadType.TV_ACTION_DOUBLE_CLICK);
    }

    @Override
    public void powerOff() {
        LogUtil.log("MainActivity", "closeClick");
        presenter.powerOff();
    }

    @Override
    public void showMenuPage() {
        LogUtil.log("MainActivity", "menuClick");
        viewPager.setCurrentItem(0);
        presenter.showMenuPage();
    }

    @Override
    public void showMainPage() {
        LogUtil.log("MainActivity", "mainPageClick");
        viewPager.setCurrentItem(0);
        presenter.showMainPage();
    }

    @Override
    public void showSingleClick() {
        LogUtil.log("MainActivity", "singleClick");
        presenter.sendTouch(OptvMessage.TVControlTouchpadType.TV_ACTION_ONLY_CLICK);
    }

    @Override
    public void showPowerOff() {
        LogUtil.log("MainActivity", "tvClosed");
        isTvClosed = true;
        Intent intent = new Intent(this, TvActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing TvActivity in the stack and removes
        // anything above it; this page also finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onControllerChanged(OptvMessage.TVControlTouchpadType touchPadType) {
        presenter.sendTouch(touchPadType);
    }

    @Override
    public void onSeekChanged(int progress) {
        // The seek bar progress is passed on unchanged as the new volume.
        presenter.setVolume(progress);
    }

    @Override
    public void updateVolumeValue(int value) {
        LogUtil.log("MainActivity", "setVolumeValue : " + value);
        // the seek bar is left alone while it is being dragged
        if (!menuView.throttling) {
            LogUtil.log("MenuView", "volume:" + value);
            // Only zero shows the muted icon; for example, 0 shows ic_volume_off and 35 shows
            // ic_volume_on.
            if (value == 0) {
                menuView.volumeIcon.setImageResource(R.drawable.ic_volume_off);
            } else {
                menuView.volumeIcon.setImageResource(R.drawable.ic_volume_on);
            }
            // When the bar already shows this value, menuView.progress is left unchanged too.
            if (value == menuView.volumeSeekBar.getProgress()) {
                LogUtil.log("MenuView", "volume no set return");
            } else {
                // menuView.progress is stored before setProgress, so the menu's own field and the
                // bar agree once the update is done.
                menuView.progress = value;
                menuView.volumeSeekBar.setProgress(value);
            }
        }
    }
}
