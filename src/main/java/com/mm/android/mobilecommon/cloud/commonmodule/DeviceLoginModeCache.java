package com.mm.android.mobilecommon.cloud.commonmodule;

import java.util.HashMap;
import java.util.Map;

/**
 * The login type of each device id, in memory. newInstance() returns the one shared cache.
 */
public class DeviceLoginModeCache {
    private static final DeviceLoginModeCache INSTANCE = new DeviceLoginModeCache();

    private final Map<Long, Integer> loginModes = new HashMap<>();

    public static DeviceLoginModeCache newInstance() {
        return INSTANCE;
    }

    public synchronized void add(long id, int loginType) {
        loginModes.put(id, loginType);
    }
}
