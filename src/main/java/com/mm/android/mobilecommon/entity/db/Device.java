/*
 * A plain holder of one device's connection details and display counts, each field read and
 * written only through its own getter and setter. LoginModule reads id, ip, port, userName and
 * passWord from it to log in and to key the kept login.
 */
package com.mm.android.mobilecommon.entity.db;

import java.io.Serializable;

/**
 * One stored device, passed between screens as a Serializable extra. The id is 0 until
 * DeviceManager.addDevice stores it.
 */
public class Device implements Serializable {
    /**
     * Key of the kept login in LoginModule; a login made while this is 0 is never kept.
     */
    private int id;
    private String sn;
    private String ip;
    private int port;
    private String userName;
    /**
     * Passed unchanged to INetSDK.LoginEx2 by LoginModule.getLoginHandle.
     */
    private String passWord;
    private int type;
    private int previewType;
    /**
     * Set by the caller; LoginHandle.channelCount holds the count the device reported at login.
     */
    private int channelCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSN() {
        return sn;
    }

    public void setSN(String sn) {
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPreviewType() {
        return previewType;
    }

    public void setPreviewType(int previewType) {
        this.previewType = previewType;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }
}
