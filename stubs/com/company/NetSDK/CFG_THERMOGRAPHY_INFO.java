// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

/**
 * The "ThermographyOptions" config of one channel; stOptions holds its one entry.
 */
public class CFG_THERMOGRAPHY_INFO {
    public CFG_THERMOGRAPHY_OPTION[] stOptions = {new CFG_THERMOGRAPHY_OPTION()};
}
