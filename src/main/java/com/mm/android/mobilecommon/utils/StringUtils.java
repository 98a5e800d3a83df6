/*
 * isNullOrEmpty is true for null or a string of length 0.
 */
package com.mm.android.mobilecommon.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
