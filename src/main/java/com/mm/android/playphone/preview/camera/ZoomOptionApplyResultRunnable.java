package com.mm.android.playphone.preview.camera;

import app.play.core.module.R;

class ZoomOptionApplyResultRunnable implements Runnable {
    final ZoomOptionApplyThread applyThread;
    final boolean success;
    ZoomOptionApplyResultRunnable(ZoomOptionApplyThread applyThread, boolean result) {
        this.applyThread = applyThread;
        this.success = result;
    }
    public void run() {
        // Dismissed first so it closes on either outcome.
        this.applyThread.clickListener.fragment.dissmissProgressDialog();
        if (this.success) {
            // Only a successful write updates the cache, so the next compare in
            // ZoomOptionClickListener uses the device's current value.
            this.applyThread.clickListener.fragment.zoomLevel = this.applyThread.mode;
            this.applyThread.clickListener.fragment.toast(R.string.mobile_common_bec_operate_success);
            return;
        }
        this.applyThread.clickListener.fragment.toast(R.string.device_function_control_failed);
    }
}
