package com.mm.android.playphone.preview.camera;

import android.view.View;

import app.play.core.module.R;

class ZoomOptionClickListener implements View.OnClickListener {
    final PreviewFragment fragment;
    ZoomOptionClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        // Maps the tapped item to the option value sent to the device
        int mode = 0;
        // An unmatched view id sends 0 unless the cached value is already 0.
        if (v.getId() == R.id.detail_1_1) {
            mode = 1;
        } else if (v.getId() == R.id.detail_1_2) {
            mode = 2;
        } else if (v.getId() == R.id.detail_1_3) {
            mode = 3;
        } else if (v.getId() == R.id.detail_1_4) {
            mode = 4;
        }
        // Compared with zoomLevel, the field ZoomOptionApplyResultRunnable updates; an equal
        // value sends nothing.
        if (this.fragment.zoomLevel != mode) {
            new ZoomOptionApplyThread(this, mode).start();
        }
        // The panel hides at once; the write result is reported later by toast.
        this.fragment.settingDetailLayout.setVisibility(View.GONE);
        this.fragment.settingDetailLayoutBg.setVisibility(View.GONE);
        this.fragment.landBottomControlView.restore();
        this.fragment.settingDetailView.setVisibility(View.VISIBLE);
    }
}
