/*
 * Lets the user choose metre or yard as the range unit. onCreate reads the Device from the
 * "device" extra and wires the rows and buttons. It then loads the configuration on a worker
 * thread that signals message 0 to uiHandler, which marks the unit stored on the device. The
 * visible check image is the only record of the choice: the row handlers switch it,
 * getSelectedUnit reads it back, and UnitSaveTask, started by the save button, sends that code.
 */
package com.mm.android.base.telescope;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.company.NetSDK.NET_CFG_TELESCOPE_OPTIONS_INFO;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.telescope.R;

/**
 * 单位设置界面
 */
public class UnitSettingActivity extends BaseActivity {

    /**
     * Package-private so that UnitSaveTask can look up the login handle; it is set from the intent
     * in onCreate.
     */
    Device device;

    private ImageView metreView;
    private ImageView yardView;

    /**
     * Written by the loading thread and read in uiHandler after message 0. If GetConfig gave null,
     * it stays null and the handler shows the failure toast.
     */
    private NET_CFG_TELESCOPE_OPTIONS_INFO rangeUnitOptions;

    /**
     * The progress dialog is hidden for any message, but only message 0 updates the unit images.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            dismissProgressDialog();
            if(msg.what == 0) {
                if(rangeUnitOptions != null) {
                    hideUnitViews();
                    showSelectedUnit(rangeUnitOptions.emRangeUnit);
                } else {
                    showToast(R.string.text_get_failed);
                }
            }
        }
    };

    /**
     * 0 marks metre and 1 marks yard. Other values change nothing, so callers hide both
     * images first.
     */
    private void showSelectedUnit(int unit) {
        switch(unit) {
            case 0 : {
                metreView.setVisibility(View.VISIBLE);
                break;
            }
            case 1 : {
                yardView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    private void hideUnitViews() {
        metreView.setVisibility(View.INVISIBLE);
        yardView.setVisibility(View.INVISIBLE);
    }

    /**
     * Metre wins if both images are visible. The row handlers hide both images before showing one,
     * so through them only one can be visible at a time.
     */
    final int getSelectedUnit() {
        if(metreView.getVisibility() == View.VISIBLE) {
            return 0;
        } else if(yardView.getVisibility() == View.VISIBLE) {
            return 1;
        }
        // no unit selected
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_setting_layout);
        device = (Device) getIntent().getSerializableExtra("device");
        metreView = findViewById(R.id.image1);
        yardView = findViewById(R.id.image2);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.save).setOnClickListener(v -> {
            showProgressDialog(R.layout.common_progressdialog_layout);
            // The device call runs on its own thread; UnitSaveTask posts the outcome back to
            // uiHandler.
            new Thread(new UnitSaveTask(this)).start();
        });
        findViewById(R.id.item1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideUnitViews();
                metreView.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.item2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideUnitViews();
                yardView.setVisibility(View.VISIBLE);
            }
        });
        // This dialog stays up until uiHandler receives message 0 from the loading thread below.
        showProgressDialog(R.layout.common_progressdialog_layout);
        new Thread() {
            @Override
            public void run() {
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                rangeUnitOptions = NetSdkHelper.GetConfig(loginHandle.handle);
                uiHandler.obtainMessage(0).sendToTarget();
            }
        }.start();
    }
}
