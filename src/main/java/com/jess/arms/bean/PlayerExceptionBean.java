/*
 * Carries one player error report: error type and code, device and network details, app version,
 * ticket number and playback settings. Every field starts with a value, so a new instance holds no
 * null: strings start empty or at "0", playMode at 1, decodingMode at 2 and playProgress at 0.
 * Getters and setters read and overwrite the fields, and toString renders all twelve in
 * declaration order.
 */
package com.jess.arms.bean;

import java.io.Serializable;

public class PlayerExceptionBean implements Serializable {
    /**
     * eType and eCode are Strings defaulting to "0", not ints, so numeric codes must be converted
     * to text before they are set.
     */
    private String eType = "0";
    private String eCode = "0";
    private String networkType = "";//网络类型
    private String phoneSystem = "";//系统
    private String phoneType = "";//设备型号
    private String versionName = "";//app版本号
    private String ticketNo = "";//取票码
    private String codingStandard = "";//编码规则 0 h264/aac/flv/mp4  1  H264/AAC
    private String resolution = "";//分辨率
    /**
     * Going by the inline comments, these defaults of 1 and 2 mean a new report assumes live play
     * with software decoding.
     */
    private int playMode =1 ;//播放方式 1 直播 2回放
    private int decodingMode =2;//解码方式 1 硬解码 2 软解码
    private int playProgress =0;//播放进度

    /**
     * The accessor names geteType and seteType keep the field's lowercase e after get and set.
     */
    public String geteType() {
        return eType;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public String geteCode() {
        return eCode;
    }

    public void seteCode(String eCode) {
        this.eCode = eCode;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPhoneSystem() {
        return phoneSystem;
    }

    public void setPhoneSystem(String phoneSystem) {
        this.phoneSystem = phoneSystem;
    }

    /**
     * setPhoneType sits below getVersionName and setVersionName rather than next to this getter.
     */
    public String getPhoneType() {
        return phoneType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getCodingStandard() {
        return codingStandard;
    }

    public void setCodingStandard(String codingStandard) {
        this.codingStandard = codingStandard;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getDecodingMode() {
        return decodingMode;
    }

    public void setDecodingMode(int decodingMode) {
        this.decodingMode = decodingMode;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    @Override
    public String toString() {
        // eType is printed without quotes while the other String fields are quoted. For a new
        // instance the output starts PlayerExceptionBean{eType=0, eCode='0', networkType=''.
        return "PlayerExceptionBean{" +
                "eType=" + eType +
                ", eCode='" + eCode + '\'' +
                ", networkType='" + networkType + '\'' +
                ", phoneSystem='" + phoneSystem + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", versionName='" + versionName + '\'' +
                ", ticketNo='" + ticketNo + '\'' +
                ", codingStandard='" + codingStandard + '\'' +
                ", resolution='" + resolution + '\'' +
                ", playMode=" + playMode +
                ", decodingMode=" + decodingMode +
                ", playProgress=" + playProgress +
                '}';
    }
}
