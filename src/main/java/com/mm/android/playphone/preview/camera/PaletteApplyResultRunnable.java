/*
 * Runs on the fragment's main handler once PaletteApplyThread has written the palette. It closes
 * the progress dialog, then either caches the new colorization and shows the success toast, or
 * shows the failure toast. It reaches the fragment through the chain of outer objects: apply
 * thread, confirm listener, shower, read thread, click listener.
 */
package com.mm.android.playphone.preview.camera;

import app.play.core.module.R;

class PaletteApplyResultRunnable implements Runnable {
    final PaletteApplyThread applyThread;
    final boolean success;

    PaletteApplyResultRunnable(PaletteApplyThread applyThread, boolean success) {
        this.applyThread = applyThread;
        this.success = success;
    }

    public void run() {
        // Dismissed on both outcomes; on failure colorization keeps its earlier value.
        this.applyThread.confirmListener.shower.readThread.clickListener.fragment.dissmissProgressDialog();
        if (this.success) {
            // The cached value comes from the same mapIndexToColorization call on the dialog mode
            // that the thread passed to the device, not from the raw mode.
            this.applyThread.confirmListener.shower.readThread.clickListener.fragment.colorization = this.applyThread.confirmListener.shower.readThread.clickListener.fragment.mapIndexToColorization(this.applyThread.mode);
            this.applyThread.confirmListener.shower.readThread.clickListener.fragment.toast(R.string.mobile_common_bec_operate_success);
            return;
        }
        this.applyThread.confirmListener.shower.readThread.clickListener.fragment.toast(R.string.device_function_control_failed);
    }
}
