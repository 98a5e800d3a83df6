/*
 * Zoom dialog callback that starts ZoomApplyThread with the chosen mode. It keeps the shower so
 * the thread and its result can reach the fragment.
 */
package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.widget.ZoomSelectDialog;

class ZoomConfirmListener implements ZoomSelectDialog.ZoomSelectListener {
    final ZoomDialogShower shower;
    ZoomConfirmListener(ZoomDialogShower shower) {
        this.shower = shower;
    }
    public void onModeConfirm(int mode, BaseDialogFragment baseDialogFragment) {
        new ZoomApplyThread(this, mode).start();
    }
}
