package com.common.data.device.channel;

import com.mm.android.mobilecommon.cloud.db.DeviceManager;

import java.util.ArrayList;

public class ChannelHelper {

    /**
     * The ids of the device's stored channels, in channel number order.
     */
    public ArrayList<Integer> getChannelIds(int deviceId) {
        return DeviceManager.instance().getChannelIds(deviceId);
    }
}
