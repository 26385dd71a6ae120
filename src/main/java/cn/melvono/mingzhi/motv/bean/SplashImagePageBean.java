/*
 * Holds one splash page entry. Every value is kept as a string and exposed through getters and
 * setters, including the sort, display time and end time.
 */
package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;

public class SplashImagePageBean implements Serializable {
    private String id;
    /**
     * As a string this sorts lexically, so "10" comes before "9"; parse it to a number before
     * ordering pages by it.
     */
    private String starPageSort;//排序id
    /**
     * starPageTime is also text, so any numeric duration must be parsed out of it before use.
     */
    private String starPageTime;
    private String starPageLink;
    private String starPageJump;
    private String starPageTitle;
    /**
     * updatetime and starPageEndtime are strings too and nothing here parses them, so convert them
     * before comparing or checking expiry.
     */
    private String updatetime;
    private String starPageEndtime;
    private String channel_image; //渠道图片

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStarPageSort() {
        return starPageSort;
    }

    public void setStarPageSort(String starPageSort) {
        this.starPageSort = starPageSort;
    }

    public String getStarPageTime() {
        return starPageTime;
    }

    public void setStarPageTime(String starPageTime) {
        this.starPageTime = starPageTime;
    }

    public String getStarPageLink() {
        return starPageLink;
    }

    public void setStarPageLink(String starPageLink) {
        this.starPageLink = starPageLink;
    }

    public String getStarPageJump() {
        return starPageJump;
    }

    public void setStarPageJump(String starPageJump) {
        this.starPageJump = starPageJump;
    }

    public String getStarPageTitle() {
        return starPageTitle;
    }

    public void setStarPageTitle(String starPageTitle) {
        this.starPageTitle = starPageTitle;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getStarPageEndtime() {
        return starPageEndtime;
    }

    public void setStarPageEndtime(String starPageEndtime) {
        this.starPageEndtime = starPageEndtime;
    }

    public String getChannel_image() {
        return channel_image;
    }
}
