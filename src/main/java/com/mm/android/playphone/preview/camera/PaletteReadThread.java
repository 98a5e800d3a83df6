/*
 * Reads the device's thermography palette value on a background thread into the fragment's
 * colorization field, then posts PaletteDialogShower through the fragment's main handler.
 */
package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class PaletteReadThread extends Thread {
    final PaletteClickListener clickListener;
    PaletteReadThread(PaletteClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public void run() {
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle((Device) this.clickListener.fragment.getArguments().getSerializable("device"));
        // The raw device value is cached here; PaletteDialogShower maps it with
        // mapColorizationToIndex before preselecting.
        this.clickListener.fragment.colorization = NetSdkHelper.GetThermographyOptions(loginHandle.handle);
        // The post comes after the field write, so the shower reads the value from this run rather
        // than an older one; a second click before it runs may overwrite the field again.
        this.clickListener.fragment.mainHandler.post(new PaletteDialogShower(this));
    }
}
