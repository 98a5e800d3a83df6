/*
 * Hands out one shared factory that builds the preview fragment, passing the caller's arguments
 * Bundle straight to PreviewFragment.newInstance.
 */
package com.feature.app.preview;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mm.android.playphone.preview.camera.PreviewFragment;

/**
 * Makes the preview screen.
 */
public class PreviewModule {
    private static final PreviewModule INSTANCE = new PreviewModule();

    public static PreviewModule instance() {
        return INSTANCE;
    }

    /**
     * args: "device" and the "play_param" keys.
     */
    public Fragment createPreviewFragment(Bundle args) {
        return PreviewFragment.newInstance(args);
    }
}
