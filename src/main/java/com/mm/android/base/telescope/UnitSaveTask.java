/*
 * Sends the unit code from UnitSettingActivity.getSelectedUnit to the device, using the login
 * handle for activity.device. It then posts to the activity's uiHandler, which hides the progress
 * dialog and either shows a success toast and finishes or shows a failure toast.
 */
package com.mm.android.base.telescope;

import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.telescope.R;

/**
 * Sends the unit marked in UnitSettingActivity: 0 for metre, 1 for yard, or -1 when neither is
 * marked.
 */
class UnitSaveTask implements Runnable {

    final UnitSettingActivity activity;

    UnitSaveTask(UnitSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(activity.device);
        boolean cfgResult = NetSdkHelper.RangeUnitModeControl(loginHandle.handle, activity.getSelectedUnit());
        // The screen closes only on success, so after a failure the user can change the choice and
        // save again.
        activity.uiHandler.post(() -> {
            activity.dismissProgressDialog();
            if (cfgResult) {
                activity.showToast(R.string.mobile_common_bec_operate_success);
                activity.finish();
            } else {
                activity.showToast(R.string.device_function_control_failed);
            }
        });
    }
}
