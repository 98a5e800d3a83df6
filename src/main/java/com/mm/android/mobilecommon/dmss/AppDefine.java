/*
 * App-wide constants; PlayType has a single value, preview.
 */
package com.mm.android.mobilecommon.dmss;

public class AppDefine {

    public enum PlayType {
        preview
    }
}
