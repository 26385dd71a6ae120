/*
 * Plain data holder, with a getter and setter for each field, for the answer to whether the user
 * already has a room for the film now showing. It carries the film name, portrait and landscape
 * images and filmType, the room id, flags for creator and invite permission, and an optional
 * status text. Both flags are ints where 0 means no and 1 means yes, so callers compare against 1
 * rather than testing for non-zero.
 */
package com.pribenix.baseui.bean;

/**
 * //查询用户是否存在当前上映影片的房间bean
 */
public class ExistRoomBean {
    //是否是创建人，0 不是 1 是
    private int create;

    //影片名字
    private String filmName;

    //电影图片链接 竖屏
    private String filmImg;

    //电影图片链接 横屏
    private String filmImgHor;

    //电影id
    private String filmType;

    //观影室id
    private int roomId;

    //邀请好友状态，0 不可以 1 可以
    private int invite;

    //录制中 录制中 如果没有提示语不展示
    private String  text  ;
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
