/*
 * Public-field record for a crowd entry: owner name, id, images, aura color and role; its name,
 * description, price and status; and an end time, a limit and a stock.
 */
package cn.melvono.mingzhi.motv.bean;

public class CrowdBean {
    public String userCover;
    public String endTime;
    public int limit;
    public int stock;
    public String userName;
    public String userId;
    public String crowdName;
    public String userImage;
    public String userAuraColor;
    public String crowdDesc;
    public String userRole;
    public String price;
    public String status;
}
