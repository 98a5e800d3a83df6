/*
 * Starts a new PaletteReadThread on each click, so the device read runs off the UI thread.
 */
package com.mm.android.playphone.preview.camera;

import android.view.View;

class PaletteClickListener implements View.OnClickListener {
    final PreviewFragment fragment;

    PaletteClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        new PaletteReadThread(this).start();
    }
}
