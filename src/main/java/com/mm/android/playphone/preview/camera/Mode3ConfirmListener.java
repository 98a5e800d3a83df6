package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.widget.Mode3SelectDialog;

class Mode3ConfirmListener implements Mode3SelectDialog.Mode3SelectListener {
    final Mode3SelectRunnable selectRunnable;

    Mode3ConfirmListener(Mode3SelectRunnable selectRunnable) {
        this.selectRunnable = selectRunnable;
    }

    /**
     * mode is the dialog's selection; Mode3ApplyThread maps it before the device write.
     */
    public void onModeConfirm(int mode, BaseDialogFragment baseDialogFragment) {
        new Mode3ApplyThread(this, mode).start();
    }
}
