/*
 * Wraps blocking INetSDK calls for a device session identified by lLoginID, turning SDK results
 * into booleans, strings, ints or null. Generic configs go through GetDevConfig, which fetches a
 * char buffer and parses it into a config object, and SetDevConfig, which packs the object into a
 * buffer and sends it; the thermography methods use this pair as a read, change one field, write
 * back cycle. Telescope options use the SDK's typed GetConfig/SetConfig instead: every telescope
 * setter first calls GetConfig to refresh the shared static teleScope, edits one field on it and
 * writes the whole object back. Version queries, reset and restore are single direct calls.
 */
package com.mm.android.mobilecommon.utils;

import com.company.NetSDK.CFG_THERMOGRAPHY_INFO;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CFG_TELESCOPE_OPTIONS_INFO;
import com.company.NetSDK.NET_CTRL_RESTORE_EXCEPT;
import com.company.NetSDK.NET_IN_GET_SOFTWAREVERSION_INFO;
import com.company.NetSDK.NET_IN_RESET_SYSTEM_EX;
import com.company.NetSDK.NET_IN_THERMO_GET_EXTSYSINFO;
import com.company.NetSDK.NET_OUT_GET_SOFTWAREVERSION_INFO;
import com.company.NetSDK.NET_OUT_RESET_SYSTEM_EX;
import com.company.NetSDK.NET_OUT_THERMO_GET_EXTSYSINFO;

public class NetSdkHelper {

    /**
     * Shared across all login IDs. It holds the telescope options of the last read, null when that
     * read failed, and every setter writes this same object back.
     */
    private static NET_CFG_TELESCOPE_OPTIONS_INFO teleScope;

    /*
     *同步获取设备配置接口
     */
    public static boolean GetDevConfig(String configType, Object objConfig, long lLoginID, int channel, int bufferLength) {
        // bufferLength is the output buffer length in chars. The SDK wait is fixed at 10000 ms.
        // Callers here pass 10 * 1024.
        Integer returnError = new Integer(0);
        char[] szOutBuffer = new char[bufferLength];
        // A failed fetch returns false before parsing, leaving objConfig as the caller built it;
        // on success the result is whatever ParseData reports for filling objConfig from the
        // buffer.
        if (!INetSDK.GetNewDevConfig(lLoginID, configType, channel, szOutBuffer, bufferLength, returnError, 10000))
            return false;

        return INetSDK.ParseData(configType, szOutBuffer, objConfig, null);
    }

    /*
     *同步设置设备配置接口
     */
    public static boolean SetDevConfig(String configType, Object objConfig,
                                        long lLoginID, int channel, int bufferLength) {
        Integer restart = new Integer(0);
        Integer returnError = new Integer(0);

        char[] szOutBuffer = new char[bufferLength];
        for (int i = 0; i < szOutBuffer.length; i++) {
            szOutBuffer[i] = '\0';
        }
        // bufferLength is passed as the packed buffer size.
        if (!INetSDK.PacketData(configType, objConfig, szOutBuffer, bufferLength)) {
            return false;
        }

        // Sends the packed buffer with a 10000 ms wait. The restart and returnError holders are
        // not read afterwards, so only the boolean result reaches the caller.
        if (!INetSDK.SetNewDevConfig(lLoginID, configType, channel, szOutBuffer, bufferLength, restart, returnError, 10000))
            return false;

        return true;
    }

    /**
     * 获取版本协议
     */
    public static String GetSoftwareVersion(long lLoginID) {
        NET_IN_GET_SOFTWAREVERSION_INFO in = new NET_IN_GET_SOFTWAREVERSION_INFO();
        NET_OUT_GET_SOFTWAREVERSION_INFO out = new NET_OUT_GET_SOFTWAREVERSION_INFO();
        // 5000 ms wait. A failure returns "", so callers cannot tell a failed query from an empty
        // version string.
        boolean bSuccess = INetSDK.GetSoftwareVersion(lLoginID, in, out, 5000);
        if (bSuccess) {
            // trim also strips trailing NUL padding, since String.trim removes every char up to
            // ' ' (space).
            return new String(out.szVersion).trim();
        } else return "";
    }

    public static String[] ThermoGraphyExtsysInfo(long lLoginID) {
        boolean ret = false;
        NET_IN_THERMO_GET_EXTSYSINFO stuIn = new NET_IN_THERMO_GET_EXTSYSINFO();
        stuIn.nChannel = 0;
        NET_OUT_THERMO_GET_EXTSYSINFO stuOut = new NET_OUT_THERMO_GET_EXTSYSINFO();
        // Query type 11 on channel 0 with a 5000 ms wait.
        ret = INetSDK.QueryDevInfo(lLoginID, 11, stuIn, stuOut, null, 5000);
        if (ret) {
            // Element 0 is the firmware version and element 1 the library version; on failure both
            // are "", so the array always has two elements.
            return new String[]{new String(stuOut.stInfo.szFirmwareVersion).trim(), new String(stuOut.stInfo.szLibVersion).trim()};
        } else return new String[]{"", ""};
    }

    /**
     * 获取设备调色板 设置
     */
    public static int GetThermographyOptions(long lLoginID) {
        CFG_THERMOGRAPHY_INFO cmd = new CFG_THERMOGRAPHY_INFO();
        // -1 on failure; otherwise only the first options entry, index 0, is read.
        if (!GetDevConfig("ThermographyOptions", cmd, lLoginID, 0, 10 * 1024))//超时返回10s ,buffer10*1024
            return -1;

        return cmd.stOptions[0].nColorization;
    }

    public static int GetThermographyOptions2(long lLoginID) {
        CFG_THERMOGRAPHY_INFO cmd = new CFG_THERMOGRAPHY_INFO();
        if (!GetDevConfig("ThermographyOptions", cmd, lLoginID, 0, 10 * 1024))//超时返回10s ,buffer10*1024
            return -1;

        // Returns the device's nEZoom plus one, and SetThermographyOptions2 subtracts one, so the
        // two round-trip: a device value of 0 is reported as 1.
        return cmd.stOptions[0].nEZoom + 1;
    }

    /**
     * 设置调色板 设置
     */
    public static boolean SetThermographyOptions(long lLoginID, int nColorization) {
        CFG_THERMOGRAPHY_INFO cmd = new CFG_THERMOGRAPHY_INFO();
        // Read first so the write sends every other field of the thermography config back
        // unchanged and only nColorization of entry 0 changes. If the read fails nothing is
        // written.
        if (!GetDevConfig("ThermographyOptions", cmd, lLoginID, 0, 10 * 1024))
            return false;

        cmd.stOptions[0].nColorization = nColorization;

        if (!SetDevConfig("ThermographyOptions", cmd, lLoginID, 0, 10 * 1024))
            return false;
        return true;
    }

    /**
     * 设置调色板 设置
     */
    public static boolean SetThermographyOptions2(long lLoginID, int emode) {
        CFG_THERMOGRAPHY_INFO cmd = new CFG_THERMOGRAPHY_INFO();
        if (!GetDevConfig("ThermographyOptions", cmd, lLoginID, 0, 10 * 1024))
            return false;

        // Reverses the +1 of GetThermographyOptions2: emode 3 is stored as nEZoom 2.
        cmd.stOptions[0].nEZoom = emode - 1;

        if (!SetDevConfig("ThermographyOptions", cmd, lLoginID, 0, 10 * 1024))
            return false;
        return true;
    }

    /**
     * Reads telescope options for channel 0 with a 5000 ms wait. Returns them or null on failure,
     * and as a side effect replaces teleScope, which every setter below depends on.
     */
    public static NET_CFG_TELESCOPE_OPTIONS_INFO GetConfig(long lLoginID) {
        NET_CFG_TELESCOPE_OPTIONS_INFO cmd = new NET_CFG_TELESCOPE_OPTIONS_INFO();
        boolean bSuccess = INetSDK.GetConfig(lLoginID, 11104, 0, cmd, 5000, null);
        // A failed read clears teleScope, so the null checks in the setters stop a write whenever
        // the read before it failed, and no other login's options are written back.
        teleScope = bSuccess ? cmd : null;
        return !bSuccess ? null : cmd;
    }

    public static boolean ScreenControl(long lLoginID, int emScreenSwitch) {

        // The return value is ignored; the setter continues through teleScope, which GetConfig has
        // just set to this login's options or to null.
        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.emScreenSwitch = emScreenSwitch;

        // Writes back the whole options object, so every field except emScreenSwitch carries the
        // values just read.
        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean FireModeControl(long lLoginID, int emFireChk) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.emFireChk = emFireChk;
        // Fire check and target check exclude each other: any non-zero emFireChk forces
        // emTargetChk to 0 in the same write, while 0 leaves the target check as read. For example
        // emFireChk 1 with the target check on writes fire 1, target 0.
        if (emFireChk != 0)
            teleScope.emTargetChk = 0;
        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean TargetModeControl(long lLoginID, int emTargetChk) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.emTargetChk = emTargetChk;
        // Mirror of FireModeControl: a non-zero target check clears emFireChk.
        if (emTargetChk != 0)
            teleScope.emFireChk = 0;
        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean RangeControl(long lLoginID, boolean bRangeCtrl) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.bRangeCtrl = bRangeCtrl;
        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean BuzzerControl(long lLoginID, boolean bBuzzerCtrl) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        // The SDK field is an int, so true is written as 1 and false as 0.
        teleScope.emBuzzerCtrl = bBuzzerCtrl ? 1 : 0;
        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean AutoSleepControl(long lLoginID, int nAutoSleep) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.nAutoSleep = nAutoSleep;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean AutoShutdownControl(long lLoginID, int nAutoShutdown) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.nAutoShutdown = nAutoShutdown;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean WIFICtrlControl(long lLoginID, boolean bWIFICtrl) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.bWIFICtrl = bWIFICtrl;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean OsdSetControl(long lLoginID, boolean bOsdSet) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.bOsdSet = bOsdSet;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean SceneModeControl(long lLoginID, int emSceneMode) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.emSceneMode = emSceneMode;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean HotColdControl(long lLoginID, boolean emHotColdPoint) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        // Same mapping as the buzzer: true becomes 1, false 0.
        teleScope.emHotColdPoint = emHotColdPoint ? 1 : 0;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    /**
     * Boolean overload of ScreenControl: true writes 1 and false 0, whereas the int overload
     * writes the caller's value unchanged.
     */
    public static boolean ScreenControl(long lLoginID, boolean emScreenSwitch) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.emScreenSwitch = emScreenSwitch ? 1 : 0;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean LaserControl(long lLoginID, boolean bLaserCtrl) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.bLaserCtrl = bLaserCtrl;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean CustomHeightControl(long lLoginID, int nCustomHeight) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.nCustomHeight = nCustomHeight;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean RangeModeControl(long lLoginID, int emRangeMode) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.emRangeMode = emRangeMode;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean RangeUnitModeControl(long lLoginID, int emRangeUnit) {

        GetConfig(lLoginID);

        if (teleScope == null)
            return false;
        teleScope.emRangeUnit = emRangeUnit;

        return INetSDK.SetConfig(lLoginID, 11104, 0, teleScope, 5000, null, null);
    }

    public static boolean ResetSystemEx(long lLoginID) {
        NET_IN_RESET_SYSTEM_EX pstuIn = new NET_IN_RESET_SYSTEM_EX();
        // Reset type 0x01 with a 3000 ms wait; only the SDK's boolean result is returned.
        pstuIn.nType = 0x01;
        NET_OUT_RESET_SYSTEM_EX pstuOut = new NET_OUT_RESET_SYSTEM_EX();
        return INetSDK.ResetSystemEx(lLoginID, pstuIn, pstuOut, 3000);
    }

    //恢复默认
    public static boolean RestoreExcept(long lLoginID)//Network:网络模块,IPv6:IPv6,VideoInSensor:图像设置
    {
        NET_CTRL_RESTORE_EXCEPT stuNetWork = new NET_CTRL_RESTORE_EXCEPT();
        // Config names joined by "&&", the separator the restore control receives in szCfgName.
        String strNetWork = "Network&&IPv6&&VideoInSensor&&Multicast&&Web&&Https&&DVRIP&&VideoStandard&&VSP_GAYS&&DeviceInfo&&Telnet&&WLan";
        // getBytes uses the platform default charset; this string is ASCII, so its byte length
        // equals its char count. szCfgName must hold all of it or arraycopy throws
        // IndexOutOfBoundsException; bytes past the copied range are not touched.
        System.arraycopy(strNetWork.getBytes(), 0, stuNetWork.szCfgName, 0, strNetWork.getBytes().length);
        // Control type 435 with a 3000 ms wait.
        return INetSDK.ControlDevice(lLoginID, 435, stuNetWork, 3000);
    }
}
