package com.mm.android.playphone.preview.camera.controlviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The panel floating over the play window; it shows one FloatMode at a time. Close resets the
 * preview, which hides it.
 */
public class PlayFloatLiteView extends PlayPanelView {
    PlayFloatView.FloatMode mode;

    public PlayFloatLiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void show(PlayFloatView.FloatMode mode) {
        this.mode = mode;
        setTitle(mode.titleRes);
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
