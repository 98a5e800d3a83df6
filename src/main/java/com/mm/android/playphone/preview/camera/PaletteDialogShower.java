/*
 * Builds and shows the palette selection dialog with a title, a preselected index and a
 * PaletteConfirmListener. On confirm, that listener starts PaletteApplyThread, whose result comes
 * back through PaletteApplyResultRunnable. Because it creates and shows a dialog, it has to run on
 * the UI thread.
 */
package com.mm.android.playphone.preview.camera;

import android.os.Bundle;

import app.play.core.module.R;

import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.widget.PaletteSelectDialog;

class PaletteDialogShower implements Runnable {
    final PaletteReadThread readThread;

    PaletteDialogShower(PaletteReadThread readThread) {
        this.readThread = readThread;
    }

    public void run() {
        PaletteSelectDialog paletteSelectDialog = new PaletteSelectDialog();
        // The listener keeps this shower so the apply thread and result runnable can walk back to
        // the fragment.
        paletteSelectDialog.setModeSelectListener(new PaletteConfirmListener(this));
        Bundle bundle = new Bundle();
        bundle.putString("title", this.readThread.clickListener.fragment.getString(R.string.preview_weicaise));
        // The cached value is passed through mapColorizationToIndex first; the dialog is given that
        // result as its preselection, not the cached value itself.
        bundle.putInt("index", this.readThread.clickListener.fragment.mapColorizationToIndex(this.readThread.clickListener.fragment.colorization));
        paletteSelectDialog.setArguments(bundle);
        // The fragment's mContext must be a BaseActivity, or the cast throws ClassCastException
        // before the dialog shows.
        paletteSelectDialog.show(((BaseActivity) this.readThread.clickListener.fragment.mContext).getSupportFragmentManager(), "PaletteSelectDialog");
    }
}
