package com.heytap.wearable.optvassistant;

import com.heytap.wearable.aptvassistant.base.base.BaseApp;

import app.util.DeviceUtil;

/**
 * @ClassName: OptvApplication
 * @Description: optv application class
 */
public class OptvApplication extends BaseApp {

    @Override
    public void onCreate() {
        // Runs first, so the assignment below replaces the one BaseApp makes.
        super.onCreate();
        // use the application itself as the shared context
        DeviceUtil.appContext = this;
    }
}
