/*
 * A reply carrying a SKU id through accessors and a public status String.
 */
package com.pribenix.mainticket.bean;

public class SkuIdResult {

    private String skuId;
    /**
     * status : success
     */

    public String status;


    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
