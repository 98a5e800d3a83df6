/*
 * On a background thread, sends the given mode to the device named by the fragment's "device"
 * argument, then posts the boolean outcome through the fragment's main handler to
 * PaletteOptionApplyResultRunnable.
 */
package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class PaletteOptionApplyThread extends Thread {
    final PaletteOptionClickListener clickListener;
    final int mode;
    PaletteOptionApplyThread(PaletteOptionClickListener clickListener, int mode) {
        this.clickListener = clickListener;
        this.mode = mode;
    }
    public void run() {
        // Sends the value chosen in PaletteOptionClickListener unchanged.
        boolean result = NetSdkHelper.SetThermographyOptions(LoginModule.instance().getLoginHandle((Device) this.clickListener.fragment.getArguments().getSerializable("device")).handle, this.mode);
        this.clickListener.fragment.mainHandler.post(new PaletteOptionApplyResultRunnable(this, result));
    }
}
