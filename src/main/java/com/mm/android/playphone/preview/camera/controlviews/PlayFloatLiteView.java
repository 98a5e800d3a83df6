package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.play.core.module.R;
import app.play.core.module.event.PlayEvent;

/**
 * The panel floating over the play window; it shows one FloatMode at a time. Close resets the
 * preview, which hides it.
 */
public class PlayFloatLiteView extends PlayPanelView {
    PlayFloatView.FloatMode mode;

    public PlayFloatLiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayEventPoster.post(PlayEvent.RESET_CONTROLS);
            }
        });
    }

    public void show(PlayFloatView.FloatMode mode) {
        this.mode = mode;
        switch (mode) {
            case preset:
                setTitle(R.string.play_view_preset);
                break;
            case stream:
                setTitle(R.string.play_view_stream);
                break;
            case split:
                setTitle(R.string.play_view_split);
                break;
            case zoom:
                setTitle(R.string.play_view_zoom);
                break;
            case rotate:
                setTitle(R.string.play_view_rotate);
                break;
            case netadapt:
                setTitle(R.string.play_view_net_adapt);
                break;
            case color:
                setTitle(R.string.play_view_colour);
                break;
        }
        setVisibility(VISIBLE);
    }

    /**
     * Hides the panel only if it shows this mode.
     */
    public void hide(PlayFloatView.FloatMode mode) {
        if (this.mode == mode) {
            hideAll();
        }
    }

    public void hideAll() {
        mode = null;
        setVisibility(GONE);
    }
}
