// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

/**
 * Control 435: config names joined with "&&" that keep their values; the text ends at the first
 * 0 byte.
 */
public class NET_CTRL_RESTORE_EXCEPT {
    public byte[] szCfgName = new byte[256];
}
