/*
 * When run, passes a ConfirmDialogClickListener's index and flag to the presenter's handleConfirm;
 * ConfirmDialogClickListener runs it on the UI thread.
 */
package com.mm.android.playphone.preview.camera;

class PresenterInvokeRunnable implements Runnable {
    final ConfirmDialogClickListener clickListener;
    PresenterInvokeRunnable(ConfirmDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public void run() {
        this.clickListener.fragment.mPresenter.handleConfirm(this.clickListener.index, this.clickListener.enabled);
    }
}
