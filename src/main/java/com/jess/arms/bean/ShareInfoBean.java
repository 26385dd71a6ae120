/*
 * Carries the title, content, thumbnail and resource URL for one share, a share type code, and
 * alternate title and thumbnail strings with weibo in their names. For each of success, cancel and
 * error it also holds a mode code and an optional custom message. The three MSGTYPE constants name
 * those modes, and every mode starts at MSGTYPE_DEFAULT. Nothing here checks that a custom message
 * is present when a mode is set to MSGTYPE_CUSTOM, and nothing links a mode to its message besides
 * the names.
 */
package com.jess.arms.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing its fields changes the derived id
 * and older serialized copies no longer load.
 */
public class ShareInfoBean implements Serializable {
    public static final int MSGTYPE_DEFAULT = 0;
    public static final int MSGTYPE_CUSTOM = 1;
    public static final int MSGTYPE_NULL = 2;

    /**
     * The four main share strings start as "" instead of null, so their getters return non-null
     * unless a setter is passed null. The weibo strings and result messages start as null.
     */
    private String shareTitle = "";
    private String shareContent = "";
    private String shareThumImgUrl = "";
    private String shareResourceUrl = "";

    private int shareType;
    private String weiboShareTitle;
    private String weiboShareThumImgUrl;

    private int resultMsgSuccessType = MSGTYPE_DEFAULT;   //自定义成功提示
    private int resultMsgCancelType = MSGTYPE_DEFAULT;
    private int resultMsgErrorType = MSGTYPE_DEFAULT;

    private String resultMsgSuccess;
    private String resultMsgCancel;
    private String resultMsgError;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareThumImgUrl() {
        return shareThumImgUrl;
    }

    public void setShareThumImgUrl(String shareThumImgUrl) {
        this.shareThumImgUrl = shareThumImgUrl;
    }

    public String getShareResourceUrl() {
        return shareResourceUrl;
    }

    public void setShareResourceUrl(String shareResourceUrl) {
        this.shareResourceUrl = shareResourceUrl;
    }

    public String getWeiboShareTitle() {
        return weiboShareTitle;
    }

    public void setWeiboShareTitle(String weiboShareTitle) {
        this.weiboShareTitle = weiboShareTitle;
    }

    public String getWeiboShareThumImgUrl() {
        return weiboShareThumImgUrl;
    }

    public void setWeiboShareThumImgUrl(String weiboShareThumImgUrl) {
        this.weiboShareThumImgUrl = weiboShareThumImgUrl;
    }

    /**
     * The accessor names read Resule while the fields read result, so search by the accessor
     * spelling when tracing who sets these modes.
     */
    public int getResuleMsgSuccessType() {
        return resultMsgSuccessType;
    }

    public void setResuleMsgSuccessType(int resuleMsgSuccessType) {
        this.resultMsgSuccessType = resuleMsgSuccessType;
    }

    public int getResuleMsgCancelType() {
        return resultMsgCancelType;
    }

    public void setResuleMsgCancelType(int resuleMsgCancelType) {
        this.resultMsgCancelType = resuleMsgCancelType;
    }

    public int getResuleMsgErrorType() {
        return resultMsgErrorType;
    }

    public void setResuleMsgErrorType(int resuleMsgErrorType) {
        this.resultMsgErrorType = resuleMsgErrorType;
    }

    public String getResultMsgSuccess() {
        return resultMsgSuccess;
    }

    public void setResultMsgSuccess(String resultMsgSuccess) {
        this.resultMsgSuccess = resultMsgSuccess;
    }

    public String getResultMsgCancel() {
        return resultMsgCancel;
    }

    public void setResultMsgCancel(String resultMsgCancel) {
        this.resultMsgCancel = resultMsgCancel;
    }

    public String getResultMsgError() {
        return resultMsgError;
    }

    public void setResultMsgError(String resultMsgError) {
        this.resultMsgError = resultMsgError;
    }

    /**
     * Prints only the four main share strings; the type, weibo and result fields are left out.
     */
    @Override
    public String toString() {
        return "ShareInfoBean{" +
                "shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareThumImgUrl='" + shareThumImgUrl + '\'' +
                ", shareResourceUrl='" + shareResourceUrl + '\'' +
                '}';
    }
}
