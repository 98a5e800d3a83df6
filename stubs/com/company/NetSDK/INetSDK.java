// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The SDK calls, each done on StandInTelescope.get(). waitMs is not needed: every call answers
 * at once. A failed call returns false (or 0) and sets GetLastError to a FinalVar code.
 */
public class INetSDK {
    /** GetConfig/SetConfig type of NET_CFG_TELESCOPE_OPTIONS_INFO, and its name for control 435. */
    private static final int CFG_TELESCOPE_OPTIONS = 11104;
    private static final String CFG_TELESCOPE_OPTIONS_NAME = "TelescopeOptions";
    /** GetNewDevConfig/SetNewDevConfig name of CFG_THERMOGRAPHY_INFO, written as text. */
    private static final String CFG_THERMOGRAPHY_NAME = "ThermographyOptions";
    private static final String KEY_COLORIZATION = "nColorization";
    private static final String KEY_EZOOM = "nEZoom";
    /** QueryDevInfo type of NET_OUT_THERMO_GET_EXTSYSINFO. */
    private static final int QUERY_THERMO_EXTSYSINFO = 11;
    /** ControlDevice type of NET_CTRL_RESTORE_EXCEPT. */
    private static final int CTRL_RESTORE_EXCEPT = 435;

    private static final int SEARCH_INTERVAL_MS = 500;
    private static final byte INIT_STATUS_NOT_INITIALISED = 1;
    private static final byte INIT_STATUS_INITIALISED = 2;
    /** The password can be reset through the phone number given at device init. */
    private static final byte PWD_RESET_BY_PHONE = 1;
    private static final String USER = "admin";
    private static final int DVR_TYPE = 60;

    private static volatile int lastError = FinalVar.NET_NOERROR;
    private static long lastHandle = 0;
    private static final Set<Long> searches = new HashSet<>();

    public static int GetLastError() {
        return lastError;
    }

    /**
     * Answers with the telescope every 500 ms on its own thread until StopSearchDevices.
     */
    public static long StartSearchDevices(final CB_fSearchDevicesCB cb) {
        final long handle = newHandle();
        synchronized (searches) {
            searches.add(handle);
        }
        // The search answers come from this local thread, with the same telescope about every 500
        // ms, unlike the real SDK, whose answers come from devices found on the network; the
        // callback therefore runs again for the same telescope until StopSearchDevices removes the
        // handle.
        Thread thread = new Thread("device-search-" + handle) {
            @Override
            public void run() {
                while (searching(handle)) {
                    cb.invoke(netInfo());
                    try {
                        Thread.sleep(SEARCH_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        return handle;
    }

    public static boolean StopSearchDevices(long handle) {
        synchronized (searches) {
            if (!searches.remove(handle)) {
                return fail(FinalVar.NET_INVALID_HANDLE);
            }
        }
        return true;
    }

    public static boolean InitDevAccount(NET_IN_INIT_DEVICE_ACCOUNT in, NET_OUT_INIT_DEVICE_ACCOUNT out,
                                         int waitMs, Object reserved) {
        return initAccount(in, null);
    }

    public static boolean InitDevAccountByIP(NET_IN_INIT_DEVICE_ACCOUNT in, NET_OUT_INIT_DEVICE_ACCOUNT out,
                                             int waitMs, Object reserved, String ip) {
        return initAccount(in, ip);
    }

    /**
     * The port is not checked, nor the IP: the telescope answers on every address.
     */
    public static long LoginEx2(String ip, int port, String user, String password, NET_DEVICEINFO_Ex info) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!t.initialised) {
                lastError = FinalVar.NET_NO_INIT;
                return 0;
            }
            if (!USER.equals(user)) {
                lastError = FinalVar.NET_LOGIN_ERROR_USER;
                return 0;
            }
            if (!t.password.equals(password)) {
                lastError = FinalVar.NET_LOGIN_ERROR_PASSWORD;
                return 0;
            }
            long handle = newHandle();
            t.logins.add(handle);
            info.nDVRType = DVR_TYPE;
            info.nChanNum = StandInTelescope.CHANNEL_COUNT;
            return handle;
        }
    }

    /**
     * Also ends the plays of this login.
     */
    public static boolean Logout(long loginId) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!t.logins.remove(loginId)) {
                return fail(FinalVar.NET_INVALID_HANDLE);
            }
            t.plays.values().removeAll(Collections.singleton(loginId));
        }
        return true;
    }

    public static boolean GetNewDevConfig(long loginId, String cfgName, int channel, char[] outBuf, int bufLen,
                                          Integer error, int waitMs) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!loggedIn(t, loginId) || !hasChannel(channel)) {
                return false;
            }
            CFG_THERMOGRAPHY_INFO info = new CFG_THERMOGRAPHY_INFO();
            info.stOptions[0].nColorization = t.colorization;
            info.stOptions[0].nEZoom = t.eZoom;
            return PacketData(cfgName, info, outBuf, bufLen);
        }
    }

    /**
     * As in GetNewDevConfig, restart and error are never written here and the text only updates
     * the in-memory telescope, unlike the real SDK, which sends the config to the device.
     */
    public static boolean SetNewDevConfig(long loginId, String cfgName, int channel, char[] buf, int bufLen,
                                          Integer restart, Integer error, int waitMs) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!loggedIn(t, loginId) || !hasChannel(channel)) {
                return false;
            }
            CFG_THERMOGRAPHY_INFO info = new CFG_THERMOGRAPHY_INFO();
            if (!ParseData(cfgName, buf, info, null)) {
                return false;
            }
            t.colorization = info.stOptions[0].nColorization;
            t.eZoom = info.stOptions[0].nEZoom;
        }
        return true;
    }

    /**
     * Writes the config as text, e.g. "nColorization=1;nEZoom=0", ending with a 0 char.
     */
    public static boolean PacketData(String cfgName, Object cfg, char[] outBuf, int bufLen) {
        if (!CFG_THERMOGRAPHY_NAME.equals(cfgName)) {
            return fail(FinalVar.NET_ERROR_GETCFG_NAME);
        }
        CFG_THERMOGRAPHY_OPTION option = ((CFG_THERMOGRAPHY_INFO) cfg).stOptions[0];
        String text = KEY_COLORIZATION + "=" + option.nColorization + ";" + KEY_EZOOM + "=" + option.nEZoom;
        if (text.length() >= bufLen) {
            return fail(FinalVar.NET_ERROR_PARSE_DATA);
        }
        text.getChars(0, text.length(), outBuf, 0);
        outBuf[text.length()] = '\0';
        return true;
    }

    /**
     * Reads the text PacketData writes; both keys must be there.
     */
    public static boolean ParseData(String cfgName, char[] buf, Object cfg, Object reserved) {
        if (!CFG_THERMOGRAPHY_NAME.equals(cfgName)) {
            return fail(FinalVar.NET_ERROR_GETCFG_NAME);
        }
        Map<String, Integer> values = new HashMap<>();
        try {
            for (String pair : text(buf).split(";")) {
                String[] keyValue = pair.split("=", 2);
                values.put(keyValue[0], Integer.valueOf(keyValue[1]));
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return fail(FinalVar.NET_ERROR_PARSE_DATA);
        }
        Integer colorization = values.get(KEY_COLORIZATION);
        Integer eZoom = values.get(KEY_EZOOM);
        if (colorization == null || eZoom == null) {
            return fail(FinalVar.NET_ERROR_PARSE_DATA);
        }
        CFG_THERMOGRAPHY_OPTION option = ((CFG_THERMOGRAPHY_INFO) cfg).stOptions[0];
        option.nColorization = colorization;
        option.nEZoom = eZoom;
        return true;
    }

    public static boolean GetConfig(long loginId, int cfgType, int channel, Object cfg, int waitMs, Object reserved) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!loggedIn(t, loginId) || !hasChannel(channel)) {
                return false;
            }
            if (cfgType != CFG_TELESCOPE_OPTIONS) {
                return fail(FinalVar.NET_ERROR_GETCFG_NAME);
            }
            copyOptions(t.options, (NET_CFG_TELESCOPE_OPTIONS_INFO) cfg);
        }
        return true;
    }

    public static boolean SetConfig(long loginId, int cfgType, int channel, Object cfg, int waitMs,
                                    Object restart, Object reserved) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!loggedIn(t, loginId) || !hasChannel(channel)) {
                return false;
            }
            if (cfgType != CFG_TELESCOPE_OPTIONS) {
                return fail(FinalVar.NET_ERROR_GETCFG_NAME);
            }
            copyOptions((NET_CFG_TELESCOPE_OPTIONS_INFO) cfg, t.options);
        }
        return true;
    }

    public static boolean GetSoftwareVersion(long loginId, NET_IN_GET_SOFTWAREVERSION_INFO in,
                                             NET_OUT_GET_SOFTWAREVERSION_INFO out, int waitMs) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!loggedIn(t, loginId)) {
                return false;
            }
            put(t.softwareVersion, out.szVersion);
        }
        return true;
    }

    public static boolean QueryDevInfo(long loginId, int type, Object in, Object out, Object reserved, int waitMs) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!loggedIn(t, loginId)) {
                return false;
            }
            if (type != QUERY_THERMO_EXTSYSINFO) {
                return fail(FinalVar.NET_ILLEGAL_PARAM);
            }
            if (!hasChannel(((NET_IN_THERMO_GET_EXTSYSINFO) in).nChannel)) {
                return false;
            }
            NET_THERMO_EXTSYSINFO info = ((NET_OUT_THERMO_GET_EXTSYSINFO) out).stInfo;
            put(t.firmwareVersion, info.szFirmwareVersion);
            put(t.libVersion, info.szLibVersion);
        }
        return true;
    }

    /**
     * Factory settings for the options and the thermography; the account and the logins stay.
     */
    public static boolean ResetSystemEx(long loginId, NET_IN_RESET_SYSTEM_EX in, NET_OUT_RESET_SYSTEM_EX out,
                                        int waitMs) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!loggedIn(t, loginId)) {
                return false;
            }
            t.restoreOptions();
            t.restoreThermography();
        }
        return true;
    }

    /**
     * Type 435: factory settings for every config not named in szCfgName ("TelescopeOptions",
     * "ThermographyOptions"); the account and the logins stay.
     */
    public static boolean ControlDevice(long loginId, int type, Object param, int waitMs) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!loggedIn(t, loginId)) {
                return false;
            }
            if (type != CTRL_RESTORE_EXCEPT) {
                return fail(FinalVar.NET_ILLEGAL_PARAM);
            }
            List<String> kept = Arrays.asList(text(((NET_CTRL_RESTORE_EXCEPT) param).szCfgName).split("&&"));
            if (!kept.contains(CFG_TELESCOPE_OPTIONS_NAME)) {
                t.restoreOptions();
            }
            if (!kept.contains(CFG_THERMOGRAPHY_NAME)) {
                t.restoreThermography();
            }
        }
        return true;
    }

    public static long RealPlayEx(long loginId, int channel) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!loggedIn(t, loginId) || !hasChannel(channel)) {
                return 0;
            }
            if (t.locked) {
                lastError = FinalVar.NET_DEVICE_LOCKED;
                return 0;
            }
            if (!t.streamAvailable) {
                lastError = FinalVar.NET_RENDER_OPEN_ERROR;
                return 0;
            }
            long handle = newHandle();
            t.plays.put(handle, loginId);
            return handle;
        }
    }

    public static boolean StopRealPlayEx(long playHandle) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (t.plays.remove(playHandle) == null) {
                return fail(FinalVar.NET_INVALID_HANDLE);
            }
        }
        return true;
    }

    public static boolean SetSirenState(long loginId, int channel, boolean on) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!loggedIn(t, loginId) || !hasChannel(channel)) {
                return false;
            }
            t.siren[channel] = on;
        }
        return true;
    }

    private static boolean initAccount(NET_IN_INIT_DEVICE_ACCOUNT in, String ip) {
        StandInTelescope t = StandInTelescope.get();
        synchronized (t) {
            if (!t.mac.equalsIgnoreCase(text(in.szMac)) || (ip != null && !ip.equals(t.ip))) {
                return fail(FinalVar.NET_NO_DEVICE);
            }
            if (t.initialised) {
                return fail(FinalVar.NET_ALREADY_INIT);
            }
            t.password = text(in.szPwd);
            t.initialised = true;
        }
        return true;
    }

    private static DEVICE_NET_INFO_EX netInfo() {
        StandInTelescope t = StandInTelescope.get();
        DEVICE_NET_INFO_EX info = new DEVICE_NET_INFO_EX();
        synchronized (t) {
            put(t.serial, info.szSerialNo);
            put(t.ip, info.szIP);
            put(t.mac, info.szMac);
            info.byInitStatus = t.initialised ? INIT_STATUS_INITIALISED : INIT_STATUS_NOT_INITIALISED;
            info.byPwdResetWay = PWD_RESET_BY_PHONE;
        }
        return info;
    }

    private static boolean searching(long handle) {
        synchronized (searches) {
            return searches.contains(handle);
        }
    }

    private static boolean loggedIn(StandInTelescope t, long loginId) {
        if (!t.logins.contains(loginId)) {
            return fail(FinalVar.NET_INVALID_HANDLE);
        }
        return true;
    }

    private static boolean hasChannel(int channel) {
        if (channel < 0 || channel >= StandInTelescope.CHANNEL_COUNT) {
            return fail(FinalVar.NET_ILLEGAL_CHANNEL);
        }
        return true;
    }

    private static boolean fail(int error) {
        lastError = error;
        return false;
    }

    private static synchronized long newHandle() {
        return ++lastHandle;
    }

    private static void copyOptions(NET_CFG_TELESCOPE_OPTIONS_INFO from, NET_CFG_TELESCOPE_OPTIONS_INFO to) {
        to.emScreenSwitch = from.emScreenSwitch;
        to.emFireChk = from.emFireChk;
        to.emTargetChk = from.emTargetChk;
        to.bRangeCtrl = from.bRangeCtrl;
        to.emBuzzerCtrl = from.emBuzzerCtrl;
        to.nAutoSleep = from.nAutoSleep;
        to.nAutoShutdown = from.nAutoShutdown;
        to.bWIFICtrl = from.bWIFICtrl;
        to.bOsdSet = from.bOsdSet;
        to.emSceneMode = from.emSceneMode;
        to.emHotColdPoint = from.emHotColdPoint;
        to.bLaserCtrl = from.bLaserCtrl;
        to.nCustomHeight = from.nCustomHeight;
        to.emRangeMode = from.emRangeMode;
        to.emRangeUnit = from.emRangeUnit;
    }

    /** UTF-8 bytes of s, cut to dst, the rest of dst 0. */
    private static void put(String s, byte[] dst) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        Arrays.fill(dst, (byte) 0);
        System.arraycopy(bytes, 0, dst, 0, Math.min(bytes.length, dst.length));
    }

    /** The text up to the first 0 byte. */
    private static String text(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    /** The text up to the first 0 char. */
    private static String text(char[] chars) {
        int end = 0;
        while (end < chars.length && chars[end] != '\0') {
            end++;
        }
        return new String(chars, 0, end);
    }
}
