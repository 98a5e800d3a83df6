/*
 * Shows and edits telescope options for the device held by the hosting DeviceHomeActivity.
 * onCreateView reads the whole option set on a worker thread and posts what 0. The handler then
 * fills the views from telescopeOptions and binds the click listeners, so no control responds
 * until that first read returns. Toggles and mode pickers hand off to helper threads and dialogs
 * that receive this fragment, and the range-mode row leads to CeJuModeActivity, whose OK result
 * triggers a fresh read. telescopeOptions is the shared state: worker threads write it, the
 * handler's thread reads it, and it is null after a failed read.
 */
package com.mm.android.base.telescope;

import android.app.Activity;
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
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.base.BaseFragment;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.mobilecommon.widget.ModeSelectDialog;
import com.mm.android.telescope.R;

public class SettingFragment extends BaseFragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.device_setting_layout, null);
        // The dialog stays up until the handler dismisses it, which it does for every message it
        // receives.
        showProgressDialog(R.layout.common_progressdialog_layout);
        new Thread() {
            @Override
            public void run() {
                // getActivity is cast to DeviceHomeActivity, so this fragment only works when
                // hosted there.
                telescopeOptions = NetSdkHelper.GetConfig(
                        LoginModule.instance().getLoginHandle(((DeviceHomeActivity) getActivity()).getDevice()).handle);
                handler.obtainMessage(0).sendToTarget();
            }
        }.start();
        return rootView;
    }


    /**
     * Runs after every config read. setOnClickListener replaces any earlier listener, so binding
     * again after onActivityResult does not stack handlers.
     */
    private void bindListeners() {
        rootView.findViewById(R.id.home_setting_snap_layout)
                .setOnClickListener(v -> startActivity(new Intent(getContext(), LocalFileActivity.class)));
        rootView.findViewById(R.id.jiguang_switch).setOnClickListener(v -> {
            showProgressDialog(R.layout.common_progressdialog_layout);
            // Each toggle shows the progress dialog first, then passes this fragment and the
            // tapped view to its own thread.
            new LaserToggleThread(SettingFragment.this, v).start();
        });
        rootView.findViewById(R.id.fengming_switch).setOnClickListener(v -> {
            showProgressDialog(R.layout.common_progressdialog_layout);
            new BuzzerToggleThread(SettingFragment.this, v).start();
        });
        rootView.findViewById(R.id.ceju_switch).setOnClickListener(v -> {
            showProgressDialog(R.layout.common_progressdialog_layout);
            new RangeToggleThread(SettingFragment.this, v).start();
        });

        rootView.findViewById(R.id.hot_switch).setOnClickListener(v -> {
            showProgressDialog(R.layout.common_progressdialog_layout);
            new HotColdToggleThread(SettingFragment.this, v).start();
        });

        rootView.findViewById(R.id.fire).setOnClickListener(v -> {
            ModeSelectDialog dialog = new ModeSelectDialog();
            dialog.setModeSelectListener(new FireModeSelectListener(SettingFragment.this));
            Bundle bundle = new Bundle();
            bundle.putString("title", mContext.getString(R.string.home_setting_fire));
            // After a failed read no row is preselected (index 0).
            bundle.putInt("index", telescopeOptions == null ? 0 : toSelectIndex(telescopeOptions.emFireChk));
            dialog.setArguments(bundle);
            dialog.show(((BaseActivity) mContext).getSupportFragmentManager(), "ModeSelectDialog");
        });

        // Built like the fire picker: the dialog title comes from a string and the preselected row
        // from toSelectIndex, or row 0 when no options were read.
        rootView.findViewById(R.id.target).setOnClickListener(v -> {
            ModeSelectDialog dialog = new ModeSelectDialog();
            dialog.setModeSelectListener(new TargetModeSelectListener(SettingFragment.this));
            Bundle bundle = new Bundle();
            bundle.putString("title", mContext.getString(R.string.home_setting_target));
            bundle.putInt("index", telescopeOptions == null ? 0 : toSelectIndex(telescopeOptions.emTargetChk));
            dialog.setArguments(bundle);
            dialog.show(((BaseActivity) mContext).getSupportFragmentManager(), "ModeSelectDialog");
        });

        rootView.findViewById(R.id.ceju_mode).setOnClickListener(v -> {
            showProgressDialog(R.layout.common_progressdialog_layout);
            // The range-mode screen is not opened here; per the handler's what 1 branch it opens
            // only once options are available.
            new SettingConfigLoadThread(SettingFragment.this).start();
        });
    }


    /**
     * Needs a non-null telescopeOptions. Buzzer and hot/cold are ints that count as on only when
     * equal to 1, while laser and range are booleans.
     */
    private void refreshViews() {
        rootView.findViewById(R.id.jiguang_switch).setSelected(telescopeOptions.bLaserCtrl);
        rootView.findViewById(R.id.fengming_switch).setSelected(telescopeOptions.emBuzzerCtrl == 1);
        rootView.findViewById(R.id.ceju_switch).setSelected(telescopeOptions.bRangeCtrl);
        rootView.findViewById(R.id.hot_switch).setSelected(telescopeOptions.emHotColdPoint == 1);
        ((TextView) rootView.findViewById(R.id.ceju_mode)).setText(rangeModeText(telescopeOptions.emRangeMode));
        ((TextView) rootView.findViewById(R.id.target)).setText(targetText(telescopeOptions.emTargetChk));
        ((TextView) rootView.findViewById(R.id.fire)).setText(fireText(telescopeOptions.emFireChk));
    }

    /**
     * what 0 follows a config load. Listeners are bound whether or not the load worked. what 1
     * refreshes, then opens CeJuModeActivity with request code 178, which onActivityResult
     * matches; when its load failed it shows the read-failed toast instead.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            dissmissProgressDialog();
            switch (msg.what) {
                case 0:
                    if (telescopeOptions != null) {
                        refreshViews();
                        bindListeners();
                    } else {
                        bindListeners();
                        toast(R.string.text_get_failed);
                    }
                    break;
                case 1:
                    if (telescopeOptions == null) {
                        toast(R.string.text_get_failed);
                        break;
                    }
                    refreshViews();
                    startActivityForResult(new Intent(getContext(), CeJuModeActivity.class)
                            .putExtra("height", telescopeOptions.nCustomHeight)
                            .putExtra("index", telescopeOptions.emRangeMode)
                            .putExtra("danwei", telescopeOptions.emRangeUnit)
                            .putExtra("device", ((DeviceHomeActivity) getActivity()).getDevice()), 178);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Maps a device level to a dialog row in reverse order: 0 to 4, 1 to 3, 2 to 2, 3 to 1, and
     * any other value to row 0. For example, a fire check at level 3 preselects row 1.
     */
    private int toSelectIndex(int value) {
        switch (value) {
            case 0:
                return 4;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Turns a dialog row back into a level for rows 1 to 3 (row 1 gives 3, row 3 gives 1). Rows 0
     * and 4 and any other index give 0, so level 0 round-trips through row 4, but row 0 also
     * yields 0. It is package-private, so other classes in this package can call it.
     */
    final int indexToValue(int index) {
        switch (index) {
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Fire levels reuse the target level strings; a value outside 0 to 3 leaves the label empty.
     */
    private String fireText(int value) {
        switch (value) {
            case 0:
                return getString(R.string.home_setting_target_off);
            case 1:
                return getString(R.string.home_setting_target_low);
            case 2:
                return getString(R.string.home_setting_target_middle);
            case 3:
                return getString(R.string.home_setting_target_high);
            default:
                return "";
        }
    }

    /**
     * Range modes 0 to 3 map to their four labels; any other value leaves the row blank.
     */
    private String rangeModeText(int value) {
        switch (value) {
            case 0:
                return getString(R.string.home_setting_wolf);
            case 1:
                return getString(R.string.home_setting_rabbit);
            case 2:
                return getString(R.string.home_setting_people);
            case 3:
                return getString(R.string.home_setting_mine);
            default:
                return "";
        }
    }

    /**
     * Same level-to-label mapping as fireText, applied to the target check.
     */
    private String targetText(int value) {
        switch (value) {
            case 0:
                return getString(R.string.home_setting_target_off);
            case 1:
                return getString(R.string.home_setting_target_low);
            case 2:
                return getString(R.string.home_setting_target_middle);
            case 3:
                return getString(R.string.home_setting_target_high);
            default:
                return "";
        }
    }


    /**
     * Null until the first read finishes, and again after any failed read; each handler branch
     * checks it before refreshViews dereferences it.
     */
    NET_CFG_TELESCOPE_OPTIONS_INFO telescopeOptions;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 178 with an OK result triggers a reload; a cancel or any other code
        // leaves the current values on screen. The reload posts what 0, so the views are refreshed
        // and the listeners rebound.
        if (requestCode == 178 && resultCode == Activity.RESULT_OK) {
            showProgressDialog(R.layout.common_progressdialog_layout);
            new Thread() {
                @Override
                public void run() {
                    telescopeOptions = NetSdkHelper.GetConfig(
                            LoginModule.instance().getLoginHandle(((DeviceHomeActivity) getActivity()).getDevice()).handle);
                    handler.obtainMessage(0).sendToTarget();
                }
            }.start();
        }
    }
}
