/*
 * Main-thread result of PaletteOptionApplyThread. It closes the progress dialog and, on success,
 * stores the tapped option's mode as colorization without any mapping. That differs from the
 * dialog path, which maps first.
 */
package com.mm.android.playphone.preview.camera;

import app.play.core.module.R;

class PaletteOptionApplyResultRunnable implements Runnable {
    final PaletteOptionApplyThread applyThread;
    final boolean success;
    PaletteOptionApplyResultRunnable(PaletteOptionApplyThread applyThread, boolean result) {
        this.applyThread = applyThread;
        this.success = result;
    }
    public void run() {
        // Dismissed on both outcomes, so a failed write still leaves no progress dialog open.
        this.applyThread.clickListener.fragment.dissmissProgressDialog();
        if (this.success) {
            // Updating only on success keeps the skip check in PaletteOptionClickListener in line
            // with the device.
            this.applyThread.clickListener.fragment.colorization = this.applyThread.mode;
            this.applyThread.clickListener.fragment.toast(R.string.mobile_common_bec_operate_success);
            return;
        }
        this.applyThread.clickListener.fragment.toast(R.string.device_function_control_failed);
    }
}
