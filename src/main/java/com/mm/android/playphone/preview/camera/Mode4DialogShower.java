package com.mm.android.playphone.preview.camera;

import android.os.Bundle;

import app.res.play.values.Strings;

import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.widget.Mode4SelectDialog;

/**
 * Shows the mode dialog, preselected with the value just read from the device.
 */
class Mode4DialogShower implements Runnable {
    final ThermographyLoadThread loadThread;
    Mode4DialogShower(ThermographyLoadThread loadThread) {
        this.loadThread = loadThread;
    }
    public void run() {
        Mode4SelectDialog mode4SelectDialog = new Mode4SelectDialog();
        mode4SelectDialog.setModeSelectListener(new Mode4ConfirmListener(this));
        Bundle bundle = new Bundle();
        bundle.putString("title", this.loadThread.listener.fragment.getString(Strings.preview_dizifangda));
        bundle.putInt("index", this.loadThread.listener.fragment.thermographyOptions2);
        mode4SelectDialog.setArguments(bundle);
        // mContext must be a BaseActivity or this cast throws ClassCastException.
        mode4SelectDialog.show(((BaseActivity) this.loadThread.listener.fragment.mContext).getSupportFragmentManager(), "Mode4SelectDialog");
    }
}
