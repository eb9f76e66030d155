/*
 * Holds a weak reference to its view so the presenter never keeps an activity alive, and starts
 * services from the application context; getView yields null before attach, after MvpActivity
 * clears the reference, or once the view is collected.
 */
package app.base.mvp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.debug.log.LogUtil;
import app.util.DeviceUtil;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView> {
    private static final String TAG = "BasePresenter";

    public WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    public V getView() {
        V view = null;
        if (viewRef != null) {
            view = viewRef.get();
        }
        return view;
    }

    public void startService(Class serviceClass) {
        LogUtil.log(TAG, "[startService]");
        Context context = DeviceUtil.appContext;
        if (context == null) {
            LogUtil.log(TAG, "context is null");
            return;
        }

        Intent stickyServerIntent = new Intent(context, serviceClass);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(stickyServerIntent);
        } else {
            context.startService(stickyServerIntent);
        }
    }

    /**
     * MvpActivity.onResume calls onDisconnected only when this is false, so presenters that keep
     * this default never trigger it.
     */
    public boolean isViewAttached() {
        return true;
    }
}
