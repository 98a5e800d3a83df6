package com.mm.android.mobilecommon.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A title, a message and up to two buttons. A button click calls its listener with
 * (dialog, which), which being DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, and then the
 * dialog closes itself.
 */
public class CommonAlertDialogWithTitle extends AlertDialog {

    public interface OnClickListener {
        void onClick(CommonAlertDialogWithTitle dialog, int which);
    }

    CommonAlertDialogWithTitle(Context context) {
        super(context);
    }

    /**
     * Fills the dialog it makes at once; show() shows it.
     */
    public static class Builder {

        private final CommonAlertDialogWithTitle dialog;

        public Builder(Context context) {
            dialog = new CommonAlertDialogWithTitle(context);
        }

        /**
         * Sets the title (the callers spell it "Tile").
         */
        public Builder setTile(int resId) {
            dialog.setTitle(resId);
            return this;
        }

        public Builder setMessage(int resId) {
            dialog.setMessage(dialog.getContext().getString(resId));
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getString(textId),
                    (d, which) -> listener.onClick(dialog, which));
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getString(textId),
                    (d, which) -> listener.onClick(dialog, which));
            return this;
        }

        public CommonAlertDialogWithTitle show() {
            dialog.show();
            return dialog;
        }
    }
}
