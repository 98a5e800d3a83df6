package com.mm.android.mobilecommon.login;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.mm.android.mobilecommon.entity.db.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in to devices and keeps one login per stored device id. Called from worker threads.
 */
public class LoginModule {
    public static final int LOGIN_COMMON_TYPE = 0;

    private static final LoginModule INSTANCE = new LoginModule();

    private final Map<Integer, LoginHandle> handles = new HashMap<>();

    public static LoginModule instance() {
        return INSTANCE;
    }

    /**
     * Returns the kept login of this device id, or logs in with the device's ip, port, user and
     * password. A failed login (handle 0) is not kept, and neither is the login of a device not
     * stored yet (id 0), so each login screen attempt checks its own password.
     */
    public synchronized LoginHandle getLoginHandle(Device device) {
        LoginHandle loginHandle = handles.get(device.getId());
        if (loginHandle != null) {
            return loginHandle;
        }
        NET_DEVICEINFO_Ex info = new NET_DEVICEINFO_Ex();
        loginHandle = new LoginHandle();
        loginHandle.handle = INetSDK.LoginEx2(device.getIp(), device.getPort(), device.getUserName(),
                device.getPassWord(), info);
        loginHandle.leftLogTimes = info.nLeftLogTimes;
        loginHandle.dvrType = info.nDVRType;
        loginHandle.channelCount = info.nChanNum;
        if (loginHandle.handle != 0 && device.getId() != 0) {
            handles.put(device.getId(), loginHandle);
        }
        return loginHandle;
    }

    /**
     * Logs out the kept login of this device id, so the next getLoginHandle logs in again.
     */
    public synchronized void logout(Device device) {
        LoginHandle loginHandle = handles.remove(device.getId());
        if (loginHandle != null) {
            INetSDK.Logout(loginHandle.handle);
        }
    }
}
