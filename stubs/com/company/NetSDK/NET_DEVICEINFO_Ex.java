// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

/**
 * Filled by INetSDK.LoginEx2.
 */
public class NET_DEVICEINFO_Ex {
    public int nDVRType;
    public int nChanNum;
    public int nLeftLogTimes;
}
