package com.mm.android.mobilecommon.widget;

import com.mm.android.telescope.R;

/**
 * Picks the scene mode. Rows 1 to 3 stand for the device's scene modes 0 to 2; "index" 0
 * preselects none.
 */
public class SceneModeSelectDialog extends ModeListDialog {

    public interface SceneModeSelectListener extends Listener {
    }

    public void setModeSelectListener(SceneModeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    int[] rowTexts() {
        return new int[]{
                R.string.ui_scene_1,
                R.string.ui_scene_2,
                R.string.ui_scene_3
        };
    }
}
