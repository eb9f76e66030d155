/*
 * Stores the application context in DeviceUtil.appContext and registers this application with
 * LogCollector when the process starts.
 */
package com.heytap.wearable.aptvassistant.base.base;

import android.app.Application;

import app.util.DeviceUtil;
import app.debug.log.LogCollector;

/**
 * @ClassName: BaseApp
 * @Description: base application
 */
public class BaseApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DeviceUtil.appContext = getApplicationContext();
        LogCollector.InstanceHolder.instance.register(this);
    }
}
