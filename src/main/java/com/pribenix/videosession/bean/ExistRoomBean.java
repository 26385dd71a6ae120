/*
 * Mutable holder for film display strings, a room id, an invite value, a text message and a create
 * value. Each accessor only reads or writes its field; int fields read 0 and strings null until
 * set.
 */
package com.pribenix.videosession.bean;

public class ExistRoomBean {
    private String filmName;
    private String filmImg;
    private String filmImgHor;
    private String filmType;
    /**
     * roomId, invite and create are plain ints with no range check; any meaning of 0 or nonzero is
     * up to callers.
     */
    private int roomId;
    private int invite;
    private String text;
    private int create;

    /**
     * getCreate and setCreate come first only by placement; they work the same as the other
     * accessors.
     */
    public int getCreate() {
        return create;
    }

    public void setCreate(int create) {
        this.create = create;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmImg() {
        return filmImg;
    }

    public void setFilmImg(String filmImg) {
        this.filmImg = filmImg;
    }

    public String getFilmImgHor() {
        return filmImgHor;
    }

    public void setFilmImgHor(String filmImgHor) {
        this.filmImgHor = filmImgHor;
    }

    public String getFilmType() {
        return filmType;
    }

    public void setFilmType(String filmType) {
        this.filmType = filmType;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getInvite() {
        return invite;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
