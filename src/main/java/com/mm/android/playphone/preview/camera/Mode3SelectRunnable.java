package com.mm.android.playphone.preview.camera;

import android.os.Bundle;

import app.res.play.values.Strings;

import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.widget.Mode3SelectDialog;

class Mode3SelectRunnable implements Runnable {
    final Mode3ReadThread readThread;

    Mode3SelectRunnable(Mode3ReadThread readThread) {
        this.readThread = readThread;
    }

    public void run() {
        Mode3SelectDialog mode3SelectDialog = new Mode3SelectDialog();
        mode3SelectDialog.setModeSelectListener(new Mode3ConfirmListener(this));
        Bundle bundle = new Bundle();
        bundle.putString("title", this.readThread.clickListener.fragment.getString(Strings.preview_weicaise));
        // The cached value is passed through mapDisplayToIndex first; the dialog is given that
        // result as its preselection, not the cached value itself.
        bundle.putInt("index", this.readThread.clickListener.fragment.mapDisplayToIndex(this.readThread.clickListener.fragment.thermographyOptions1));
        mode3SelectDialog.setArguments(bundle);
        // mContext must be a BaseActivity or this cast throws ClassCastException.
        mode3SelectDialog.show(((BaseActivity) this.readThread.clickListener.fragment.mContext).getSupportFragmentManager(), "Mode3SelectDialog");
    }
}
