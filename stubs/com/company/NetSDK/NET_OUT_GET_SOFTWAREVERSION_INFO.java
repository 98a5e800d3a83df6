// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

public class NET_OUT_GET_SOFTWAREVERSION_INFO {
    public byte[] szVersion = new byte[64];
}
