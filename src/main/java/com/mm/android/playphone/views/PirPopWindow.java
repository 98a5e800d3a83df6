package com.mm.android.playphone.views;

import android.content.Context;

import app.play.core.module.R;

/**
 * The portrait PIR window below the top bar: whether the PIR runs, or that the device has none.
 */
public class PirPopWindow extends PanelPopWindow {
    boolean running;
    boolean ability = true;

    public PirPopWindow(Context context) {
        super(context, R.string.play_view_pir);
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
        panel.setInfo(panel.getContext().getString(!ability ? R.string.play_view_pir_unsupported
                : running ? R.string.play_view_pir_running : R.string.play_view_pir_stopped));
    }
}
