package com.mm.android.playphone.preview.camera;

import app.res.play.values.Strings;

class Mode4ApplyResultRunnable implements Runnable {
    final Mode4ApplyThread applyThread;
    final boolean success;
    Mode4ApplyResultRunnable(Mode4ApplyThread applyThread, boolean success) {
        this.applyThread = applyThread;
        this.success = success;
    }
    public void run() {
        // The progress dialog is dismissed on both outcomes.
        this.applyThread.confirmListener.shower.loadThread.listener.fragment.dissmissProgressDialog();
        if (this.success) {
            // The cached value changes only on success, so after a failed write the next dialog
            // still opens on the last value known for the device.
            this.applyThread.confirmListener.shower.loadThread.listener.fragment.thermographyOptions2 = this.applyThread.mode;
            this.applyThread.confirmListener.shower.loadThread.listener.fragment.toast(Strings.mobile_common_bec_operate_success);
        } else {
            this.applyThread.confirmListener.shower.loadThread.listener.fragment.toast(Strings.device_function_control_failed);
        }
    }
}
