package com.mm.android.playmodule.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.widget.PopupWindow;

import app.play.core.provider.ProviderHub;

import com.mm.android.playphone.views.PirPopWindow;
import com.mm.android.playphone.views.PtzPopWindow;
import com.mm.android.playphone.views.RainBrushPopWindow;

/**
 * Makes the preview's pop windows.
 */
public class PopWindowFactory {

    public enum PopWindowType {
        pir,
        ptz,
        rainbrush
    }

    /**
     * A focusable window takes the key events and closes on a touch outside it.
     */
    public PopupWindow create(Context context, PopWindowType type, boolean focusable,
                              PopupWindow.OnDismissListener dismissListener) {
        PopupWindow window;
        switch (type) {
            case pir:
                window = new PirPopWindow(context);
                break;
            case ptz:
                window = new PtzPopWindow(context);
                break;
            default:
                window = new RainBrushPopWindow(context);
                break;
        }
        window.setFocusable(focusable);
        window.setOnDismissListener(dismissListener);
        return window;
    }

    /**
     * Hands the orientation back as the preview's onResume does: phones follow the sensor, pads
     * keep theirs.
     */
    public void restoreOrientation(Activity activity) {
        if (!ProviderHub.getConfigProvider().isPadMode()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
