/*
 * Fetches the telescope configuration for the DeviceHomeActivity's device and stores it in
 * SystemFragment.telescopeOptions. It then sends message 0 so the fragment's handler can act on
 * the loaded options.
 */
package com.mm.android.base.telescope;

import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class SystemConfigLoadThread extends Thread {

    final SystemFragment fragment;

    SystemConfigLoadThread(SystemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment's activity must be a DeviceHomeActivity, or this cast throws.
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(((DeviceHomeActivity) fragment.getActivity()).getDevice());
        fragment.telescopeOptions = NetSdkHelper.GetConfig(loginHandle.handle);
        fragment.handler.obtainMessage(0).sendToTarget();
    }
}
