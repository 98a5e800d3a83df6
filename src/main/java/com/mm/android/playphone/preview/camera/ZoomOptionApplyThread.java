/*
 * Sends a zoom option value to the device on its own thread and posts the outcome to
 * ZoomOptionApplyResultRunnable through the fragment's mainHandler.
 */
package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class ZoomOptionApplyThread extends Thread {
    final ZoomOptionClickListener clickListener;
    /**
     * Sent as is; the same value becomes zoomLevel after a successful write.
     */
    final int mode;
    ZoomOptionApplyThread(ZoomOptionClickListener clickListener, int mode) {
        this.clickListener = clickListener;
        this.mode = mode;
    }
    public void run() {
        // SetThermographyOptions2 is the setter ZoomApplyThread uses too, so both flows change
        // the option cached in zoomLevel.
        boolean result = NetSdkHelper.SetThermographyOptions2(LoginModule.instance().getLoginHandle((Device) this.clickListener.fragment.getArguments().getSerializable("device")).handle, this.mode);
        // Posting keeps the dialog dismissal, cache update and toast on the handler's thread.
        this.clickListener.fragment.mainHandler.post(new ZoomOptionApplyResultRunnable(this, result));
    }
}
