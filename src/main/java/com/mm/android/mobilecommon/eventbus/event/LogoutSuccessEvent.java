/*
 * A BaseEvent whose code is always the string logout_success.
 */
package com.mm.android.mobilecommon.eventbus.event;

public class LogoutSuccessEvent extends BaseEvent {
    public LogoutSuccessEvent() {
        super("logout_success");
    }
}
