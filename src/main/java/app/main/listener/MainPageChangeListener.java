/*
 * Relays ViewPager events of the main screen to its page indicator and, on each page selection,
 * asks the presenter to query the TV state again.
 */
package app.main.listener;

import androidx.viewpager.widget.ViewPager;

import com.heytap.wearable.optvassistant.activity.MainActivity;

/**
 * @Desc:主页滑动事件，
 * 1、更新页面指示器状态，
 * 2、选中页面的时候，重新获取电视状态
 */
public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.pageIndicator.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndicator.moveToPosition(position);
        // activity.presenter is set in MvpActivity.onCreate, so this listener must not fire before
        // then.
        activity.presenter.queryTvState();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.pageIndicator.onPageScrollStateChanged(state);
    }
}
