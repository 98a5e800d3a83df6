package com.mm.android.playphone.preview.camera;

import android.view.View;

import app.res.play.values.ViewIds;

class Mode1ClickListener implements View.OnClickListener {
    final PreviewFragment fragment;
    Mode1ClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        // Maps the tapped item to the option value sent to the device
        int mode = 0;
        // An unmatched view id sends 0 unless the cached value is already 0.
        if (v.getId() == ViewIds.detail_1_1) {
            mode = 1;
        } else if (v.getId() == ViewIds.detail_1_2) {
            mode = 2;
        } else if (v.getId() == ViewIds.detail_1_3) {
            mode = 3;
        } else if (v.getId() == ViewIds.detail_1_4) {
            mode = 4;
        }
        // Compared with thermographyOptions2, the field Mode1ApplyResultRunnable updates; an equal
        // value sends nothing.
        if (this.fragment.thermographyOptions2 != mode) {
            new Mode1ApplyThread(this, mode).start();
        }
        // The panel hides at once; the write result is reported later by toast.
        PreviewFragment previewFragment = this.fragment;
        previewFragment.settingDetailLayout.setVisibility(View.GONE);
        previewFragment = this.fragment;
        previewFragment.settingDetailLayoutBg.setVisibility(View.GONE);
        previewFragment = this.fragment;
        previewFragment.landBottomControlView.restore();
        previewFragment = this.fragment;
        previewFragment.settingDetailView.setVisibility(View.VISIBLE);
    }
}
