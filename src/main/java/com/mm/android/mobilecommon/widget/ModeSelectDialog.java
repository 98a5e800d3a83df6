package com.mm.android.mobilecommon.widget;

import com.mm.android.telescope.R;

/**
 * Picks a fire or target mark level. Rows: 1 high, 2 middle, 3 low, 4 off (the order of
 * SettingFragment.toSelectIndex / indexToValue); "index" 0 preselects none.
 */
public class ModeSelectDialog extends ModeListDialog {

    public interface ModeSelectListener extends Listener {
    }

    public void setModeSelectListener(ModeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    int[] rowTexts() {
        return new int[]{
                R.string.home_setting_target_high,
                R.string.home_setting_target_middle,
                R.string.home_setting_target_low,
                R.string.home_setting_target_off
        };
    }
}
