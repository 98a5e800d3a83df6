/*
 * Logs in to one device named by the "sn" and "ip" extras with the password typed on screen, and
 * opens the live preview when the login works. onCreate strips quotes from the serial, wires the
 * views and deletes every stored device before any login is tried. The next button clears the
 * safe-mode flag and calls startLogin. Its worker thread builds the device, obtains a login
 * handle, saves the device, records the login mode and starts DeviceHomeActivity. The worker
 * reports back through the handler, which closes the progress dialog and shows a toast on failure.
 */
package com.mm.android.base.telescope;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import core.feature.app.base.common.LocalDeviceHelper;

import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.cloud.commonmodule.DeviceLoginModeCache;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.dmss.AppDefine;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.bean.DeviceAddInfoCache;
import com.mm.android.telescope.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceLoginActivity extends BaseActivity {
    private String serialNumber;
    private String ipAddress;
    private LocalDeviceHelper deviceHelper;
    private EditText passwordEdit;

    /**
     * Handles the worker's outcome messages: what 0 follows a successful login and what 1 follows
     * a login whose handle came back as 0; other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    hindProgressDialog();
                    break;
                case 1:
                    hindProgressDialog();
                    showToast(R.string.login_fail);
                    break;
                default:
            }
        }
    };

    /**
     * Removes each device returned by getAllDevice(0), one id at a time; an empty list leaves
     * nothing to do.
     */
    private void deleteAllDevices() {
        List<Device> deviceList = DeviceManager.instance().getAllDevice(0);
        for (Device device : deviceList) {
            DeviceManager.instance().delDeviceById(device.getId());
        }
    }

    /**
     * Shows the wait dialog, then does the login on a new thread. isSafeMode is not read here; the
     * mode that is saved depends on the cache flag that updateLoginMode checks.
     */
    private void startLogin(boolean isSafeMode) {
        showProgressDialog(R.string.common_msg_wait, false);
        new Thread() {
            @Override
            public void run() {

                String port = "37777";
                String passwordString = passwordEdit.getText().toString().trim();
                // The device is built from the serial, the IP, a fixed port and user name, the
                // trimmed password and an empty final argument.
                Device device = deviceHelper.createDevice(serialNumber, ipAddress, port, "admin", passwordString, "");

                String deviceId = String.valueOf(device.getId());
                // The add-info entry for this id exists only for the duration of getLoginHandle
                // and is removed right after, whatever the login returns.
                DeviceAddInfoCache.newInstance().setDevicAddInfo(deviceId, true);
                LoginHandle loginHandle = LoginModule.instance().getLoginHandle(device);

                DeviceAddInfoCache.newInstance().removeDeviceAddInfo(deviceId);


                // A handle of 0 means the login failed: message 1 shows the fail toast, and
                // nothing is saved or opened.
                if (loginHandle.handle == 0) {
                    Message.obtain(handler, 1).sendToTarget();
                    return;
                }
                if ( loginHandle.dvrType == 60) {
                    device.setPreviewType(0);
                }

                //app db
                int id = deviceHelper.saveDevice(device, getBaseContext(), loginHandle);
                // saveDevice returns the stored id, which keys both the login-mode update and the
                // group lookup below.
                updateLoginMode(id, device.getType());
                //preview
                ArrayList<Integer> groupIdList = deviceHelper.getGroupIds(id);
                Bundle bundle = new Bundle();
                // With zero or one group the player opens in a single window; for example, one
                // group sets the flag, while three groups leave it unset.
                if (groupIdList.size() <= 1) {
                    bundle.putBoolean("play_with_single_window", true);
                }
                bundle.putIntegerArrayList("gIds", groupIdList);
                bundle.putBoolean("play_show_settings", false);
                bundle.putBoolean("play_show_none", true);
                Intent intent = new Intent(getBaseContext(), DeviceHomeActivity.class);
                intent.putExtra("play_param", bundle);
                intent.putExtra("play_type", AppDefine.PlayType.preview.ordinal());
                startActivity(intent);
                // The login screen closes itself, and message 0 then dismisses its progress dialog
                // through the handler.
                finish();
                Message.obtain(handler, 0).sendToTarget();
            }
        }.start();
    }

    private void initView() {
        passwordEdit = findViewById(R.id.again_pwd_edit);
        wifiNameView = findViewById(R.id.wifi_name);
        // The serial number, already stripped of quotes, is shown in the wifi_name view.
        wifiNameView.setText(serialNumber);
        TextView nextTv = findViewById(R.id.next);
        nextTv.setOnClickListener((view) -> {
            // The flag is cleared before startLogin, so updateLoginMode records the common login
            // type for every login started from this button.
            DeviceAddInfoCache.newInstance().setIsToUseSafeMode(false);
            startLogin(false);
        });
        ImageView backIv = findViewById(R.id.back);
        // Back returns to WifiSelectActivity and closes this screen.
        backIv.setOnClickListener((view) -> {
            Intent intent = new Intent(getBaseContext(), WifiSelectActivity.class);
            startActivity(intent);
            finish();
        });
    }

    private TextView wifiNameView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_login_layout);
        serialNumber = getIntent().getStringExtra("sn");
        // One leading and one trailing double quote are removed, so a serial given as "X" becomes
        // X; a serial without quotes is kept as it is.
        if (serialNumber.startsWith("\"")){
            serialNumber = serialNumber.substring(1);
        }
        if (serialNumber.endsWith("\"")){
            serialNumber = serialNumber.substring(0, serialNumber.length()-1);
        }
        ipAddress = getIntent().getStringExtra("ip");
        deviceHelper = new LocalDeviceHelper();
        initView();
        // Runs after initView, so all stored devices are gone before the user can start a login.
        deleteAllDevices();
    }

    /**
     * Writes LOGIN_COMMON_TYPE to both the device table and DeviceLoginModeCache, but only while
     * the safe-mode flag is false; otherwise nothing is written.
     */
    private void updateLoginMode(long id, int devType) {
        if (!DeviceAddInfoCache.newInstance().getIsToUseSafeMode()) {
            DeviceManager.instance().updateDeviceLoginMode(id, devType, LoginModule.LOGIN_COMMON_TYPE);
            DeviceLoginModeCache.newInstance().add(id, LoginModule.LOGIN_COMMON_TYPE);
        }
    }
}
