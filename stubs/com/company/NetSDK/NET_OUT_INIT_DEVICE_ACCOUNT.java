// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

public class NET_OUT_INIT_DEVICE_ACCOUNT {
}
