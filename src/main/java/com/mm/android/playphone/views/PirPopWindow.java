package com.mm.android.playphone.views;

import android.content.Context;

import com.mm.android.playphone.preview.camera.controlviews.land.PlayBottomPIRViewHor;

/**
 * The portrait PIR window below the top bar: the PIR panel of the landscape bar.
 */
public class PirPopWindow extends PanelPopWindow {
    private final PlayBottomPIRViewHor pirPanel;

    public PirPopWindow(Context context) {
        super(new PlayBottomPIRViewHor(context, null));
        pirPanel = (PlayBottomPIRViewHor) panel;
    }

    public void setRunning(boolean running) {
        pirPanel.setRunning(running);
    }

    public void setAbility(boolean ability) {
        pirPanel.setAbility(ability);
    }

    public void reset() {
        pirPanel.reset();
    }
}
