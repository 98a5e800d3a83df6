package com.mm.android.mobilecommon.utils;

import java.nio.charset.StandardCharsets;

public class StringHelper {
    private static final int PWD_DIFFERENT = 60001;
    private static final int PWD_RULE_BROKEN = 60002;
    private static final int PWD_LENGTH_WRONG = 60003;

    /**
     * Checks a new device password and its confirmation, in this order: the two must be equal
     * (60001), 8 to 32 characters long (60003), made only of digits, letters and symbols (printable
     * ASCII other than space) with at least two of these three kinds (60002). Returns 0 when all
     * pass.
     */
    public static int checkDevPwd(String pwd, String again) {
        if (!pwd.equals(again)) {
            return PWD_DIFFERENT;
        }
        if (pwd.length() < 8 || pwd.length() > 32) {
            return PWD_LENGTH_WRONG;
        }
        boolean digit = false;
        boolean letter = false;
        boolean symbol = false;
        for (char c : pwd.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                letter = true;
            } else if (c > ' ' && c <= '~') {
                symbol = true;
            } else {
                return PWD_RULE_BROKEN;
            }
        }
        int kinds = (digit ? 1 : 0) + (letter ? 1 : 0) + (symbol ? 1 : 0);
        if (kinds < 2) {
            return PWD_RULE_BROKEN;
        }
        return 0;
    }

    /**
     * The UTF-8 text of a fixed-size device field, up to its first 0 byte.
     */
    public static String byteArray2String(byte[] bytes) {
        int length = 0;
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    /**
     * Splits a status byte into its four 2-bit fields, highest first. The last one is the init
     * status: 1 not initialised, 2 initialised.
     */
    public static byte[] getByteArray(byte b) {
        return new byte[]{(byte) ((b >> 6) & 0x03), (byte) ((b >> 4) & 0x03), (byte) ((b >> 2) & 0x03),
                (byte) (b & 0x03)};
    }
}
