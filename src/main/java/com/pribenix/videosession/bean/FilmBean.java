/*
 * Serializable holder for one film's ids, names, images, price, release values and several int
 * status or selection values, each behind a plain getter and setter. No accessor converts or
 * validates, so strings stay null and ints stay at their defaults until set. No serialVersionUID
 * is declared, so Java derives one from the class's shape and it changes when fields change.
 */
package com.pribenix.videosession.bean;

import java.io.Serializable;

public class FilmBean implements Serializable {

    /**
     * filmSpuId, filmSkuId and filmId are all strings, so no numeric parsing or range check
     * happens in this class.
     */
    private String filmSpuId;
    private String filmSkuId;
    /**
     * availableNum is a plain int with no lower bound; negative values are stored as given.
     */
    private int availableNum;
    private String filmId;
    private String filmName;
    private String filmImg;
    private String filmImgHor;
    /**
     * Price is kept as a String, so no rounding or currency arithmetic happens here.
     */
    private String filmPrice;
    /**
     * filmReleaseTimestamp and filmReleaseTime are separate strings; neither is parsed from or
     * kept in step with the other.
     */
    private String filmReleaseTimestamp;
    private String filmReleaseTime;
    /**
     * Unlike the other ints, status starts at 1, so a FilmBean never passed to setStatus reports
     * 1, not 0.
     */
    private int status=1;

    /**
     * hitStatus is an int while hit is a String; they are set independently.
     */
    private int hitStatus;
    private String hit;
    /**
     * selected and select are two distinct int fields with their own accessors; setting one leaves
     * the other unchanged.
     */
    private int selected;
    private int select;
    /**
     * projectionStatus defaults to 0 until setProjectionStatus is called.
     */
    private int projectionStatus;

    /**
     * filmRecommend is a raw string that reads null until set.
     */
    private String filmRecommend;

    public String getFilmSpuId() {
        return filmSpuId;
    }

    public void setFilmSpuId(String filmSpuId) {
        this.filmSpuId = filmSpuId;
    }

    public String getFilmSkuId() {
        return filmSkuId;
    }

    public void setFilmSkuId(String filmSkuId) {
        this.filmSkuId = filmSkuId;
    }

    public int getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(int availableNum) {
        this.availableNum = availableNum;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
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

    public String getFilmReleaseTimestamp() {
        return filmReleaseTimestamp;
    }

    public void setFilmReleaseTimestamp(String filmReleaseTimestamp) {
        this.filmReleaseTimestamp = filmReleaseTimestamp;
    }

    public String getFilmReleaseTime() {
        return filmReleaseTime;
    }

    public void setFilmReleaseTime(String filmReleaseTime) {
        this.filmReleaseTime = filmReleaseTime;
    }

    public String getFilmPrice() {
        return filmPrice;
    }

    public void setFilmPrice(String filmPrice) {
        this.filmPrice = filmPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHitStatus() {
        return hitStatus;
    }

    public void setHitStatus(int hitStatus) {
        this.hitStatus = hitStatus;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getProjectionStatus() {
        return projectionStatus;
    }

    public void setProjectionStatus(int projectionStatus) {
        this.projectionStatus = projectionStatus;
    }

    public String getFilmRecommend() {
        return filmRecommend;
    }

    public void setFilmRecommend(String filmRecommend) {
        this.filmRecommend = filmRecommend;
    }
}
