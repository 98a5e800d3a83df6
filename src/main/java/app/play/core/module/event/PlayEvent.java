/*
 * Names the codes a play-screen event can carry and lets a Bundle travel with the code. A sender
 * builds a PlayEvent from one of the constants and posts it. PlayProvider.addChannels posts
 * FAVORITE_SUCCESS without a bundle, so a receiver must allow getBundle to return null.
 */
package app.play.core.module.event;

import android.os.Bundle;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

/**
 * An event of the play screen, posted on the default EventBus. Codes that carry a number put it
 * in the bundle under "integer_param".
 */
public class PlayEvent extends BaseEvent {
    public static final String SHOW_CENTER_MENU = "show_center_menu";
    public static final String SHOW_STREAM = "show_stream";
    public static final String SHOW_SPLIT = "show_split";
    public static final String SHOW_ZOOM = "show_zoom";
    public static final String SHOW_ROTATE = "show_rotate";
    public static final String SHOW_NET_ADAPT = "show_net_adapt";
    public static final String QUICK_ACTION = "quick_action";
    public static final String CHANGE_DIVISION = "change_division";
    public static final String SHOW_FAVORITE = "show_favorite";
    public static final String COLLAPSE_CONTROLS = "collapse_controls";
    public static final String OPEN_TALK = "open_talk";
    public static final String SHOW_PTZ = "show_ptz";
    public static final String SHOW_PTZ_CONTROL = "show_ptz_control";
    public static final String SHOW_ZOOM_CONTROL = "show_zoom_control";
    public static final String SHOW_CHILD_CONTROL = "show_child_control";
    public static final String SHOW_COLOR_CONTROL = "show_color_control";
    public static final String HIDE_FISHEYE_CONTROL = "hide_fisheye_control";
    public static final String HIDE_CHILD_CONTROLS = "hide_child_controls";
    public static final String RESET_CONTROLS = "reset_controls";
    public static final String SHOW_CONFIG = "show_config";
    public static final String SHOW_RAIN_BRUSH = "show_rain_brush";
    public static final String SHOW_PIR = "show_pir";
    public static final String FAVORITE_SUCCESS = "favorite_success";

    /**
     * Null until setBundle is called; the constructor leaves it unset.
     */
    private Bundle bundle;

    public PlayEvent(String code) {
        super(code);
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * The reference is stored as given, so a change the sender makes to the Bundle after posting
     * is seen by receivers.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
