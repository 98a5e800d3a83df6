package com.mm.android.mobilecommon.utils;

import android.content.Context;

public class UIUtils {

    /**
     * 2 dp on a density 3 screen gives 6 px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The system's status bar height in px, or 0 when the system does not name one.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
