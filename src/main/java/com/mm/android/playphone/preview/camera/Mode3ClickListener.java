package com.mm.android.playphone.preview.camera;

import android.view.View;

class Mode3ClickListener implements View.OnClickListener {
    final PreviewFragment fragment;

    Mode3ClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads the current option first so the dialog opens on it.
     */
    public void onClick(View v) {
        new Mode3ReadThread(this).start();
    }
}
