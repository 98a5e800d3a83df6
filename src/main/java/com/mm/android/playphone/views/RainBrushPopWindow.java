package com.mm.android.playphone.views;

import android.content.Context;

import app.play.core.module.R;

/**
 * The portrait wiper window below the top bar.
 */
public class RainBrushPopWindow extends PanelPopWindow {

    public RainBrushPopWindow(Context context) {
        super(context, R.string.play_view_rain_brush);
    }
}
