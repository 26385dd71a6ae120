/*
 * Holds what one share action needs as a Serializable bean: a type code, title, text, thumbnail
 * and resource URLs, per-outcome result messages with a mode code each, platform-specific
 * overrides, report details and an optional bitmap. Callers fill it through setters and read it
 * back through getters. No method here checks values or ties fields together, so keeping the type
 * code and the filled fields consistent is up to the caller.
 */
package com.pribenix.share.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareInfoBean implements Serializable {

    /**
     * Type codes for shareType, running from 0 to 9; the setter stores whatever int it gets
     * without checking it against this range.
     */
    public static final int SHARE_TYPE_WEB = 0 ;
    public static final int SHARE_TYPE_VIDEO = 1 ;
    public static final int SHARE_TYPE_IMAGE = 2 ;
    public static final int SHARE_TYPE_TEXT = 3 ;
    public static final int SHARE_TYPE_MUSIC = 4 ;
    public static final int SHARE_TYPE_MINIPROGRAM_ONLY = 5 ;
    public static final int SHARE_TYPE_MINIPROGRAM_AND_H5 = 6 ;
    public static final int SHARE_REPORT = 7 ;//举报
    public static final int SHARE_DOWNLOAD = 8;//下载
    public static final int SHARE_DELETE = 9;//删除
    /**
     * Defaults to 0, so a bean whose type is never set reads as SHARE_TYPE_WEB.
     */
    private  int shareType ;
    /**
     * The four main text fields start as empty strings, so their getters return "" rather than
     * null unless a setter stores null.
     */
    private String shareTitle = "" ;
    private String shareContent ="";
    private String shareThumImgUrl = "";
    private String shareResourceUrl = "";

    /**
     * Codes 0 to 2 for the three result message type fields; the bean only stores them and does
     * not act on them.
     */
    public static final int MSGTYPE_DEFAULT = 0 ;
    public static final int MSGTYPE_CUSTOM = 1 ;
    public static final int MSGTYPE_NULL = 2 ;
    /**
     * Each result type starts at 0, the value of MSGTYPE_DEFAULT, so an untouched bean reports the
     * default mode for success, cancel and error.
     */
    private int resultMsgSuccessType = 0;
    private int resultMsgCancelType = 0;
    private int resultMsgErrorType = 0;
    /**
     * Unlike the share text fields, these have no initializer and stay null until set.
     */
    private String resultMsgSuccess ;
    private String resultMsgCancel ;
    private String resultMsgError ;

    private String weiboShareTitle;//微博特殊分享标题
    private String weiboShareThumImgUrl;//微博特殊分享图片

    private String miniProgramPath;//微讯通 跳转路径
    private String miniProgramUserName;//微讯通 userName

    // Not serialized: a bean passed as a Serializable extra arrives without its bitmap.
    private transient Bitmap shareBitmap;

    /**
     * The report fields are null until set and, unlike the bitmap, are kept when the bean is
     * serialized.
     */
    private String reported;
    private String reportedUserId;
    private String reportPosition;



    /**
     * Defaults to false and is stored apart from shareBitmap; nothing here keeps the two in step,
     * so this flag can be true while getShareBitmap returns null.
     */
    private boolean useBitmapBoolean = false ;//是否使用bitmap 代替 shareThumImgUrl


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

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getMiniProgramUserName() {
        return miniProgramUserName;
    }

    public void setMiniProgramUserName(String miniProgramUserName) {
        this.miniProgramUserName = miniProgramUserName;
    }

    /**
     * The getResule/setResule accessors read and write resultMsgSuccessType, resultMsgCancelType
     * and resultMsgErrorType, whose names differ from the accessor names.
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

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    public boolean isUseBitmapBoolean() {
        return useBitmapBoolean;
    }

    public void setUseBitmapBoolean(boolean useBitmapBoolean) {
        this.useBitmapBoolean = useBitmapBoolean;
    }

    public String getReported() {
        return reported;
    }

    public void setReported(String reported) {
        this.reported = reported;
    }

    public String getReportedUserId() {
        return reportedUserId;
    }

    public void setReportedUserId(String reportedUserId) {
        this.reportedUserId = reportedUserId;
    }

    public String getReportPosition() {
        return reportPosition;
    }

    public void setReportPosition(String reportPosition) {
        this.reportPosition = reportPosition;
    }
}
