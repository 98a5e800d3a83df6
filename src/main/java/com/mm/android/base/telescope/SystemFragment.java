/*
 * Shows the system page for the device held by the hosting DeviceHomeActivity: version, auto-care
 * and unit screens, the display mode, logout and device reset. onCreateView reads the telescope
 * options on a worker thread and posts what 0. The handler then shows the current screen mode and
 * binds every click listener, so the page does not respond until that read returns. The
 * screen-switch and reset commands run on their own threads and post their results back with
 * handler.post, which also closes the progress dialog. telescopeOptions is written by worker
 * threads, read on the handler's thread, and null after a failed read.
 */
package com.mm.android.base.telescope;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.company.NetSDK.NET_CFG_TELESCOPE_OPTIONS_INFO;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.dialog.CommonAlertDialogWithTitle;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.telescope.R;

import java.util.List;
import java.util.Locale;

public  class SystemFragment extends BaseFragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.device_system_layout, null);
        // The dialog is dismissed by the handler once the read thread posts what 0.
        showProgressDialog(R.layout.common_progressdialog_layout);
        new Thread(){
            @Override
            public void run() {
                // The login handle comes from the device held by DeviceHomeActivity; this cast
                // requires that host.
                telescopeOptions = NetSdkHelper.GetConfig(
                        LoginModule.instance().getLoginHandle(((DeviceHomeActivity)getActivity()).getDevice()).handle);
                handler.obtainMessage(0).sendToTarget();
            }
        }.start();
        return rootView;
    }

    /**
     * Bound once after the first read, whether or not it succeeded, so the buttons work even when
     * the options could not be loaded.
     */
    private void bindListeners() {
        // The version, auto-care and unit screens each receive the current device as the "device"
        // extra.
        rootView.findViewById(R.id.version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), VersionInfoActivity.class).putExtra("device",((DeviceHomeActivity)getActivity()).getDevice()));
            }
        });

        rootView.findViewById(R.id.auto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AutoCareActivity.class).putExtra("device",((DeviceHomeActivity)getActivity()).getDevice()));
            }
        });

        rootView.findViewById(R.id.danwei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), UnitSettingActivity.class).putExtra("device",((DeviceHomeActivity)getActivity()).getDevice()));
            }
        });

        rootView.findViewById(R.id.screen_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three modes are offered normally; when the default language is "zh" only LCOS
                // and P are listed, so row 2 cannot be picked.
                String[] items = {"LCOS", "P", "N"};
                if (Locale.getDefault().getLanguage().equals("zh")){
                    items = new String[]{"LCOS", "P"};
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), android.R.style.Theme_DeviceDefault_Dialog);
                builder.setTitle(R.string.home_system_screen);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int index = 0;
                        // The tapped row is passed on as the mode number (row 0 is LCOS, 1 is P, 2
                        // is N), matching refreshScreenMode; any other index falls back to 1.
                        switch (which) {
                            case 0:
                                index = 0;
                                break;
                            case 1:
                                index = 1;
                                break;
                            case 2:
                                index = 2;
                                break;
                            default:
                                index = 1;
                                break;
                        }
                        final int screenIndex = index;
                        showProgressDialog(R.layout.common_progressdialog_layout);
                        new Thread(){
                            @Override
                            public void run() {
                                // The command runs on a new thread and returns only a boolean,
                                // which is handed back through handler.post.
                                boolean cfgResult = NetSdkHelper.ScreenControl(LoginModule.instance().getLoginHandle(((DeviceHomeActivity)getActivity()).getDevice()).handle, screenIndex);
                                // The posted block runs on the handler's thread, where it closes
                                // the dialog and shows any toast.
                                handler.post(()-> {
                                    dissmissProgressDialog();
                                    if (cfgResult){
                                        // On success SystemConfigLoadThread is started with this
                                        // fragment; on failure only a toast is shown, and the
                                        // label keeps its old text.
                                        new SystemConfigLoadThread(SystemFragment.this).start();
                                    }else {
                                        toast(R.string.device_function_control_failed);
                                    }
                                });
                            }
                        }.start();
                    }
                });
                builder.create()
                        .show();
            }
        });

        rootView.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be dismissed without a choice; the cancel button does nothing.
                new CommonAlertDialogWithTitle.Builder(getContext())
                        .setTile(R.string.logout_title)
                        .setMessage(R.string.logout_tag2)
                        .setPositiveButton(R.string.common_confirm, new CommonAlertDialogWithTitle.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialogWithTitle dialog, int which) {
                                // Logout removes every stored device with the same loop used when
                                // logging in, then returns to WifiSelectActivity and finishes the
                                // host activity.
                                List<Device> deviceList = DeviceManager.instance().getAllDevice(0);
                                for (Device device : deviceList) {
                                    DeviceManager.instance().delDeviceById(device.getId());
                                }
                                Intent intent = new Intent(getContext(), WifiSelectActivity.class);
                                startActivity(intent);
                                getActivity().finish();

                            }
                        })
                        .setNegativeButton(R.string.common_cancel, new CommonAlertDialogWithTitle.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialogWithTitle dialog, int which) {
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
        rootView.findViewById(R.id.reest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset asks for confirmation in the same non-cancelable dialog style as logout.
                new CommonAlertDialogWithTitle.Builder(getContext())
                        .setTile(R.string.reset_title)
                        .setMessage(R.string.reset_tag)
                        .setPositiveButton(R.string.common_confirm, new CommonAlertDialogWithTitle.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialogWithTitle dialog, int which) {
                                showProgressDialog(R.layout.common_progressdialog_layout);
                                new Thread(){
                                    @Override
                                    public void run() {
                                        // Both outcomes only produce a toast; the options shown on
                                        // this page are not read again.
                                        boolean cfgResult = NetSdkHelper.ResetSystemEx(LoginModule.instance().getLoginHandle(((DeviceHomeActivity)getActivity()).getDevice()).handle);
                                        handler.post(()-> {
                                            dissmissProgressDialog();
                                            if (cfgResult){
                                                toast(R.string.mobile_common_bec_operate_success);
                                            }else {
                                                toast(R.string.device_function_control_failed);
                                            }
                                        });
                                    }
                                }.start();

                            }
                        })
                        .setNegativeButton(R.string.common_cancel, new CommonAlertDialogWithTitle.OnClickListener() {
                            @Override
                            public void onClick(CommonAlertDialogWithTitle dialog, int which) {
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
    }

    /**
     * Needs a non-null telescopeOptions; values 0, 1 and 2 give LCOS, P and N, and any other value
     * clears the label.
     */
    private void refreshScreenMode(){
        String sw = "";
        switch (telescopeOptions.emScreenSwitch){
            case 0:
                sw = "LCOS";
                break;
            case 1:
                sw = "P";
                break;
            case 2:
                sw = "N";
                break;
        }
        ((TextView) rootView.findViewById(R.id.screen_mode)).setText(sw);
    }

    /**
     * Dismisses the progress dialog for every message and acts only on what 0. Runnables sent with
     * post are run directly and do not pass through handleMessage.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            dissmissProgressDialog();
            switch (msg.what){
                case 0:
                    if (telescopeOptions != null) {
                        refreshScreenMode();
                        bindListeners();
                    } else {
                        bindListeners();
                        toast(R.string.text_get_failed);
                    }
                    break;
            }
        }
    };

    /**
     * Null until the first read completes and after a failed read; handleMessage checks it before
     * refreshScreenMode dereferences it.
     */
    NET_CFG_TELESCOPE_OPTIONS_INFO telescopeOptions;
}
