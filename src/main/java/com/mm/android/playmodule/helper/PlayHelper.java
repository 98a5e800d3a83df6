package com.mm.android.playmodule.helper;

/**
 * The play screen's modes.
 */
public class PlayHelper {

    public enum ScreenMode {
        land, port
    }

    /**
     * How the screen was opened: common from a device, the push types from an alarm message.
     */
    public enum PlayDeviceType {
        common, alarmbox, common_push, alarmbox_push
    }

    /**
     * What touches on the play window do: common selects and moves windows, fisheye turns the
     * picture, ptz steers the camera.
     */
    public enum WindowMode {
        common, fisheye, ptz
    }

    /**
     * page_resume: the screen came back; page_turn: a swipe turned the page.
     */
    public enum PageChangeType {
        page_resume, page_turn
    }

    public enum TalkMode {
        channel
    }
}
