/*
 * Shows a device's auto shutdown and auto sleep times and lets the user pick new ones. onCreate
 * reads the Device from the "device" extra. A background thread then fetches the telescope options
 * through the device's login handle into telescopeOptions and posts message 0 to messageHandler.
 * The handler fills the two views, or shows a toast if the fetch gave null. Tapping either time
 * opens a list dialog whose tapped index goes to a listener built with this activity, and Save
 * starts AutoCareApplyTask on a new thread behind a progress dialog.
 */
package com.mm.android.base.telescope;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.company.NetSDK.NET_CFG_TELESCOPE_OPTIONS_INFO;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.NetSdkHelper;
import com.mm.android.telescope.R;

public class AutoCareActivity extends BaseActivity {

    Device device;

    /**
     * Built without a Looper while the activity is constructed on the UI thread, so it binds to
     * the UI looper and handleMessage may touch views.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {

            // The dialog shown before the fetch thread starts is dismissed for any message, but
            // only what 0 is acted on.
            dismissProgressDialog();
            if (msg.what == 0) {
                if (telescopeOptions != null) {
                    initView();
                } else {
                    showToast(R.string.text_get_failed);
                }
            }
        }
    };
    /**
     * Written by the fetch thread in onCreate and read on the UI thread only after message 0
     * arrives.
     */
    private NET_CFG_TELESCOPE_OPTIONS_INFO telescopeOptions;
    TextView closeTimeView, sleepTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_auto_layout);
        device = (Device) getIntent().getSerializableExtra("device");
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.save).setOnClickListener(v -> {

            showProgressDialog(R.layout.common_progressdialog_layout);
            new Thread(new AutoCareApplyTask(AutoCareActivity.this)).start();
        });
        closeTimeView = findViewById(R.id.close_time);
        sleepTimeView = findViewById(R.id.sleep_time);

        closeTimeView.setOnClickListener(v ->
        {
            //使用Builder类来对dialog进行封装
            String[] items={getResources().getString(R.string.local_cfg_close),"1min","3min","10min","30min"};
            AlertDialog.Builder builder=new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog);
            builder.setTitle(R.string.auto_close_title);//设置对话框的标题
            builder.setItems(items,new AutoCareShutdownListener(this));

            AlertDialog alertDialog=builder.create();//创建对话框

            alertDialog.show();//显示对话框
        });

        sleepTimeView.setOnClickListener(v ->
        {
            //使用Builder类来对dialog进行封装
            String[] items={getResources().getString(R.string.local_cfg_close),"1min","3min","5min","10min"};
            AlertDialog.Builder builder=new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog);
            builder.setTitle(R.string.auto_sleep_title);//设置对话框的标题
            builder.setItems(items,new AutoCareSleepListener(this));

            AlertDialog alertDialog=builder.create();//创建对话框

            alertDialog.show();//显示对话框
        });
        showProgressDialog(R.layout.common_progressdialog_layout);
        new Thread() {
            @Override
            public void run() {
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);

                telescopeOptions = NetSdkHelper.GetConfig(loginHandle.handle);

                messageHandler.obtainMessage(0).sendToTarget();
            }
        }.start();

    }

    private void initView() {

        int closeTime = telescopeOptions.nAutoShutdown;
        // Zero shows the close label; any other value is shown as a bare number without a unit, so
        // 3 becomes "3".
        String closeTimeStr = closeTime == 0 ? getResources().getString(R.string.local_cfg_close) : String.valueOf(closeTime);
        closeTimeView.setText(closeTimeStr);
        int sleepTime = telescopeOptions.nAutoSleep;
        String sleepTimeStr = sleepTime == 0 ? getResources().getString(R.string.local_cfg_close) : String.valueOf(sleepTime);
        sleepTimeView.setText(sleepTimeStr);
    }
}
