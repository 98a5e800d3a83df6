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

    public static class Builder {

        private final Context context;
        private CharSequence message;
        private boolean cancelable = true;
        private int positiveText;
        private OnClickListener positiveListener;
        private int negativeText;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int resId) {
            message = context.getString(resId);
            return this;
        }

        public Builder setMessage(String text) {
            message = text;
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

        public CommonAlertDialog show() {
            final CommonAlertDialog dialog = new CommonAlertDialog(context);
            dialog.setMessage(message);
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
