package com.mm.android.playphone.preview.camera.controlviews;

import android.os.Bundle;

import app.play.core.module.event.PlayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the play events the control buttons send to the preview on EventBus.
 */
public final class PlayEventPoster {

    public static void post(String code) {
        EventBus.getDefault().post(new PlayEvent(code));
    }

    /**
     * The preview reads param under "integer_param".
     */
    public static void post(String code, int param) {
        PlayEvent event = new PlayEvent(code);
        Bundle bundle = new Bundle();
        bundle.putInt("integer_param", param);
        event.setBundle(bundle);
        EventBus.getDefault().post(event);
    }
}
