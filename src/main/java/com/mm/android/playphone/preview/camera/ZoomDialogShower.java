/*
 * Opens the zoom dialog with its title and a ZoomConfirmListener. A confirm flows on to
 * ZoomApplyThread and then ZoomApplyResultRunnable. Unlike the palette dialog, the cached
 * zoomLevel is passed as the index without mapping.
 */
package com.mm.android.playphone.preview.camera;

import android.os.Bundle;

import app.play.core.module.R;

import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.widget.ZoomSelectDialog;

/**
 * Shows the zoom dialog, preselected with the value just read from the device.
 */
class ZoomDialogShower implements Runnable {
    final ThermographyLoadThread loadThread;
    ZoomDialogShower(ThermographyLoadThread loadThread) {
        this.loadThread = loadThread;
    }
    public void run() {
        ZoomSelectDialog zoomSelectDialog = new ZoomSelectDialog();
        zoomSelectDialog.setModeSelectListener(new ZoomConfirmListener(this));
        Bundle bundle = new Bundle();
        bundle.putString("title", this.loadThread.listener.fragment.getString(R.string.preview_dizifangda));
        bundle.putInt("index", this.loadThread.listener.fragment.zoomLevel);
        zoomSelectDialog.setArguments(bundle);
        // mContext must be a BaseActivity for its fragment manager; otherwise the cast throws
        // ClassCastException.
        zoomSelectDialog.show(((BaseActivity) this.loadThread.listener.fragment.mContext).getSupportFragmentManager(), "ZoomSelectDialog");
    }
}
