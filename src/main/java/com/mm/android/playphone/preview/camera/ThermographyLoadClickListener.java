/*
 * Starts a new ThermographyLoadThread on each click, keeping the device query off the UI thread.
 */
package com.mm.android.playphone.preview.camera;

import android.view.View;

class ThermographyLoadClickListener implements View.OnClickListener {
    final PreviewFragment fragment;
    ThermographyLoadClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        new ThermographyLoadThread(this).start();
    }
}
