package com.mm.android.playphone.preview.camera.controlviews.land;

import android.content.Context;
import android.util.AttributeSet;

import app.play.core.module.R;

import com.mm.android.playphone.preview.camera.controlviews.PlayPanelView;

/**
 * The PIR panel of the landscape bar and of the portrait PIR window: whether the PIR runs, or that
 * the device has none. Close resets the preview, which hides it.
 */
public class PlayBottomPIRViewHor extends PlayPanelView {
    boolean running;
    boolean ability = true;

    public PlayBottomPIRViewHor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTitle(R.string.play_view_pir);
        showStatus();
    }

    public void setRunning(boolean running) {
        this.running = running;
        showStatus();
    }

    public void setAbility(boolean ability) {
        this.ability = ability;
        showStatus();
    }

    public void reset() {
        running = false;
        showStatus();
    }

    private void showStatus() {
        setInfo(getContext().getString(!ability ? R.string.play_view_pir_unsupported
                : running ? R.string.play_view_pir_running : R.string.play_view_pir_stopped));
    }
}
