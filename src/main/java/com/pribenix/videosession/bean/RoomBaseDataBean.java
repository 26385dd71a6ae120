/*
 * Read-only bundle of the choices and text a room-creation form needs; each option list is made of
 * small serializable nested beans. Only NameListBean has setters, for its id and name; every other
 * value is exposed through getters alone.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 创建房间的基础数据：影片、主题、人数、邀请函模板、地址、提示、协议
 */
public class RoomBaseDataBean implements Serializable {

    private List<FilmBean> filmList;
    private List<NameListBean> nameList;
    private List<UserNumListBean> userNumList;
    private List<InviteTemplateListBean> inviteTemplateList;
    private String address;
    private String remark;
    private String text;
    /**
     * Spelled aggrementUrl, and getAggrementUrl follows the same spelling.
     */
    private String aggrementUrl;

    public List<FilmBean> getFilmList() {
        return filmList;
    }

    public List<NameListBean> getNameList() {
        return nameList;
    }

    public List<UserNumListBean> getUserNumList() {
        return userNumList;
    }

    public List<InviteTemplateListBean> getInviteTemplateList() {
        return inviteTemplateList;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getText() {
        return text;
    }

    public String getAggrementUrl() {
        return aggrementUrl;
    }

    public static class NameListBean implements Serializable {
        private String nameId;
        private String name;

        public String getNameId() {
            return nameId;
        }

        public void setNameId(String nameId) {
            this.nameId = nameId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Pairs an int member count with its own label; text is not derived from userNum, so a count
     * of 8 may carry any wording.
     */
    public static class UserNumListBean implements Serializable {
        private int userNum;
        private String text;

        public int getUserNum() {
            return userNum;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * templateId is a String, unlike the int templateId on PostBean. The image URL sits one level
     * down, so getImgInfo() must be non-null before reading it.
     */
    public static class InviteTemplateListBean implements Serializable {
        private String templateId;
        private String name;
        private ImgInfoBean imgInfo;

        public String getTemplateId() {
            return templateId;
        }

        public String getName() {
            return name;
        }

        public ImgInfoBean getImgInfo() {
            return imgInfo;
        }
    }

    /**
     * Holds only the url; it is null inside a template when no image info is present.
     */
    public static class ImgInfoBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
