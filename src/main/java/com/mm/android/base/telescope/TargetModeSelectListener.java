/*
 * Applies a target mode confirmed in ModeSelectDialog. The index is mapped by
 * fragment.indexToValue and sent to the device on a new thread. On success the handler shows the
 * progress dialog again and starts TargetModeConfigLoadThread, which reloads the configuration and
 * signals message 0. On failure it only shows a toast. The dialogFragment argument is not used.
 */
package com.mm.android.base.telescope;

import com.mm.android.mobilecommon.base.BaseDialogFragment;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.mobilecommon.widget.ModeSelectDialog;
import com.mm.android.telescope.R;

class TargetModeSelectListener implements ModeSelectDialog.ModeSelectListener {

    final SettingFragment fragment;

    TargetModeSelectListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onModeConfirm(final int mode, BaseDialogFragment dialogFragment) {
        new Thread() {
            @Override
            public void run() {
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(((DeviceHomeActivity) fragment.getActivity()).getDevice());
                // mode is the dialog's item index, not the device value; indexToValue converts one
                // to the other.
                boolean cfgResult = NetSdkHelper.TargetModeControl(loginHandle.handle, fragment.indexToValue(mode));
                fragment.handler.post(() -> {
                    fragment.dissmissProgressDialog();
                    if (cfgResult) {
                        // reload the configuration to refresh the shown mode
                        fragment.showProgressDialog(R.layout.common_progressdialog_layout);
                        new TargetModeConfigLoadThread(TargetModeSelectListener.this).start();
                    } else {
                        fragment.toast(R.string.device_function_control_failed);
                    }
                });
            }
        }.start();
    }
}
