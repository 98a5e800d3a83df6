package com.mm.android.playphone.preview.camera;

import android.view.View;

import app.res.play.values.ViewIds;

class Mode2ClickListener implements View.OnClickListener {
    final PreviewFragment fragment;
    Mode2ClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        // Maps the tapped item to the option value sent to the device
        int mode = 0;
        // Any other view id leaves mode at 0.
        if (v.getId() == ViewIds.detail_2_1) {
            mode = 1;
        } else if (v.getId() == ViewIds.detail_2_2) {
            mode = 3;
        } else if (v.getId() == ViewIds.detail_2_3) {
            mode = 6;
        } else if (v.getId() == ViewIds.detail_2_4) {
            mode = 19;
        }
        // No write when the cached option already matches, so picking the current item only closes
        // the panel.
        if (this.fragment.thermographyOptions1 != mode) {
            new Mode2ApplyThread(this, mode).start();
        }
        // The panel closes right away, before the write finishes; the result arrives later as a
        // toast.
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
