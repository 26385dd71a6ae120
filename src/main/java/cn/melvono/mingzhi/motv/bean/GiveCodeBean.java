/*
 * Holds a gift code with the URL, image and text used to share it.
 */
package cn.melvono.mingzhi.motv.bean;

public class GiveCodeBean {
    public String giveCode;
    public String shareUrl;
    public String imageUrl;
    public String shareContent;
}
