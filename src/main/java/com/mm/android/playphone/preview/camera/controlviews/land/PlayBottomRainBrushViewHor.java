package com.mm.android.playphone.preview.camera.controlviews.land;

import android.content.Context;
import android.util.AttributeSet;

import app.play.core.module.R;

import com.mm.android.playphone.preview.camera.controlviews.PlayPanelView;

/**
 * The landscape wiper panel. Close resets the preview, which hides it.
 */
public class PlayBottomRainBrushViewHor extends PlayPanelView {

    public PlayBottomRainBrushViewHor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle(R.string.play_view_rain_brush);
    }
}
