/*
 * Holds premiere activity details as private strings behind getters and setters: an activity id,
 * an activity name and sub-name, a film name and three picture URLs. It does no parsing or checks,
 * and PremiereStarListBean carries one of these as its object field.
 */
package cn.melvono.mingzhi.motv.bean;

/**
 * @描述：首映活动信息
 */
public class PremiereActivityBean {

    private String activityId;
    private String redCarpetPictureUrl;
    private String feedbackPictureUrl;
    private String subName;
    private String activityName;
    private String castPictureUrl;

    /**
     * Returns the URL string unchanged; nothing checks that it is a valid URL.
     */
    public String getCastPictureUrl() {
        return castPictureUrl;
    }

    public void setCastPictureUrl(String castPictureUrl) {
        this.castPictureUrl = castPictureUrl;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getRedCarpetPictureUrl() {
        return redCarpetPictureUrl;
    }

    public void setRedCarpetPictureUrl(String redCarpetPictureUrl) {
        this.redCarpetPictureUrl = redCarpetPictureUrl;
    }

    public String getFeedbackPictureUrl() {
        return feedbackPictureUrl;
    }

    public void setFeedbackPictureUrl(String feedbackPictureUrl) {
        this.feedbackPictureUrl = feedbackPictureUrl;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    /**
     * Declared after its accessors, which Java allows. Like the other six fields, it stays null
     * until set.
     */
    private String filmName;

}
