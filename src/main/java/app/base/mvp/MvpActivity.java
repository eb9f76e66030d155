/*
 * Pairs each activity with a presenter: the presenter is created and attached after the base
 * onCreate, so it is still null inside initView, and it is detached in onDestroy so getView then
 * returns null.
 */
package app.base.mvp;

import android.os.Bundle;

import java.lang.ref.WeakReference;

public abstract class MvpActivity<T extends BasePresenter> extends BaseActivity implements BaseView {
    public T presenter;

    public abstract T createPresenter();

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除presenter对view的引用
        WeakReference viewRef = presenter.viewRef;
        if (viewRef != null) {
            viewRef.clear();
            presenter.viewRef = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default onDisconnected is empty; subclasses override it to react.
        if (!presenter.isViewAttached()) {
            onDisconnected();
        }
    }

    public void onDisconnected() {
    }
}
