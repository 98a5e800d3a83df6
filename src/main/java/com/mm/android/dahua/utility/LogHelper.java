package com.mm.android.dahua.utility;

import app.logging.LogHelper2;

/**
 * The name the callers use for LogHelper2; both levels go to LogHelper2.logInfo.
 */
public class LogHelper extends LogHelper2 {

    public static void i(String tag, String msg, Throwable e) {
        logInfo(tag, msg, e);
    }

    public static void d(String tag, String msg, Throwable e) {
        logInfo(tag, msg, e);
    }
}
