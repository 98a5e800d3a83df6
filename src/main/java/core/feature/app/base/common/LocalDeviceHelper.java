package core.feature.app.base.common;

import android.content.Context;

import com.common.data.device.channel.ChannelHelper;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;

import java.util.ArrayList;

/**
 * Builds and stores the local (same Wi-Fi) devices.
 */
public class LocalDeviceHelper {

    /**
     * A device with these login details, not stored yet (id 0). extra is not used.
     */
    public Device createDevice(String sn, String ip, String port, String user, String pwd, String extra) {
        Device device = new Device();
        device.setSN(sn);
        device.setIp(ip);
        device.setPort(Integer.parseInt(port));
        device.setUserName(user);
        device.setPassWord(pwd);
        return device;
    }

    /**
     * Stores the device with the channel count of its login, sets its new id and returns it. The
     * database was opened with the application context by DeviceManager.init.
     */
    public int saveDevice(Device device, Context context, LoginHandle loginHandle) {
        device.setChannelCount(loginHandle.channelCount);
        int id = DeviceManager.instance().addDevice(device);
        device.setId(id);
        return id;
    }

    /**
     * The device's channel ids; the same as ChannelHelper.getChannelIds.
     */
    public ArrayList<Integer> getGroupIds(int deviceId) {
        return new ChannelHelper().getChannelIds(deviceId);
    }
}
