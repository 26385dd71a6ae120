/*
 * Carries one instant-message record as a mutable bean: a SessionUserBean user, content and voice
 * text strings, an image object, an extension holding a list of users, and an optional nested
 * invitation record. It plugs into a multi-type list adapter through MultiItemEntity. All times
 * and durations are kept as strings with no parsing or checks, so any format rule is up to whoever
 * sets them.
 */
package com.jess.arms.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Only the default constructor exists. Every field starts at its Java default except isWel, which
 * is false, and flashTime, which is 2. Setters accept any value, including null objects.
 */
public class ScImMessage implements MultiItemEntity {
    private String targetId;
    private int msgLevel;

    /**
     * sendTime, duration, creatTime and timeAxis are plain strings, so comparing or sorting them
     * needs parsing outside this class.
     */
    private String sendTime;
    private String duration;
    private int msgType;
    private String extra;
    /**
     * getUser, getExtend and getInvitationDTO return the stored object itself, not a copy, so
     * edits made through them change what this message holds.
     */
    private SessionUserBean user;
    private String content;
    private String joinRoomContent;
    private int roles;
    private ScImg imgInfo;
    private ExtendBean extend;
    private boolean isWel = false;
    private String voiceText;
    private String creatTime;
    private String timeAxis;
    /**
     * Starts at 2 rather than 0, so a message built without setFlashTime reports 2.
     */
    private int flashTime = 2;
    private boolean isPlay;
    private int msgId;
    private InvitationDTOBean invitationDTO;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMsgLevel() {
        return msgLevel;
    }

    public void setMsgLevel(int msgLevel) {
        this.msgLevel = msgLevel;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public SessionUserBean getUser() {
        return user;
    }

    public void setUser(SessionUserBean user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJoinRoomContent() {
        return joinRoomContent;
    }

    public void setJoinRoomContent(String joinRoomContent) {
        this.joinRoomContent = joinRoomContent;
    }

    public int getRoles() {
        return roles;
    }

    public void setRoles(int roles) {
        this.roles = roles;
    }

    public ScImg getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(ScImg imgInfo) {
        this.imgInfo = imgInfo;
    }

    public ExtendBean getExtend() {
        return extend;
    }

    public void setExtend(ExtendBean extend) {
        this.extend = extend;
    }

    /**
     * Returns 0 for every message, whatever msgType holds. An adapter keyed on MultiItemEntity
     * therefore maps all messages to the layout registered for type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public boolean isWel() {
        return isWel;
    }

    public void setWel(boolean wel) {
        isWel = wel;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getTimeAxis() {
        return timeAxis;
    }

    public void setTimeAxis(String timeAxis) {
        this.timeAxis = timeAxis;
    }

    public int getFlashTime() {
        return flashTime;
    }

    public void setFlashTime(int flashTime) {
        this.flashTime = flashTime;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public InvitationDTOBean getInvitationDTO() {
        return invitationDTO;
    }

    public void setInvitationDTO(InvitationDTOBean invitationDTO) {
        this.invitationDTO = invitationDTO;
    }

    /**
     * Wraps one list of users. getForUser returns the stored list itself, which is null until set,
     * so code that iterates it needs a null check.
     */
    public static class ExtendBean {
        private List<SessionUserBean> forUser;

        public List<SessionUserBean> getForUser() {
            return forUser;
        }

        public void setForUser(List<SessionUserBean> forUser) {
            this.forUser = forUser;
        }
    }

    /**
     * Nested invitation record with int roomId, roomType and applyId, which default to 0 when
     * never set, plus film name and type and two image strings.
     */
    public static class InvitationDTOBean {
        private int roomId;
        private int roomType;

        private String filmName;
        private String filmType;

        /**
         * The field and its accessors are spelled backgroungImage, so search for that spelling
         * when tracing uses.
         */
        private String backgroungImage;
        private String posterImage;

        private int applyId;

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomType() {
            return roomType;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getFilmType() {
            return filmType;
        }

        public void setFilmType(String filmType) {
            this.filmType = filmType;
        }

        public String getBackgroungImage() {
            return backgroungImage;
        }

        public void setBackgroungImage(String backgroungImage) {
            this.backgroungImage = backgroungImage;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public void setPosterImage(String posterImage) {
            this.posterImage = posterImage;
        }

        public int getApplyId() {
            return applyId;
        }

        public void setApplyId(int applyId) {
            this.applyId = applyId;
        }
    }

}
