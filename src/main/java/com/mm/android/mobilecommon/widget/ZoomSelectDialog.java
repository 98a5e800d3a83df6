package com.mm.android.mobilecommon.widget;

import com.mm.android.telescope.R;

/**
 * Picks the digital zoom level. Rows 1 to 4 are the levels GetThermographyOptions2 reads and
 * SetThermographyOptions2 writes; "index" -1 (read failed) preselects none.
 */
public class ZoomSelectDialog extends ModeListDialog {

    public interface ZoomSelectListener extends Listener {
    }

    public void setModeSelectListener(ZoomSelectListener listener) {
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
}
