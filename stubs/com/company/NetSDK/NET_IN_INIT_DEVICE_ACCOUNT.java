// Stand-in for the telescope's device SDK: it keeps one telescope in memory (StandInTelescope),
// opens no socket and calls no address.
package com.company.NetSDK;

/**
 * Account to set on an uninitialised telescope. Text fields end at the first 0 byte.
 */
public class NET_IN_INIT_DEVICE_ACCOUNT {
    public byte[] szMac = new byte[40];
    public byte[] szUserName = new byte[128];
    public byte[] szPwd = new byte[128];
    public byte[] szCellPhone = new byte[32];
    public byte byInitStatus;
    public byte byPwdResetWay;
}
