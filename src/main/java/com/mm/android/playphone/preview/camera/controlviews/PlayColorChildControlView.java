package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;

import app.play.core.module.R;

/**
 * The colour control (types 4 to 7) over the play window.
 */
public class PlayColorChildControlView extends PlayChildControlView {

    public PlayColorChildControlView(Context context) {
        super(context, R.string.play_view_colour);
    }
}
