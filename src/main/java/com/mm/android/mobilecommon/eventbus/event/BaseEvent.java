package com.mm.android.mobilecommon.eventbus.event;

/**
 * An event posted on EventBus; the code tells what happened.
 */
public class BaseEvent {
    private String code;

    public BaseEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
