package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

/**
 * The portrait picture panel below the play window. Its colour button opens the colour control
 * over the play window and stays marked until reset; close resets the preview.
 */
public class PlayBottomConfigView extends PlayPanelView {

    public PlayBottomConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle(R.string.play_view_config);
        setAction(R.string.play_view_colour, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayEventPoster.post(PlayEvent.SHOW_COLOR_CONTROL, 4);
                actionButton.setSelected(true);
            }
        });
    }

    public void reset() {
        actionButton.setSelected(false);
    }
}
