package com.mm.android.playphone.preview.camera;

import app.res.play.values.Strings;

class Mode3ApplyResultRunnable implements Runnable {
    final Mode3ApplyThread applyThread;
    final boolean success;

    Mode3ApplyResultRunnable(Mode3ApplyThread applyThread, boolean success) {
        this.applyThread = applyThread;
        this.success = success;
    }

    public void run() {
        // Dismissed on both outcomes; on failure thermographyOptions1 keeps its earlier value.
        this.applyThread.confirmListener.selectRunnable.readThread.clickListener.fragment.dissmissProgressDialog();
        if (this.success) {
            // The cache gets the value that was sent, computed again with the same mapping, rather
            // than the dialog's selection.
            this.applyThread.confirmListener.selectRunnable.readThread.clickListener.fragment.thermographyOptions1 = this.applyThread.confirmListener.selectRunnable.readThread.clickListener.fragment.mapPaletteToIndex(this.applyThread.mode);
            this.applyThread.confirmListener.selectRunnable.readThread.clickListener.fragment.toast(Strings.mobile_common_bec_operate_success);
            return;
        }
        this.applyThread.confirmListener.selectRunnable.readThread.clickListener.fragment.toast(Strings.device_function_control_failed);
    }
}
