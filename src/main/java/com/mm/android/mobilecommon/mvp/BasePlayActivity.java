package com.mm.android.mobilecommon.mvp;

import com.mm.android.mobilecommon.base.BaseActivity;

/**
 * An activity that hosts a play screen. A subclass that changes a device's PSK or password
 * stores the device id, the new value and the flag; the play fragment applies the change when its
 * view is shown again and clears the flag.
 */
public class BasePlayActivity extends BaseActivity {

    protected int deviceId;
    protected String psk;
    protected String pwd;
    protected boolean changePsk;
    protected boolean changePwd;

    public int getDeviceId() {
        return deviceId;
    }

    public String getPsk() {
        return psk;
    }

    public String getPwd() {
        return pwd;
    }

    public boolean isChangePsk() {
        return changePsk;
    }

    public void setChangePsk(boolean changePsk) {
        this.changePsk = changePsk;
    }

    public boolean isChangePwd() {
        return changePwd;
    }

    public void setChangePwd(boolean changePwd) {
        this.changePwd = changePwd;
    }
}
