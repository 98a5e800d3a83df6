// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

/**
 * The telescope options, config type 11104 of INetSDK.GetConfig/SetConfig.
 */
public class NET_CFG_TELESCOPE_OPTIONS_INFO {
    public int emScreenSwitch;
    public int emFireChk;
    public int emTargetChk;
    public boolean bRangeCtrl;
    public int emBuzzerCtrl;
    public int nAutoSleep;
    public int nAutoShutdown;
    public boolean bWIFICtrl;
    public boolean bOsdSet;
    public int emSceneMode;
    public int emHotColdPoint;
    public boolean bLaserCtrl;
    /** Height in tenths of a metre. */
    public int nCustomHeight;
    public int emRangeMode;
    public int emRangeUnit;
}
