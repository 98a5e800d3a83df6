package com.mm.android.mobilecommon.login;

/**
 * The outcome of one login. handle is 0 when the login failed.
 */
public class LoginHandle {
    public long handle;
    public int leftLogTimes;
    public int dvrType;
    public int channelCount;
}
