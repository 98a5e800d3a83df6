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

    public static class Builder {

        private final Context context;
        private int title;
        private int message;
        private boolean cancelable = true;
        private int positiveText;
        private OnClickListener positiveListener;
        private int negativeText;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Sets the title (the callers spell it "Tile").
         */
        public Builder setTile(int resId) {
            title = resId;
            return this;
        }

        public Builder setMessage(int resId) {
            message = resId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            positiveText = textId;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            negativeText = textId;
            negativeListener = listener;
            return this;
        }

        public CommonAlertDialogWithTitle show() {
            final CommonAlertDialogWithTitle dialog = new CommonAlertDialogWithTitle(context);
            dialog.setTitle(title);
            dialog.setMessage(context.getString(message));
            dialog.setCancelable(cancelable);
            if (positiveText != 0) {
                dialog.setButton(BUTTON_POSITIVE, context.getString(positiveText),
                        (d, which) -> positiveListener.onClick(dialog, which));
            }
            if (negativeText != 0) {
                dialog.setButton(BUTTON_NEGATIVE, context.getString(negativeText),
                        (d, which) -> negativeListener.onClick(dialog, which));
            }
            dialog.show();
            return dialog;
        }
    }
}
