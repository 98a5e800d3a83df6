package com.mm.android.mobilecommon.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message with up to two buttons. A button click calls its listener with (dialog, which), which
 * being DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, and then the dialog closes itself.
 */
public class CommonAlertDialog extends AlertDialog {

    public interface OnClickListener {
        void onClick(CommonAlertDialog dialog, int which);
    }

    CommonAlertDialog(Context context) {
        super(context);
    }

    /**
     * Fills the dialog it makes at once; show() shows it.
     */
    public static class Builder {

        private final CommonAlertDialog dialog;

        public Builder(Context context) {
            dialog = new CommonAlertDialog(context);
        }

        public Builder setMessage(int resId) {
            dialog.setMessage(dialog.getContext().getString(resId));
            return this;
        }

        public Builder setMessage(String text) {
            dialog.setMessage(text);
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

        public CommonAlertDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
