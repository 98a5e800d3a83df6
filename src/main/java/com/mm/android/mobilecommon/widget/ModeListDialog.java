package com.mm.android.mobilecommon.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.telescope.R;

/**
 * The shape of the four mode pickers: the "title" argument above a list of rows, numbered from 1.
 * The "index" argument preselects that row; 0, -1 or any number past the rows preselects none.
 * Tapping a row closes the dialog and reports the row's number to the listener its subclass sets.
 */
abstract class ModeListDialog extends BaseDialogFragment {

    interface Listener {
        void onModeConfirm(int mode, BaseDialogFragment dialog);
    }

    Listener listener;

    /**
     * String ids of the rows, row 1 first.
     */
    abstract int[] rowTexts();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int[] texts = rowTexts();
        String[] rows = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            rows[i] = getString(texts[i]);
        }
        int index = getArguments().getInt("index");
        int checked = index >= 1 && index <= rows.length ? index - 1 : -1;
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setSingleChoiceItems(rows, checked, (dialog, which) -> {
                    dismiss();
                    listener.onModeConfirm(which + 1, this);
                })
                .setNegativeButton(R.string.common_cancel, null)
                .create();
    }
}
