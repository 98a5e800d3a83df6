package com.mm.android.playphone.preview.camera.controlviews.land;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

import com.mm.android.playphone.preview.camera.controlviews.PlayEventPoster;
import com.mm.android.playphone.preview.camera.controlviews.PlayPanelView;

/**
 * The landscape wiper panel. Close resets the preview, which hides it.
 */
public class PlayBottomRainBrushViewHor extends PlayPanelView {

    public PlayBottomRainBrushViewHor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle(R.string.play_view_rain_brush);
        setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayEventPoster.post(PlayEvent.RESET_CONTROLS);
            }
        });
    }
}
