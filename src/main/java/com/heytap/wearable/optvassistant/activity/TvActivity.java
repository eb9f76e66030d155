package com.heytap.wearable.optvassistant.activity;

import android.content.Intent;
import android.os.Bundle;

import app.base.mvp.BaseActivity;
import app.base.mvp.MvpActivity;
import app.bluetooth.presenter.TvPresenter;
import app.debug.log.LogUtil;
import app.main.contract.GuideView;
import app.util.DeviceUtil;

import com.heytap.wearable.optvassistant.R;

/**
 * @ClassName: TvActivity
 * @Description: the TV is off: a power button turns it on, and the remote page opens once the TV
 * reports it is on
 */
public class TvActivity extends MvpActivity<TvPresenter> implements GuideView {

    @Override
    public int getLayoutResId() {
        return R.layout.tv_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("TvActivity", "onCreate");
        // TvPresenter.release marks the page not visible again.
        DeviceUtil.setTvPageVisible(true);
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_power_on).setOnClickListener(view -> presenter.powerOn());
    }

    @Override
    public TvPresenter createPresenter() {
        return new TvPresenter();
    }

    @Override
    public void showMainActivity() {
        LogUtil.log("TvActivity", "tvOpened");
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDisconnected() {
        LogUtil.log("TvActivity", "onDisConnected");
        Bundle bundle = new Bundle();
        // Value 2 marks a scan started after a disconnect, as on the other pages.
        bundle.putInt("scan_from_key", 2);
        BaseActivity.startActivityAndFinishOthers(ScanActivity.class, bundle);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("TvActivity", "[onDestroy]");
        presenter.release();
    }
}
