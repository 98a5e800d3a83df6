// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

import java.io.Serializable;

/**
 * One search answer. Text fields end at the first 0 byte. byInitStatus: 1 not initialised,
 * 2 initialised.
 */
public class DEVICE_NET_INFO_EX implements Serializable {
    public byte[] szSerialNo = new byte[48];
    public byte[] szIP = new byte[64];
    public byte[] szMac = new byte[40];
    public byte byInitStatus;
    public byte byPwdResetWay;
}
