package com.mm.android.playphone.preview.camera;

import com.mm.android.playmodule.mvp.presenter.PreviewPresenter;

class PresenterInvokeRunnable implements Runnable {
    final ConfirmDialogClickListener clickListener;
    PresenterInvokeRunnable(ConfirmDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }
    /**
     * mPresenter must be a PreviewPresenter or this cast throws ClassCastException.
     */
    public void run() {
        ((PreviewPresenter) this.clickListener.fragment.mPresenter).handleConfirm(this.clickListener.index, this.clickListener.enabled);
    }
}
