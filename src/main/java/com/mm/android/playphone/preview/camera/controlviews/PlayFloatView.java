package com.mm.android.playphone.preview.camera.controlviews;

/**
 * Holds the panels the float view over the play window can show.
 */
public class PlayFloatView {

    public enum FloatMode {
        preset,
        stream,
        split,
        zoom,
        rotate,
        netadapt,
        color
    }
}
