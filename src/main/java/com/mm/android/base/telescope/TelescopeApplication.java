/*
 * Sets up the device database and then the router when the process starts, before any activity is
 * created.
 */
package com.mm.android.base.telescope;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;

public class TelescopeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceManager.instance().init(getApplicationContext());
        ARouter.init(this);
    }
}
