/*
 * Film and owner fields are read-only, while applyStatus and cardStatus have setters so the card's
 * two states can be updated in place.
 */
package com.pribenix.videosession.bean;

/**
 * A private room card shown on top of a chat: its film, its owner and the seat state.
 */
public class RoomPrivateInfo {
    /**
     * roomId is a long here, unlike the int roomId in the other room beans, so narrowing it to an
     * int can truncate the value.
     */
    private long roomId;
    private int userId;
    private String filmName;
    private String filmImg;
    private String filmType;
    private int applyStatus;
    private int cardStatus;

    public long getRoomId() {
        return roomId;
    }

    public int getUserId() {
        return userId;
    }

    public String getFilmName() {
        return filmName;
    }

    public String getFilmImg() {
        return filmImg;
    }

    public String getFilmType() {
        return filmType;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }
}
