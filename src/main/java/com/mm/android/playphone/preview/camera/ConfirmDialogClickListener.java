/*
 * Answers a confirm dialog's click by handing the stored index and flag to the presenter on the
 * activity's UI thread, through PresenterInvokeRunnable.
 */
package com.mm.android.playphone.preview.camera;

import com.mm.android.mobilecommon.dialog.CommonAlertDialog;

class ConfirmDialogClickListener implements CommonAlertDialog.OnClickListener {
    final PreviewFragment fragment;

    final int index;

    final boolean enabled;

    ConfirmDialogClickListener(PreviewFragment fragment, int index, boolean enabled) {
        this.fragment = fragment;
        this.index = index;
        this.enabled = enabled;
    }

    /**
     * The which argument is ignored, so every button of the dialog leads to the same presenter
     * call.
     */
    public void onClick(CommonAlertDialog dialog, int which) {
        this.fragment.getActivity().runOnUiThread(new PresenterInvokeRunnable(this));
    }
}
