package com.mm.android.playphone.preview.camera.controlviews;

/**
 * Holds the modes of the centre control area; the preview shows them on its bottom bar.
 */
public class PlayCenterControlView {

    public enum CenterMode {
        pir
    }
}
