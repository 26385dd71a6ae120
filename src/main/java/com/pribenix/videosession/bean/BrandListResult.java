/*
 * Read-only in effect unless set: holds a film's naming, image and people strings plus two lists
 * of BrandItem entries, each exposed through a plain getter and setter pair. No accessor
 * validates, copies or converts anything, so every String or List field stays null until its
 * setter is called.
 */
package com.pribenix.videosession.bean;

import java.util.List;

/**
 * Each getter returns the stored reference itself, so a caller that changes a list returned by
 * getHorHallList or getGridHallList changes this object's list too.
 */
public class BrandListResult {
    private String filmName;
    /**
     * The two hall lists have the same element type and are kept apart only by which field holds
     * them; nothing here merges or orders them.
     */
    private List<BrandItem> horHallList;
    private List<BrandItem> gridHallList;
    /**
     * The accessor names getAggrementUrl and setAggrementUrl repeat this field's spelling, so
     * renaming the field alone breaks that pairing.
     */
    private String aggrementUrl;
    /**
     * The spu, sku and film ids are all kept as Strings, so no numeric parsing or range check
     * happens here.
     */
    private String filmSpuId;
    private String filmSkuId;
    private String filmId;
    private String filmImg;
    private String filmImgHor;
    private String filmType;
    private String directors;
    private String actors;

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public List<BrandItem> getHorHallList() {
        return horHallList;
    }

    public void setHorHallList(List<BrandItem> horHallList) {
        this.horHallList = horHallList;
    }

    public List<BrandItem> getGridHallList() {
        return gridHallList;
    }

    public void setGridHallList(List<BrandItem> gridHallList) {
        this.gridHallList = gridHallList;
    }

    public String getAggrementUrl() {
        return aggrementUrl;
    }

    public void setAggrementUrl(String aggrementUrl) {
        this.aggrementUrl = aggrementUrl;
    }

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

    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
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

    public String getDirectors() {
        return directors;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }
}
