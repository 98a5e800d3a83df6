/*
 * Writes the zoom level confirmed in the zoom dialog to the device on this thread, then hands the
 * outcome to ZoomApplyResultRunnable through the fragment's mainHandler.
 */
package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class ZoomApplyThread extends Thread {
    final ZoomConfirmListener confirmListener;
    /**
     * The dialog's selection, sent to the device unchanged.
     */
    final int mode;
    ZoomApplyThread(ZoomConfirmListener confirmListener, int mode) {
        this.confirmListener = confirmListener;
        this.mode = mode;
    }
    public void run() {
        // Writes the same option ThermographyLoadThread read; the login handle is looked up again
        // from the fragment's device argument.
        boolean result = NetSdkHelper.SetThermographyOptions2(LoginModule.instance().getLoginHandle((Device) this.confirmListener.shower.loadThread.listener.fragment.getArguments().getSerializable("device")).handle, this.mode);
        // ZoomApplyResultRunnable runs on the handler's thread, dismisses the progress dialog and
        // copies mode into zoomLevel only when result is true.
        this.confirmListener.shower.loadThread.listener.fragment.mainHandler.post(new ZoomApplyResultRunnable(this, result));
    }
}
