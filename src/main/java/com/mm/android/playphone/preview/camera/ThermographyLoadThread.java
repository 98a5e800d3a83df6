/*
 * Queries the device named by the fragment's "device" argument with GetThermographyOptions2 on a
 * background thread, stores the result in the fragment's zoomLevel, then posts ZoomDialogShower
 * through the main handler.
 */
package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class ThermographyLoadThread extends Thread {
    final ThermographyLoadClickListener listener;
    ThermographyLoadThread(ThermographyLoadClickListener listener) {
        this.listener = listener;
    }
    public void run() {
        Device device = (Device) this.listener.fragment.getArguments().getSerializable("device");
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
        this.listener.fragment.zoomLevel = NetSdkHelper.GetThermographyOptions2(loginHandle.handle);
        // Posting only after the field write lets ZoomDialogShower read this query's value.
        this.listener.fragment.mainHandler.post(new ZoomDialogShower(this));
    }
}
