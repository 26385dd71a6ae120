/*
 * Holds the order by which the user joined a special: order number, creation and validity times,
 * total, amount and source. Every field is read-only from outside.
 */
package com.pribenix.videosession.bean;

/**
 * The order by which I joined a star special.
 */
public class CrowdOrderInfo {
    private String orderNo;
    private String createTime;
    private String validityTime;
    private int total;
    /**
     * amount is a String, while total is an int; neither is parsed or checked here.
     */
    private String amount;
    private String sourceName;

    public String getOrderNo() { return orderNo; }
    public String getCreateTime() { return createTime; }
    public String getValidityTime() { return validityTime; }
    public int getTotal() { return total; }
    public String getAmount() { return amount; }
    public String getSourceName() { return sourceName; }
}
