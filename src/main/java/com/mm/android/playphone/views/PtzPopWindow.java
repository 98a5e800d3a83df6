package com.mm.android.playphone.views;

import android.content.Context;
import android.view.View;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

import com.mm.android.playphone.preview.camera.controlviews.PlayEventPoster;

/**
 * The portrait PTZ window below the top bar: the channel it steers and a button that closes it and
 * opens the PTZ control over the play window.
 */
public class PtzPopWindow extends PanelPopWindow {

    public PtzPopWindow(Context context) {
        super(context, R.string.play_view_ptz);
        // Dismissing resets the preview, which would remove a control added before it.
        panel.setAction(R.string.play_view_control, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                PlayEventPoster.post(PlayEvent.SHOW_PTZ_CONTROL, 1);
            }
        });
    }

    /**
     * Shows the channel the presenter plays now.
     */
    public void refresh() {
        panel.setInfo(panel.getContext().getString(R.string.play_view_channel, presenter.getCurrentChannel()));
    }
}
