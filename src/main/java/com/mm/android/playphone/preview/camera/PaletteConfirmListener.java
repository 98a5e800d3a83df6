package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.widget.PaletteSelectDialog;

class PaletteConfirmListener implements PaletteSelectDialog.PaletteSelectListener {
    final PaletteDialogShower shower;

    PaletteConfirmListener(PaletteDialogShower shower) {
        this.shower = shower;
    }

    /**
     * mode is the dialog's selection; PaletteApplyThread maps it before the device write.
     */
    public void onModeConfirm(int mode, BaseDialogFragment baseDialogFragment) {
        new PaletteApplyThread(this, mode).start();
    }
}
