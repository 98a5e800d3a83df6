/*
 * Sends the range mode index chosen in CeJuModeActivity to the device and, for index 3, a custom
 * height taken from distanceInput as well. The outcome is posted to the activity's handler. That
 * handler hides the progress dialog and then either shows success, sets RESULT_OK and finishes, or
 * shows a failure toast. With index 3 the height call's result decides, because that call runs
 * only after the mode call has succeeded.
 */
package com.mm.android.base.telescope;

import android.app.Activity;

import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.telescope.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class RangeHeightSetThread extends Thread {

    final CeJuModeActivity activity;

    RangeHeightSetThread(CeJuModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(activity.device);
        boolean rangeCfgResult = NetSdkHelper.RangeModeControl(loginHandle.handle , activity.getSelectedIndex());
        // index 3 also sends the custom height, rounded to one decimal and passed in tenths
        if(rangeCfgResult && activity.getSelectedIndex() == 3) {
            // distanceInput must hold text that Float.valueOf can parse, such as "12.34"; empty or
            // non-numeric text throws NumberFormatException.
            float distance = Float.valueOf(activity.distanceInput.getText().toString());
            // Locale.US symbols keep the decimal separator a dot in any device locale, so
            // Float.valueOf can parse the formatted string back.
            DecimalFormat decimalFormat = new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US));
            String roundedDistance = decimalFormat.format(distance);
            // Example: 12.34 formats as "12.3", and 12.3 times 10, cast to int, sends 123.
            boolean customHeightCfgResult = NetSdkHelper.CustomHeightControl(loginHandle.handle, (int)(Float.valueOf(roundedDistance) * 10));
            activity.handler.post(() -> {
                activity.dismissProgressDialog();
                if (customHeightCfgResult) {
                    activity.showToast(R.string.mobile_common_bec_operate_success);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.showToast(R.string.device_function_control_failed);
                }
            });
        } else {
            // Reached for every index other than 3, and also when the mode call failed, so the
            // mode call's result alone decides.
            activity.handler.post(() -> {
                activity.dismissProgressDialog();
                if (rangeCfgResult) {
                    activity.showToast(R.string.mobile_common_bec_operate_success);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.showToast(R.string.device_function_control_failed);
                }
            });
        }
    }
}
