// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

/**
 * NET_OUT_THERMO_GET_EXTSYSINFO.stInfo.
 */
public class NET_THERMO_EXTSYSINFO {
    public byte[] szFirmwareVersion = new byte[64];
    public byte[] szLibVersion = new byte[64];
}
