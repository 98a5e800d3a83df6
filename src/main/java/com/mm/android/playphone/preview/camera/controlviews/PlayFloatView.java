package com.mm.android.playphone.preview.camera.controlviews;

import app.play.core.module.R;

/**
 * Holds the panels the float view over the play window can show, each with its title.
 */
public class PlayFloatView {

    public enum FloatMode {
        preset(R.string.play_view_preset),
        stream(R.string.play_view_stream),
        split(R.string.play_view_split),
        zoom(R.string.play_view_zoom),
        rotate(R.string.play_view_rotate),
        netadapt(R.string.play_view_net_adapt),
        color(R.string.play_view_colour);

        final int titleRes;

        FloatMode(int titleRes) {
            this.titleRes = titleRes;
        }
    }
}
