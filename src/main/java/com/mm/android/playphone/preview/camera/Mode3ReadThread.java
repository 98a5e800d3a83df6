package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class Mode3ReadThread extends Thread {
    final Mode3ClickListener clickListener;
    Mode3ReadThread(Mode3ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public void run() {
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle((Device) this.clickListener.fragment.getArguments().getSerializable("device"));
        // The raw device value is cached here; Mode3SelectRunnable maps it with mapDisplayToIndex
        // before preselecting.
        this.clickListener.fragment.thermographyOptions1 = NetSdkHelper.GetThermographyOptions(loginHandle.handle);
        // The dialog is shown only after the read has finished.
        this.clickListener.fragment.handler.post(new Mode3SelectRunnable(this));
    }
}
