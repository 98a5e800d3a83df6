package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.widget.Mode4SelectDialog;

class Mode4ConfirmListener implements Mode4SelectDialog.Mode4SelectListener {
    final Mode4DialogShower shower;
    Mode4ConfirmListener(Mode4DialogShower mode4DialogShower) {
        this.shower = mode4DialogShower;
    }
    /**
     * The device write gets its own thread so this callback returns at once.
     */
    public void onModeConfirm(int mode, BaseDialogFragment baseDialogFragment) {
        new Mode4ApplyThread(this, mode).start();
    }
}
