// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

/**
 * One entry of CFG_THERMOGRAPHY_INFO.stOptions.
 */
public class CFG_THERMOGRAPHY_OPTION {
    public int nColorization;
    public int nEZoom;
}
