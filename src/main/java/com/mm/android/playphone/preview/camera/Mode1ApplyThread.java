package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class Mode1ApplyThread extends Thread {
    final Mode1ClickListener clickListener;
    final int mode;
    Mode1ApplyThread(Mode1ClickListener clickListener, int mode) {
        this.clickListener = clickListener;
        this.mode = mode;
    }
    public void run() {
        // SetThermographyOptions2 is the setter Mode4ApplyThread uses too, so both flows change
        // the option cached in thermographyOptions2.
        boolean result = NetSdkHelper.SetThermographyOptions2(LoginModule.instance().getLoginHandle((Device) this.clickListener.fragment.getArguments().getSerializable("device")).handle, this.mode);
        this.clickListener.fragment.handler.post(new Mode1ApplyResultRunnable(this, result));
    }
}
