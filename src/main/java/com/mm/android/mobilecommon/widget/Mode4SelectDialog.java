package com.mm.android.mobilecommon.widget;

import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.telescope.R;

/**
 * Picks the digital zoom level. Rows 1 to 4 are the levels GetThermographyOptions2 reads and
 * SetThermographyOptions2 writes; "index" -1 (read failed) preselects none.
 */
public class Mode4SelectDialog extends ModeListDialog {

    public interface Mode4SelectListener {
        void onModeConfirm(int mode, BaseDialogFragment dialog);
    }

    private Mode4SelectListener listener;

    public void setModeSelectListener(Mode4SelectListener listener) {
        this.listener = listener;
    }

    @Override
    int[] rowTexts() {
        return new int[]{
                R.string.ui_zoom_1,
                R.string.ui_zoom_2,
                R.string.ui_zoom_3,
                R.string.ui_zoom_4
        };
    }

    @Override
    void onRowPicked(int row) {
        listener.onModeConfirm(row, this);
    }
}
