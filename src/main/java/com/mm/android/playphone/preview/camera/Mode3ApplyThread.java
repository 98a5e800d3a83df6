package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class Mode3ApplyThread extends Thread {
    final Mode3ConfirmListener confirmListener;
    final int mode;

    Mode3ApplyThread(Mode3ConfirmListener confirmListener, int mode) {
        this.confirmListener = confirmListener;
        this.mode = mode;
    }

    public void run() {
        // The selection goes through mapPaletteToIndex before the write, so the device receives
        // the mapped value, not the dialog's number.
        boolean success = NetSdkHelper.SetThermographyOptions(LoginModule.instance().getLoginHandle((Device) this.confirmListener.selectRunnable.readThread.clickListener.fragment.getArguments().getSerializable("device")).handle, this.confirmListener.selectRunnable.readThread.clickListener.fragment.mapPaletteToIndex(this.mode));
        // The result is handled on the handler's thread.
        this.confirmListener.selectRunnable.readThread.clickListener.fragment.handler.post(new Mode3ApplyResultRunnable(this, success));
    }
}
