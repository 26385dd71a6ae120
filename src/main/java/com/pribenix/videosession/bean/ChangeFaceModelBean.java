/*
 * Serializable holder for two image URL strings, a checked flag and an optional ShareInfoBean,
 * each reached through a getter and setter.
 */
package com.pribenix.videosession.bean;

import com.pribenix.share.bean.ShareInfoBean;

import java.io.Serializable;

public class ChangeFaceModelBean implements Serializable {
    private String starImgUrl;
    private String makeImgUrl;
    /**
     * Defaults to false; the accessors follow the boolean bean pattern isChecked and setChecked.
     */
    private boolean isChecked;

    /**
     * Serializing an instance also serializes this field when it is set, so the object stored here
     * has to be serializable as well.
     */
    private ShareInfoBean infoBean;

    public String getStarImgUrl() {
        return starImgUrl;
    }

    public void setStarImgUrl(String starImgUrl) {
        this.starImgUrl = starImgUrl;
    }

    public String getMakeImgUrl() {
        return makeImgUrl;
    }

    public void setMakeImgUrl(String makeImgUrl) {
        this.makeImgUrl = makeImgUrl;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public ShareInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(ShareInfoBean infoBean) {
        this.infoBean = infoBean;
    }
}
