// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

/**
 * Error codes read through INetSDK.GetLastError. A failed call sets one; a successful call leaves
 * the last one as it was.
 */
public class FinalVar {
    public static final int NET_NOERROR = 0;
    /** Unknown login, play or search handle. */
    public static final int NET_INVALID_HANDLE = 1;
    /** Unknown query or control type. */
    public static final int NET_ILLEGAL_PARAM = 2;
    /** No such channel. */
    public static final int NET_ILLEGAL_CHANNEL = 3;
    /** Unknown config name or config type. */
    public static final int NET_ERROR_GETCFG_NAME = 4;
    /** Config text that can't be read, or that does not fit the buffer. */
    public static final int NET_ERROR_PARSE_DATA = 5;
    public static final int NET_LOGIN_ERROR_PASSWORD = 6;
    public static final int NET_LOGIN_ERROR_USER = 7;
    /** The telescope has no account yet (login before device init). */
    public static final int NET_NO_INIT = 8;
    /** Device init on a telescope that already has its account. */
    public static final int NET_ALREADY_INIT = 9;
    /** Device init for a MAC (or IP) that is not the telescope's. */
    public static final int NET_NO_DEVICE = 10;
    /** The telescope's live stream is not available. */
    public static final int NET_RENDER_OPEN_ERROR = 11;
    /** The telescope is locked and refuses to play. */
    public static final int NET_DEVICE_LOCKED = 12;
}
