/*
 * Handles a tap on one of the four palette items in the setting detail panel. It turns the item
 * into an option value and writes it on a background thread only when it differs from the cached
 * colorization. Whether or not a write starts, it then closes the panel.
 */
package com.mm.android.playphone.preview.camera;

import android.view.View;

import app.play.core.module.R;

class PaletteOptionClickListener implements View.OnClickListener {
    final PreviewFragment fragment;
    PaletteOptionClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        // Maps the tapped item to the option value sent to the device
        int mode = 0;
        if (v.getId() == R.id.detail_2_1) {
            mode = 1;
        } else if (v.getId() == R.id.detail_2_2) {
            mode = 3;
        } else if (v.getId() == R.id.detail_2_3) {
            mode = 6;
        } else if (v.getId() == R.id.detail_2_4) {
            mode = 19;
        }
        // For example, tapping detail_2_3 gives 6; if colorization is already 6, no thread starts.
        // Any other id keeps 0 and is compared the same way.
        if (this.fragment.colorization != mode) {
            new PaletteOptionApplyThread(this, mode).start();
        }
        // The panel closes right away, before the write finishes; its outcome shows later as a
        // toast.
        this.fragment.settingDetailLayout.setVisibility(View.GONE);
        this.fragment.settingDetailLayoutBg.setVisibility(View.GONE);
        this.fragment.landBottomControlView.restore();
        this.fragment.settingDetailView.setVisibility(View.VISIBLE);
    }
}
