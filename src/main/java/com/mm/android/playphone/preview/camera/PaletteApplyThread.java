/*
 * Background thread that writes a palette chosen in the dialog to the device and reports the
 * outcome. It looks up the login handle for the Device stored in the fragment's arguments under
 * "device". It sends the mapped palette value through NetSdkHelper.SetThermographyOptions. It then
 * hands the boolean result to the main handler.
 */
package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class PaletteApplyThread extends Thread {
    final PaletteConfirmListener confirmListener;
    /**
     * The dialog's selection, kept unmapped so the result runnable can map it again for the cache.
     */
    final int mode;

    PaletteApplyThread(PaletteConfirmListener confirmListener, int mode) {
        this.confirmListener = confirmListener;
        this.mode = mode;
    }

    public void run() {
        // The selection goes through mapIndexToColorization before the write, so the device
        // receives the mapped value, not the dialog's number.
        boolean success = NetSdkHelper.SetThermographyOptions(LoginModule.instance().getLoginHandle((Device) this.confirmListener.shower.readThread.clickListener.fragment.getArguments().getSerializable("device")).handle, this.confirmListener.shower.readThread.clickListener.fragment.mapIndexToColorization(this.mode));
        // The result is posted rather than applied here because it dismisses a dialog and shows
        // toasts, which must happen on the UI thread.
        this.confirmListener.shower.readThread.clickListener.fragment.mainHandler.post(new PaletteApplyResultRunnable(this, success));
    }
}
