package com.mm.android.playphone.preview.camera;

import app.res.play.values.Strings;

class Mode2ApplyResultRunnable implements Runnable {
    final Mode2ApplyThread applyThread;
    final boolean success;
    Mode2ApplyResultRunnable(Mode2ApplyThread applyThread, boolean result) {
        this.applyThread = applyThread;
        this.success = result;
    }
    public void run() {
        // Dismissed first so it closes whether the write succeeded or failed.
        this.applyThread.clickListener.fragment.dissmissProgressDialog();
        if (this.success) {
            // Updating only on success keeps the skip check in Mode2ClickListener in line with the
            // device.
            this.applyThread.clickListener.fragment.thermographyOptions1 = this.applyThread.mode;
            this.applyThread.clickListener.fragment.toast(Strings.mobile_common_bec_operate_success);
            return;
        }
        this.applyThread.clickListener.fragment.toast(Strings.device_function_control_failed);
    }
}
