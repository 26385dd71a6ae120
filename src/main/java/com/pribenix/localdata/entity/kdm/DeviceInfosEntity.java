/*
 * Plain holder for one record keyed by a nullable Long id, pairing a userId and deviceId with
 * three further strings: pripem, pupem and pubUpTag.
 */
package com.pribenix.localdata.entity.kdm;


public class DeviceInfosEntity {
    public Long id;
    public String userId;
    public String deviceId;
    public String pripem;
    public String pupem;
    public String pubUpTag;

    /**
     * Five String parameters follow id in field order, and any two can be swapped without a
     * compile error. Keep the order userId, deviceId, pripem, pupem, pubUpTag.
     */
    public DeviceInfosEntity(Long id, String userId, String deviceId, String pripem, String pupem, String pubUpTag) {
        this.id = id;
        this.userId = userId;
        this.deviceId = deviceId;
        this.pripem = pripem;
        this.pupem = pupem;
        this.pubUpTag = pubUpTag;
    }

    public DeviceInfosEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPripem() {
        return this.pripem;
    }

    public void setPripem(String pripem) {
        this.pripem = pripem;
    }

    public String getPupem() {
        return this.pupem;
    }

    public void setPupem(String pupem) {
        this.pupem = pupem;
    }

    public String getPubUpTag() {
        return this.pubUpTag;
    }

    public void setPubUpTag(String pubUpTag) {
        this.pubUpTag = pubUpTag;
    }
}
