/*
 * Sends the auto-shutdown and auto-sleep values shown on AutoCareActivity to the device, then
 * posts the outcome to the activity's messageHandler. Both values are read from the two text
 * views, which the shutdown and sleep dialog listeners fill. Each call is made even if the other
 * one fails.
 */
package com.mm.android.base.telescope;

import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.telescope.R;

class AutoCareApplyTask implements Runnable {

    final AutoCareActivity activity;

    AutoCareApplyTask(AutoCareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The handle is looked up for activity.device, so that field must be set before the task
        // runs.
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(activity.device);
        // the "close" label stands for 0
        boolean cfgShutDownResult = NetSdkHelper.AutoShutdownControl(loginHandle.handle,
                activity.getResources().getString(R.string.local_cfg_close).equals(activity.closeTimeView.getText().toString()) ?
                        0 : Integer.parseInt(activity.closeTimeView.getText().toString()));
        // The same mapping as above with the condition written the other way round: the close
        // label gives 0, and any other text must parse as an integer, such as "10", or parseInt
        // throws.
        boolean cfgSleepResult = NetSdkHelper.AutoSleepControl(loginHandle.handle,
                !activity.getResources().getString(R.string.local_cfg_close).equals(activity.sleepTimeView.getText().toString()) ?
                        Integer.parseInt(activity.sleepTimeView.getText().toString()) : 0);
        activity.messageHandler.post(() -> {
            activity.dismissProgressDialog();
            // The toast reports success and the screen closes only when both device calls succeed;
            // otherwise the screen stays open for another try.
            if (cfgShutDownResult && cfgSleepResult) {
                activity.showToast(R.string.mobile_common_bec_operate_success);
                activity.finish();
            } else {
                activity.showToast(R.string.device_function_control_failed);
            }
        });
    }
}
