/*
 * Holds app configuration values as one plain object: numeric feature switches, agreement,
 * feedback and contact strings, resource package fields and page header texts. No method computes
 * anything; each getter returns its field and each setter overwrites it. Many public fields also
 * have accessors, so a direct write and a setter change the same state.
 */
package com.jess.arms.bean;

public class ConfigBean {

    /**
     * Both are String constants, so checking a value against either must use equals, because ==
     * compares references.
     */
    public static final String DEFAULT_ZIP_ID = "0";
    public static final String SKIN_IS_SHOW = "0";

    /**
     * playReport has no getter or setter, so it is only read and written as a public field.
     */
    public int playReport;
    public int vrButton = 0;

    /**
     * These limits are constants only; chatRoomSizeNum is a separate instance value, and
     * setChatRoomSizeNum stores any int without applying a bound.
     */
    public static final int MAX_COUNT_20 = 20;
    public static final int MAX_COUNT_60 = 60;
    public int chatRoomSizeNum;

    /**
     * Private with no initializer, so it reads 0 until it is set through setVoiceSwitch.
     */
    private int voiceSwitch;

    public static final int APM_SWITCH_ON  = 1;
    public static final int APM_SWITCH_OFF = 0;
    /**
     * A new instance starts with APM off; only 1 and 0 have named constants, and setApmSwitch
     * accepts any int.
     */
    public int apmSwitch = APM_SWITCH_OFF;

    public static final int MSG_SWITCH_ON  = 1;
    public static final int MSG_SWITCH_OFF = 0;
    /**
     * With no initializer it starts at 0, which equals MSG_SWITCH_OFF.
     */
    public int messagePopSwitch;

    public String userAgreementUrl;
    public String privacyAgreementUrl;
    public String feedbackUrl;
    public String servicePhone;

    private String serviceTime;
    public int h5PreloadSwitch;
    /**
     * Kept as one string rather than a list, and this class does no splitting or parsing of it.
     */
    public String noticeBlackList;

    private String businessRecord;
    /**
     * Kept as a String rather than a boolean, and reachable both directly and through
     * getIsInWhiteList.
     */
    public String isInWhiteList;

    private String serviceEmail;

    public String zipId;
    public String zipUrl;
    public String zipIsShow;
    /**
     * Neither this field nor the four header fields below have accessors; they are used only by
     * direct access.
     */
    public String isShowScreenHall;

    public String cdpfTopIcon;//cdpf问答页头部图标
    public String cdpfTopTitle;//cdpf问答页头部标题
    public String topIcon;//竞猜页头部图标
    public String topTitle;//竞猜页头部标题

    /**
     * Private and starting at 0; its getter sits here, while its setter is further down beside
     * setVrButton.
     */
    private int disabledPointSwitch = 0;

    public int getDisabledPointSwitch() {
        return disabledPointSwitch;
    }


    /**
     * Like playReport, these two have no getters or setters.
     */
    public String oneClickLogin;
    public String activityTag;

    public String getBusinessRecord() {
        return businessRecord;
    }

    public void setBusinessRecord(String businessRecord) {
        this.businessRecord = businessRecord;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getIsInWhiteList() {
        return isInWhiteList;
    }

    public void setIsInWhiteList(String isInWhiteList) {
        this.isInWhiteList = isInWhiteList;
    }

    public String getZipId() {
        return zipId;
    }

    public void setZipId(String zipId) {
        this.zipId = zipId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getZipIsShow() {
        return zipIsShow;
    }

    public void setZipIsShow(String zipIsShow) {
        this.zipIsShow = zipIsShow;
    }

    //0 不显示 1 展示
    public int getVrButton() {
        return vrButton;
    }

    public void setDisabledPointSwitch(int disabledPointSwitch) {
        this.disabledPointSwitch = disabledPointSwitch;
    }

    public void setVrButton(int vrButton) {
        this.vrButton = vrButton;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public void setPrivacyAgreementUrl(String privacyAgreementUrl) {
        this.privacyAgreementUrl = privacyAgreementUrl;
    }


    public int getMessagePopSwitch() {
        return messagePopSwitch;
    }

    public void setMessagePopSwitch(int messagePopSwitch) {
        this.messagePopSwitch = messagePopSwitch;
    }

    public int getApmSwitch() {
        return apmSwitch;
    }

    public void setApmSwitch(int apmSwitch) {
        this.apmSwitch = apmSwitch;
    }

    public int getChatRoomSizeNum() {
        return chatRoomSizeNum;
    }

    public void setChatRoomSizeNum(int chatRoomSizeNum) {
        this.chatRoomSizeNum = chatRoomSizeNum;
    }

    public int getH5PreloadSwitch() {
        return h5PreloadSwitch;
    }

    public void setH5PreloadSwitch(int pH5PreloadSwitch) {
        h5PreloadSwitch = pH5PreloadSwitch;
    }

    public String getNoticeBlackList() {
        return noticeBlackList;
    }

    public void setNoticeBlackList(String pNoticeBlackList) {
        noticeBlackList = pNoticeBlackList;
    }

    public int getVoiceSwitch() {
        return voiceSwitch;
    }

    public void setVoiceSwitch(int voiceSwitch) {
        this.voiceSwitch = voiceSwitch;
    }
}
