/*
 * Carries one template entry with usage counters, preview media, tip texts, share data and a list
 * of AIPersonInfoBean entries, all behind plain accessors with no checks or derived values.
 * Several properties are named differently from their fields: personList is read through
 * getInfoBeans and setInfoBeans, and isUsable and isCheck become "usable" and "check". Field
 * declarations are spread among the accessors, but none of them has an initializer, so where they
 * sit has no effect. The class is Serializable, and so is its nested TipsObj.
 */
package com.pribenix.videosession.bean;

import com.pribenix.share.bean.ShareInfoBean;

import java.io.Serializable;
import java.util.List;

public class InMovieModelBean implements Serializable {
    /**
     * usePermit is an int that starts at 0; the class gives its values no meaning and does not tie
     * it to permitContent.
     */
    private int usePermit;
    /**
     * permitContent is null until set, and it can only hold a TipsObj created against some
     * enclosing InMovieModelBean.
     */
    private TipsObj permitContent;

    public TipsObj getPermitContent() {
        return permitContent;
    }

    public void setPermitContent(TipsObj permitContent) {
        this.permitContent = permitContent;
    }

    public int getUsePermit() {
        return usePermit;
    }

    public void setUsePermit(int usePermit) {
        this.usePermit = usePermit;
    }

    //作者信息
    private String userPhoto;
    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    //分享信息
    private ShareInfoBean shareData;
    public ShareInfoBean getShareData() {
        return shareData;
    }

    public void setShareData(ShareInfoBean shareData) {
        this.shareData = shareData;
    }

    /**
     * Because the field is named isUsable, the boolean property is "usable" (isUsable and
     * setUsable); it starts false.
     */
    private boolean isUsable;
    public boolean isUsable() {
        return isUsable;
    }

    public void setUsable(boolean usable) {
        isUsable = usable;
    }


    private int topicId;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * personList has no getter under its own name; getInfoBeans and setInfoBeans read and write
     * it, storing and returning the same list object.
     */
    private List<AIPersonInfoBean> personList;
    /**
     * isCheck starts false, and isCheck and setCheck expose it as the property "check".
     */
    private boolean isCheck;
    private int usedNum;
    private int templateId;
    private String topicTypeName;
    private String topicTitle;
    private int topicCommentId;
    private String templateName;
    private String videoUrl;
    private String videoBgPictureUrl;
    private String videoId;
    /**
     * duration is an int starting at 0; the class records no unit for it.
     */
    private int duration;
    private boolean like;
    private int limitType;
    private String preVideoUrl;
    private String preCopywriter;
    private String templateDesc;
    private String provider;
    /**
     * userSurplusNum and usedNum are set separately and the class does no arithmetic between them,
     * so any relation between the two is up to the callers.
     */
    private int userSurplusNum;
    private String tipsTitle;
    private String tipsContent;

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public int getUserSurplusNum() {
        return userSurplusNum;
    }

    public void setUserSurplusNum(int userSurplusNum) {
        this.userSurplusNum = userSurplusNum;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getTemplateDesc() {
        return templateDesc;
    }

    public void setTemplateDesc(String templateDesc) {
        this.templateDesc = templateDesc;
    }

    public String getPreCopywriter() {
        return preCopywriter;
    }

    public void setPreCopywriter(String preCopywriter) {
        this.preCopywriter = preCopywriter;
    }

    public String getPreVideoUrl() {
        return preVideoUrl;
    }

    public void setPreVideoUrl(String preVideoUrl) {
        this.preVideoUrl = preVideoUrl;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /**
     * Returns the personList field itself, so callers that change the returned list change this
     * bean's list too.
     */
    public List<AIPersonInfoBean> getInfoBeans() {
        return personList;
    }

    public void setInfoBeans(List<AIPersonInfoBean> infoBeans) {
        this.personList = infoBeans;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(int usedNum) {
        this.usedNum = usedNum;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTopicTypeName() {
        return topicTypeName;
    }

    public void setTopicTypeName(String topicTypeName) {
        this.topicTypeName = topicTypeName;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getTopicCommentId() {
        return topicCommentId;
    }

    public void setTopicCommentId(int topicCommentId) {
        this.topicCommentId = topicCommentId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoBgPictureUrl() {
        return videoBgPictureUrl;
    }

    public void setVideoBgPictureUrl(String videoBgPictureUrl) {
        this.videoBgPictureUrl = videoBgPictureUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * TipsObj is an inner class, not a static one, so each instance is bound to an enclosing
     * InMovieModelBean and outside code must create it as outer.new TipsObj(); its three public
     * String fields start null.
     */
    public class TipsObj implements Serializable{
        public String text;
        public String buttonText;
        public String url;
    }


}
