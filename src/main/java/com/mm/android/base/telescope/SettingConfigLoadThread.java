/*
 * Fetches the telescope configuration for the DeviceHomeActivity's device, stores it in
 * fragment.telescopeOptions, and sends message 1 to the fragment's handler. The mode reload
 * threads send 0, so the handler can treat this load apart from theirs.
 */
package com.mm.android.base.telescope;

import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class SettingConfigLoadThread extends Thread {

    final SettingFragment fragment;

    SettingConfigLoadThread(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(((DeviceHomeActivity) fragment.getActivity()).getDevice());
        fragment.telescopeOptions = NetSdkHelper.GetConfig(loginHandle.handle);
        fragment.handler.obtainMessage(1).sendToTarget();
    }
}
