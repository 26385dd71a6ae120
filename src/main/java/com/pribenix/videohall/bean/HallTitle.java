/*
 * Holds one section heading: a title, a "more" label and a tag string, all set by the constructor
 * and replaceable by setters.
 */
package com.pribenix.videohall.bean;

public class HallTitle {

    private String mTitle;
    private String mMoreTitle;

    /**
     * 标记字段，api 的 tag: 如：展映中展映
     */
    private String mTag;

    /**
     * Stores the arguments as given with no checks, so a null title, label or tag passes straight
     * through to the getters.
     */
    public HallTitle(String title, String moreTitle, String tag) {
        this.mTitle = title;
        this.mMoreTitle = moreTitle;
        this.mTag = tag;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getMoreTitle() {
        return mMoreTitle;
    }

    public void setMoreTitle(String mMoreTitle) {
        this.mMoreTitle = mMoreTitle;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }
}
