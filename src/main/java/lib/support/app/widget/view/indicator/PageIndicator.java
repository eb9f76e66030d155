package lib.support.app.widget.view.indicator;

/**
 * A page indicator driven by a pager's page-change events.
 */
public interface PageIndicator {
    void onPageScrolled(int position, float positionOffset);

    void moveToPosition(int position);

    void onPageScrollStateChanged(int state);
}
