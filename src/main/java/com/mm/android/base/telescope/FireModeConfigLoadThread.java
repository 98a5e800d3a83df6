/*
 * Reloads the telescope configuration into the SettingFragment held by the FireModeSelectListener,
 * then sends message 0 to that fragment's handler. The options are stored before the message is
 * sent, so the handler code runs after the field has been written.
 */
package com.mm.android.base.telescope;

import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;

class FireModeConfigLoadThread extends Thread {

    final FireModeSelectListener listener;

    FireModeConfigLoadThread(FireModeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LoginHandle loginHandle = LoginModule.instance().getLoginHandle(((DeviceHomeActivity) listener.fragment.getActivity()).getDevice());
        listener.fragment.telescopeOptions = NetSdkHelper.GetConfig(loginHandle.handle);
        listener.fragment.handler.obtainMessage(0).sendToTarget();
    }
}
