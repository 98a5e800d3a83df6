/*
 * An EventBus event whose code is one of the three action strings below, with an optional Bundle
 * for that action's extras. The poster builds the event with the code, then calls setBundle before
 * posting it.
 */
package com.mm.android.mobilecommon.dmss.event;

import android.os.Bundle;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/**
 * DEVICE_PWD_MODIFY carries "deviceId" (int) and "devPassword" (String); SIREN_LIGHT_MSG_RECEIVED
 * carries "msgType" and "did" (both String).
 */
public class DMSSCommonEvent extends BaseEvent {
    public static final String LIST_REFRESH_ACTION = "list_refresh_action";
    public static final String DEVICE_PWD_MODIFY = "device_pwd_modify";
    public static final String SIREN_LIGHT_MSG_RECEIVED = "siren_light_msg_received";

    /**
     * Stays null until setBundle is called, so a receiver must check for null before reading
     * extras.
     */
    private Bundle bundle;

    public DMSSCommonEvent(String code) {
        super(code);
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
