package com.mm.android.mobilecommon.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import com.mm.android.telescope.R;

/**
 * The one progress dialog of a BaseActivity or BaseFragment. Both calls may come from a worker
 * thread; they then run on the main thread, in the order they were made.
 */
final class ProgressDialogHolder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Dialog dialog;

    /**
     * Shows layoutRes as a dialog, replacing one already shown. A textRes other than 0 goes into
     * the layout's ui_progress_message text.
     */
    void show(final Context context, final int layoutRes, final int textRes, final boolean cancelable) {
        runOnMain(() -> {
            dismissNow();
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutRes);
            if (textRes != 0) {
                ((TextView) dialog.findViewById(R.id.ui_progress_message)).setText(textRes);
            }
            dialog.setCancelable(cancelable);
            dialog.show();
        });
    }

    /**
     * Closes the dialog if one is shown.
     */
    void dismiss() {
        runOnMain(this::dismissNow);
    }

    private void dismissNow() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
