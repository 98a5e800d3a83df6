// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

/**
 * Called from the search thread for every answer while a search runs.
 */
public interface CB_fSearchDevicesCB {
    void invoke(DEVICE_NET_INFO_EX info);
}
