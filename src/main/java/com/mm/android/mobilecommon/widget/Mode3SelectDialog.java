package com.mm.android.mobilecommon.widget;

import com.mm.android.telescope.R;

/**
 * Picks the pseudo-colour palette. Rows 1 to 4 are the positions the preview maps to device
 * values (mapPaletteToIndex); "index" 0 preselects none.
 */
public class Mode3SelectDialog extends ModeListDialog {

    public interface Mode3SelectListener extends Listener {
    }

    public void setModeSelectListener(Mode3SelectListener listener) {
        this.listener = listener;
    }

    @Override
    int[] rowTexts() {
        return new int[]{
                R.string.ui_palette_1,
                R.string.ui_palette_2,
                R.string.ui_palette_3,
                R.string.ui_palette_4
        };
    }
}
