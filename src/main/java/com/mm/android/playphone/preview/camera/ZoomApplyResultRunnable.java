/*
 * Main-thread result of ZoomApplyThread from the zoom dialog. It closes the progress dialog and,
 * on success, caches the dialog's mode as zoomLevel and toasts; otherwise it shows the failure
 * toast.
 */
package com.mm.android.playphone.preview.camera;

import app.play.core.module.R;

class ZoomApplyResultRunnable implements Runnable {
    final ZoomApplyThread applyThread;
    final boolean success;
    ZoomApplyResultRunnable(ZoomApplyThread applyThread, boolean success) {
        this.applyThread = applyThread;
        this.success = success;
    }
    public void run() {
        this.applyThread.confirmListener.shower.loadThread.listener.fragment.dissmissProgressDialog();
        if (this.success) {
            // The mode is stored unmapped, the same number ZoomDialogShower passes as "index", so
            // the next dialog opens on it.
            this.applyThread.confirmListener.shower.loadThread.listener.fragment.zoomLevel = this.applyThread.mode;
            this.applyThread.confirmListener.shower.loadThread.listener.fragment.toast(R.string.mobile_common_bec_operate_success);
        } else {
            this.applyThread.confirmListener.shower.loadThread.listener.fragment.toast(R.string.device_function_control_failed);
        }
    }
}
