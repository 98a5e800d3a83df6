/*
 * A single process-wide instance holding a flag per device id and one safe-mode flag. Each method
 * is synchronized on that instance, so writes made on one thread are seen by readers on another.
 */
package com.mm.android.mobilecommon.mm.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Flags kept while a device is being added. newInstance() returns the one shared cache.
 */
public class DeviceAddInfoCache {
    private static final DeviceAddInfoCache INSTANCE = new DeviceAddInfoCache();

    /**
     * Keyed by device id; storing the same id again overwrites its flag, and removing an absent id
     * does nothing.
     */
    private final Map<String, Boolean> addInfo = new HashMap<>();
    private boolean isToUseSafeMode;

    public static DeviceAddInfoCache newInstance() {
        return INSTANCE;
    }

    public synchronized void setDevicAddInfo(String deviceId, boolean adding) {
        addInfo.put(deviceId, adding);
    }

    public synchronized void removeDeviceAddInfo(String deviceId) {
        addInfo.remove(deviceId);
    }

    public synchronized void setIsToUseSafeMode(boolean isToUseSafeMode) {
        this.isToUseSafeMode = isToUseSafeMode;
    }

    public synchronized boolean getIsToUseSafeMode() {
        return isToUseSafeMode;
    }
}
