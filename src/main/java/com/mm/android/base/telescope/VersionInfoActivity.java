/*
 * Shows the device's software, hardware and core versions. onCreate reads the Device from the
 * "device" extra and then starts two independent threads. One fetches the software version; the
 * other fetches an info array from ThermoGraphyExtsysInfo. Each thread posts its result to
 * handler, where the matching TextView is filled, so the fields may appear in either order.
 */
package com.mm.android.base.telescope;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.telescope.R;

/**
 * 版本信息界面
 */
public class VersionInfoActivity extends BaseActivity {

    private Device device;
    /**
     * Built with no Looper argument, so it posts to the thread that creates the activity. That
     * lets the worker threads update views through it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_version_layout);
        device = (Device) getIntent().getSerializableExtra("device");
        findViewById(R.id.back).setOnClickListener(v -> finish());

        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                String version = NetSdkHelper.GetSoftwareVersion(loginHandle.handle);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = findViewById(R.id.software_version);
                        textView.setText(version);
                    }
                });
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);
                // Element 0 fills the hardware field and element 1 the core field, so the array
                // needs at least two entries.
                String[] info = NetSdkHelper.ThermoGraphyExtsysInfo(loginHandle.handle);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView hardVersionView = findViewById(R.id.hard_version);
                        hardVersionView.setText(info[0]);
                        TextView coreVersionView = findViewById(R.id.core_version);
                        coreVersionView.setText(info[1]);
                    }
                });
            }
        }).start();
    }
}
