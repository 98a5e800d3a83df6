package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;

import app.play.core.module.R;

/**
 * The PTZ control (types 1 to 3) over the play window.
 */
public class PlayPtzChildControlView extends PlayChildControlView {

    public PlayPtzChildControlView(Context context) {
        super(context, R.string.play_view_ptz);
    }
}
