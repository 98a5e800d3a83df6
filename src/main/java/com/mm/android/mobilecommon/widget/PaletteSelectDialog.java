package com.mm.android.mobilecommon.widget;

import com.mm.android.telescope.R;

/**
 * Picks the pseudo-colour palette. Rows 1 to 4 are the positions the preview maps to device
 * values (mapIndexToColorization); "index" 0 preselects none.
 */
public class PaletteSelectDialog extends ModeListDialog {

    public interface PaletteSelectListener extends Listener {
    }

    public void setModeSelectListener(PaletteSelectListener listener) {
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
