// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

public class NET_IN_RESET_SYSTEM_EX {
    public int nType;
}
