/*
 * Turns a choice in the shutdown-time dialog into the text of AutoCareActivity.closeTimeView,
 * which AutoCareApplyTask later parses. Item 0 writes the close label, which the apply task sends
 * as 0; items 1 to 4 write 1, 3, 10 and 30.
 */
package com.mm.android.base.telescope;

import android.content.DialogInterface;

import com.mm.android.telescope.R;

class AutoCareShutdownListener implements DialogInterface.OnClickListener {

    final AutoCareActivity activity;

    AutoCareShutdownListener(AutoCareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // An index outside 0 to 4 leaves "0", which also parses to 0.
        String valueString = "0";
        switch (which) {
            case 0:
                valueString = activity.getResources().getString(R.string.local_cfg_close);
                break;
            case 1:
                valueString = "1";
                break;
            case 2:
                valueString = "3";
                break;
            case 3:
                valueString = "10";
                break;
            case 4:
                valueString = "30";
                break;
        }
        activity.closeTimeView.setText(valueString);
    }
}
