package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class Mode2ApplyThread extends Thread {
    final Mode2ClickListener clickListener;
    final int mode;
    Mode2ApplyThread(Mode2ClickListener clickListener, int mode) {
        this.clickListener = clickListener;
        this.mode = mode;
    }
    public void run() {
        // Sends the value chosen in Mode2ClickListener unchanged.
        boolean result = NetSdkHelper.SetThermographyOptions(LoginModule.instance().getLoginHandle((Device) this.clickListener.fragment.getArguments().getSerializable("device")).handle, this.mode);
        // The result goes back to the handler's thread, where the fragment is updated.
        this.clickListener.fragment.handler.post(new Mode2ApplyResultRunnable(this, result));
    }
}
