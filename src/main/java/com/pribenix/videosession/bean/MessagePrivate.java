/*
 * Models one private chat message: type, status, time, sender, text or voice content, plus two
 * optional nested parts, ExtendBean and Invitation. The public int constants are never read inside
 * this class, so nothing ties them to msgType or msgStatus; callers compare the getters against
 * them. All members are plain getters and setters, and flashTime is the only field given a
 * non-default start.
 */
package com.pribenix.videosession.bean;

import com.jess.arms.bean.SessionUserBean;

import java.util.List;

public class MessagePrivate {

    /**
     * A new instance has msgType 0, which equals TYPE_TEXT, so an unset message reports the text
     * type until setMsgType runs.
     */
    public static final int TYPE_TEXT = 0;
    /**
     * STATE_RETRYING (-1) and STATE_FAIL (1) both differ from msgStatus's starting value of 0, so
     * a new message matches neither state.
     */
    public static final int STATE_RETRYING = -1;
    public static final int STATE_FAIL = 1;
    /**
     * TYPE_INVITE (300) is just a constant; setMsgType accepts any int and sets no invitationDTO
     * to match.
     */
    public static final int TYPE_INVITE = 300;
    private int msgType;

    private int msgId;
    private String msgTime;
    private SessionUserBean user;

    /**
     * msgStatus holds whatever int is set; nothing limits it to the STATE_ constants above.
     */
    private int msgStatus;
    private int msgAgainSend;
    private String content;
    private String voiceText;
    /**
     * extend and invitationDTO are both null until set, so callers must check for null before
     * reading forUser or the invitation fields.
     */
    private ExtendBean extend;
    private Invitation invitationDTO;
    /**
     * duration is a String here, unlike the int durations elsewhere in this package, so callers
     * parse it themselves.
     */
    private String duration;
    private String specialContent;
    /**
     * flashTime starts at 2, so getFlashTime returns 2 until setFlashTime is called; it is the
     * only field here with a non-default start.
     */
    private int flashTime = 2;
    /**
     * Because the field is named isPlay, isPlay and setPlay expose it as the property "play"; it
     * starts false.
     */
    private boolean isPlay;

    public ExtendBean getExtend() {
        return extend;
    }

    public void setExtend(ExtendBean extend) {
        this.extend = extend;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * 发送失败的文本
     */
    private String msgStatusText;

    public String getMsgStatusText() {
        return msgStatusText;
    }

    /**
     * The parameter name msgFailText differs from the field, but the value goes into
     * msgStatusText, and getMsgStatusText returns it.
     */
    public void setMsgStatusText(String msgFailText) {
        this.msgStatusText = msgFailText;
    }

    /**
     * 接收失败的文本
     */
    private String receiveMsgStatusText;

    public String getReceiveMsgStatusText() {
        return receiveMsgStatusText;
    }

    public void setReceiveMsgStatusText(String receiveMsgStatusText) {
        this.receiveMsgStatusText = receiveMsgStatusText;
    }

    public int getMsgAgainSend() {
        return msgAgainSend;
    }

    public void setMsgAgainSend(int msgAgainSend) {
        this.msgAgainSend = msgAgainSend;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public SessionUserBean getUser() {
        return user;
    }

    public void setUser(SessionUserBean user) {
        this.user = user;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Invitation getInvitationDTO() {
        return invitationDTO;
    }

    public void setInvitationDTO(Invitation invitationDTO) {
        this.invitationDTO = invitationDTO;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSpecialContent() {
        return specialContent;
    }

    public void setSpecialContent(String specialContent) {
        this.specialContent = specialContent;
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

    private String lowVersionTip;

    public String getLowVersionTip() {
        return lowVersionTip;
    }

    public void setLowVersionTip(String lowVersionTip) {
        this.lowVersionTip = lowVersionTip;
    }

    /**
     * contentClassify starts at 0; the class gives it no meaning and does not relate it to
     * msgType.
     */
    private int contentClassify;
    public int getContentClassify() {
        return contentClassify;
    }

    public void setContentClassify(int contentClassify) {
        this.contentClassify = contentClassify;
    }

    /**
     * ExtendBean is a static nested class, so it can be created without a MessagePrivate; forUser
     * is stored and returned as the same list object and is null until set.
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
     * Invitation is a static nested class holding invitation details; its content field is
     * separate from MessagePrivate's own content, so setting one leaves the other unchanged.
     */
    public static class Invitation {
        /**
         * backgroungImage is spelled this way in the field and in both accessors, so the property
         * name is "backgroungImage".
         */
        private String backgroungImage;
        /**
         * filmId is a long, while hallId and hallType are ints and roomId and applyId are Strings,
         * so callers need different comparisons for each id.
         */
        private long filmId;
        private String filmType;
        private String filmName;
        private String posterImage;
        private String roomId;
        private String roomUserId;
        private String applyId;
        private String title;
        private String roomType;
        /**
         * surplusTime is an int that starts at 0; the class records no unit for it.
         */
        private int surplusTime;
        private String content;
        /**
         * applyStatus is an int, while applyType and roomType are Strings; the class gives none of
         * them any meaning.
         */
        private int applyStatus;
        private String applyType;
        private int hallId;
        private int hallType;
        private String hallName;

        public String getBackgroungImage() {
            return backgroungImage;
        }

        public void setBackgroungImage(String backgroungImage) {
            this.backgroungImage = backgroungImage;
        }

        public long getFilmId() {
            return filmId;
        }

        public void setFilmId(long filmId) {
            this.filmId = filmId;
        }

        public String getFilmType() {
            return filmType;
        }

        public void setFilmType(String filmType) {
            this.filmType = filmType;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getPosterImage() {
            return posterImage;
        }

        public void setPosterImage(String posterImage) {
            this.posterImage = posterImage;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomUserId() {
            return roomUserId;
        }

        public void setRoomUserId(String roomUserId) {
            this.roomUserId = roomUserId;
        }

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public int getSurplusTime() {
            return surplusTime;
        }

        public void setSurplusTime(int surplusTime) {
            this.surplusTime = surplusTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getApplyType() {
            return applyType;
        }

        public void setApplyType(String applyType) {
            this.applyType = applyType;
        }

        public int getHallId() {
            return hallId;
        }

        public void setHallId(int hallId) {
            this.hallId = hallId;
        }

        public int getHallType() {
            return hallType;
        }

        public void setHallType(int hallType) {
            this.hallType = hallType;
        }

        public String getHallName() {
            return hallName;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }
    }
}
