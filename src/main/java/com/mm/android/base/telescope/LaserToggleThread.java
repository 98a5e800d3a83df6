/*
 * Sets the laser on the device to the opposite of the view's selected state. On the fragment's
 * handler it then hides the progress dialog and flips the view only when the device call
 * succeeded; on failure the view keeps its old state and a toast is shown.
 */
package com.mm.android.base.telescope;

import android.view.View;

import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.telescope.R;

class LaserToggleThread extends Thread {

    final SettingFragment fragment;
    final View view;

    LaserToggleThread(SettingFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        // The fragment's activity must be a DeviceHomeActivity, or this cast throws.
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(((DeviceHomeActivity) fragment.getActivity()).getDevice());
        boolean cfgResult = NetSdkHelper.LaserControl(loginHandle.handle, !view.isSelected());
        fragment.handler.post(() -> {
            fragment.dissmissProgressDialog();
            if (cfgResult) {
                view.setSelected(!view.isSelected());
            } else {
                fragment.toast(R.string.device_function_control_failed);
            }
        });
    }
}
