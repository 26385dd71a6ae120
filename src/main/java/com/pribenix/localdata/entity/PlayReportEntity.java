/*
 * Holds one play report as a JSON string tagged with a SKU id string and keyed by a Long, with
 * plain getters and setters.
 */
package com.pribenix.localdata.entity;

public class PlayReportEntity {
    /**
     * Private and boxed, so it is null until set, unlike the public skuId and json.
     */
    private Long idkey;
    public String skuId;
    public String json;

    public PlayReportEntity(Long idkey, String skuId, String json) {
        this.idkey = idkey;
        this.skuId = skuId;
        this.json = json;
    }

    public PlayReportEntity() {
    }

    public Long getIdkey() {
        return idkey;
    }

    public void setIdkey(Long idkey) {
        this.idkey = idkey;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
