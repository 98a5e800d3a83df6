package com.mm.android.playmodule.helper;

public class PlayConstants {
    /**
     * How long the page tips stay up, in ms.
     */
    public static final long PAGE_TIPS_DURATION = 3000;
}
