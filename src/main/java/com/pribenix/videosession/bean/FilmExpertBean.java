/*
 * Holds one user's profile fields together with a list of ExpertProductionBean entries and the
 * paging values that go with that list. Every member is a plain getter or setter with no checks or
 * derived values, so callers set and read each field on its own. The class is marked Serializable.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

public class FilmExpertBean  implements Serializable {

    private int userId;
    private String userImage;
    private String userName;
    private String userAuraColor;
    private int userRole;
    private String userIdentity;
    private String userLink;
    /**
     * fansNum is kept as a String rather than a number, so a caller gets back exactly the text it
     * set and must parse it before doing any arithmetic.
     */
    private String fansNum;
    private int pro;
    /**
     * isEnd is an int, not a boolean; the class gives its values no meaning and it starts at 0
     * like the other int fields.
     */
    private int isEnd;
    private int lastPosition;
    /**
     * setList keeps the caller's list object and getList returns that same object, so a change
     * made through either reference is seen by both; it is null until setList runs.
     */
    private List<ExpertProductionBean> list;
    private String userMasterDesc;
    /**
     * The field is named like, so isLike and setLike expose it as the boolean property "like"; it
     * starts false.
     */
    private boolean like;
    private int productionDistance;
    /**
     * productionPage is the only field with a non-default start: a new instance returns 2 from
     * getProductionPage until setProductionPage runs, while userId, userRole, pro, isEnd,
     * lastPosition and productionDistance all start at 0.
     */
    private int productionPage = 2;

    public String getUserMasterDesc() {
        return userMasterDesc;
    }

    public void setUserMasterDesc(String userMasterDesc) {
        this.userMasterDesc = userMasterDesc;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getProductionPage() {
        return productionPage;
    }

    public void setProductionPage(int productionPage) {
        this.productionPage = productionPage;
    }

    public int getProductionDistance() {
        return productionDistance;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setProductionDistance(int productionDistance) {
        this.productionDistance = productionDistance;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAuraColor() {
        return userAuraColor;
    }

    public void setUserAuraColor(String userAuraColor) {
        this.userAuraColor = userAuraColor;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserLink() {
        return userLink;
    }

    public void setUserLink(String userLink) {
        this.userLink = userLink;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }


    public List<ExpertProductionBean> getList() {
        return list;
    }

    public void setList(List<ExpertProductionBean> list) {
        this.list = list;
    }

}
