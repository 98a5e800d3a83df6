/*
 * Initializes a found device's admin account with a chosen password and phone number, then hands
 * over to login. Input is checked on the UI thread, and InitAccountThread then builds the init
 * request from netInfo, which came in the "devicNetInfo" extra. The thread tries a direct init
 * first, then a network search that may refresh netInfo by serial, then an init by IP. It reports
 * to handler either with what 1 and the device IP, which opens DeviceLoginActivity with that ip
 * and sn and finishes, or with what -1 and an error code, which shows a failure toast. netInfo and
 * sn are shared between the UI thread, the worker and the search callback.
 */
package com.mm.android.base.telescope;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_INIT_DEVICE_ACCOUNT;
import com.company.NetSDK.NET_OUT_INIT_DEVICE_ACCOUNT;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.telescope.R;

import java.io.UnsupportedEncodingException;

/**
 * Two screens: passwordLayout takes and confirms the password, phoneLayout takes the phone number,
 * and then the account is initialized off the UI thread.
 */
public class DeviceInitActivity extends BaseActivity {

    /**
     * Created on the UI thread, so results posted by the worker run here, where toasts and
     * activity starts are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hindProgressDialog();
            switch (msg.what) {
                // The error code in msg.obj is not shown; every failure gives the same toast.
                case -1:
                    showToast(R.string.device_init_failed);
                    break;
                case 1:
                    showToast(R.string.device_init_succeed);
                    startActivity(new Intent(getBaseContext(),DeviceLoginActivity.class)
                            .putExtra("ip",msg.obj.toString())
                            .putExtra("sn",sn));
                    finish();
                    break;
            }
        }

    };

    private void initView() {
        final ImageView pwdEditEyeView = findViewById(R.id.pwd_edit_eye);
        final EditText pwdEtView = findViewById(R.id.pwd_edit);
        final ImageView again_pwdEditEyeView = findViewById(R.id.again_pwd_edit_eye);
        final EditText again_pwdEtView = findViewById(R.id.again_pwd_edit);
        final TextView nextView = findViewById(R.id.next);
        final View passwordLayout = findViewById(R.id.device_init_1_layout);
        final View phoneLayout = findViewById(R.id.device_init_2_layout);
        final EditText phoneEditText = findViewById(R.id.phone_edit);
        pwdEditEyeView.setOnClickListener(v -> {
            // Tag null marks the masked state and tag 0 the shown state, so each tap flips both
            // the icon and the input type.
            if (v.getTag() == null) {
                pwdEditEyeView.setImageResource(R.drawable.init_icon_show);
                pwdEtView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                v.setTag(0);
            } else {
                pwdEditEyeView.setImageResource(R.drawable.init_icon_hide);
                pwdEtView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                v.setTag(null);
            }
        });
        again_pwdEditEyeView.setOnClickListener(v -> {
            if (v.getTag() == null) {
                again_pwdEditEyeView.setImageResource(R.drawable.init_icon_show);
                again_pwdEtView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                v.setTag(0);
            } else {
                again_pwdEditEyeView.setImageResource(R.drawable.init_icon_hide);
                again_pwdEtView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                v.setTag(null);
            }
        });
        nextView.setOnClickListener(v -> {

            // Which layout is visible is the step marker: while passwordLayout shows, Next
            // validates the passwords, and after that it submits.
            if(passwordLayout.getVisibility() == View.VISIBLE) {
                int checkPassWordRet = StringHelper.checkDevPwd(pwdEtView.getText().toString(),
                        again_pwdEtView.getText().toString());
                // Each of the three codes from checkDevPwd shows its own toast and keeps the user
                // on this step; any other code moves on to phoneLayout.
                switch (checkPassWordRet) {
                    case 60001:
                        showToast(R.string.common_msg_pwd_modify_dif_pwd);
                        break;
                    case 60002:
                        showToast(R.string.device_password_rule);
                        break;
                    case 60003:
                        showToast(R.string.device_password_rule_length);
                        break;
                    default:
                        passwordLayout.setVisibility(View.GONE);
                        phoneLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }else{
                // Only the length is checked: exactly 11 characters, so a ten-character entry is
                // refused.
                if(phoneEditText.getText().toString().length() != 11){
                    showToast(R.string.device_init_china_tips);
                    return;
                }
                showProgressDialog(R.string.device_init_initializing, false);
                // The password is read again from the field at this point, after the user has
                // passed the first step.
                new InitAccountThread(pwdEtView.getText().toString(),phoneEditText.getText().toString()).start();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_init_layout);
        initView();
        // A missing extra leaves netInfo null, and the worker then reports -404 without any SDK
        // call.
        netInfo = (DEVICE_NET_INFO_EX) getIntent().getSerializableExtra("devicNetInfo");
        sn = getIntent().getStringExtra("sn");
    }

    /**
     * Nonzero only while a search started by the worker is running.
     */
    private long searchHandle = 0;
    private DEVICE_NET_INFO_EX netInfo;
    private String sn;
    class InitAccountThread extends Thread implements CB_fSearchDevicesCB {
        private String password;
        private String phone;

        public InitAccountThread(String password,String phone){
            this.password = password;
            this.phone = phone;
        }

        @Override
        public void invoke(DEVICE_NET_INFO_EX device) {
            // Called for each device the search finds; only the found serial is uppercased, so sn
            // must already be uppercase to match.
            String foundSn = StringHelper.byteArray2String(device.szSerialNo);
            LogHelper.i("nxw", "StartSearchDevices sn:" + foundSn, null);
            if(sn.equals(foundSn.toUpperCase())){
                // inParam is already built by now, so only the szIP read in the by-IP retries
                // comes from this replacement record.
                netInfo = device;
            }
        }

        @Override
        public void run() {
            if(netInfo != null){
                NET_IN_INIT_DEVICE_ACCOUNT inParam = new NET_IN_INIT_DEVICE_ACCOUNT();
                inParam.byInitStatus = netInfo.byInitStatus;
                inParam.byPwdResetWay = netInfo.byPwdResetWay;
                // Copies the whole MAC array, so inParam.szMac must be at least as long as
                // netInfo.szMac.
                System.arraycopy(netInfo.szMac, 0, inParam.szMac, 0, netInfo.szMac.length);
                try {
                    // The password and the fixed user name admin are copied as UTF-8 bytes; a
                    // password longer than szPwd makes arraycopy throw.
                    System.arraycopy(password.getBytes("UTF-8"), 0, inParam.szPwd, 0, password.getBytes("UTF-8").length);
                    System.arraycopy("admin".getBytes("UTF-8"), 0, inParam.szUserName, 0, "admin".getBytes("UTF-8").length);
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                // The UI path always supplies 11 characters, but an empty phone simply leaves
                // szCellPhone untouched.
                if(phone.length() != 0) {
                    try {
                        System.arraycopy(phone.getBytes("UTF-8"), 0, inParam.szCellPhone, 0, phone.getBytes("UTF-8").length);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                NET_OUT_INIT_DEVICE_ACCOUNT outParam = new NET_OUT_INIT_DEVICE_ACCOUNT();
                boolean initAccount = false;
                // Up to 3 direct attempts are made, with a 5000 ms timeout each.
                for (int i = 0; i < 3; i++) {
                    initAccount = INetSDK.InitDevAccount(inParam, outParam, 5000, null);
                    LogHelper.i("nxw", "InitDevAccount:" + initAccount + "initCount:" + i + "over", null);
                    if(initAccount == true) {
                        break;
                    }
                }
                if(initAccount == false) {
                    LogHelper.i("nxw", "StartSearchDevices again", null);
                    // This thread is its own search callback, so invoke may replace netInfo during
                    // the sleep below.
                    searchHandle = INetSDK.StartSearchDevices(this);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Stops only a search that actually started, since a 0 handle means none did.
                    if (searchHandle != 0) {
                        LogHelper.i("nxw", "StartSearchDevices over", null);
                        INetSDK.StopSearchDevices(searchHandle);
                        searchHandle = 0;
                    }
                    // Up to 2 attempts are made by the device IP. If every timeout runs out, the
                    // worst case waits about 3×5 + 5 + 2×5 = 30 seconds before reporting.
                    for (int i = 0; i < 2; i++) {
                        initAccount = INetSDK.InitDevAccountByIP(inParam,outParam,5000,null,StringHelper.byteArray2String(netInfo.szIP));
                        LogHelper.i("nxw", "InitDevAccountByIP:" + initAccount + " ip:" + StringHelper.byteArray2String(netInfo.szIP) + "initCount:" + i + "over", null);
                        if (initAccount == true) {
                            break;
                        }
                    }
                }
                if(initAccount == true) {
                    handler.obtainMessage(1, StringHelper.byteArray2String(netInfo.szIP)).sendToTarget();
                }else{
                    int lastError = INetSDK.GetLastError();
                    Message msg = handler.obtainMessage(-1, lastError);
                    handler.sendMessage(msg);
                }
            }else{
                int lastError = -404;
                Message msg = handler.obtainMessage(-1, lastError);
                handler.sendMessage(msg);
            }
        }
    }
}
