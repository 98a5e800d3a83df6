package com.mm.android.playphone.preview.camera;

import app.res.play.values.Strings;

class Mode1ApplyResultRunnable implements Runnable {
    final Mode1ApplyThread applyThread;
    final boolean success;
    Mode1ApplyResultRunnable(Mode1ApplyThread applyThread, boolean result) {
        this.applyThread = applyThread;
        this.success = result;
    }
    public void run() {
        // Dismissed first so it closes on either outcome.
        this.applyThread.clickListener.fragment.dissmissProgressDialog();
        if (this.success) {
            // Only a successful write updates the cache, so the next compare in Mode1ClickListener
            // uses the device's current value.
            this.applyThread.clickListener.fragment.thermographyOptions2 = this.applyThread.mode;
            this.applyThread.clickListener.fragment.toast(Strings.mobile_common_bec_operate_success);
            return;
        }
        this.applyThread.clickListener.fragment.toast(Strings.device_function_control_failed);
    }
}
