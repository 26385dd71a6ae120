/*
 * Describes one playable film offering: ids, name, poster, length, language, schedule, picture and
 * audio specs, narrator flag, status and several time values. Every instance field is public, and
 * every one except spuId also has a getter and setter, so reads and writes through either path
 * touch the same state. The class only stores values; it never converts or cross-checks them.
 * TicketBean holds one of these as its skuInfo.
 */
package com.pribenix.videohall.bean;

import java.io.Serializable;

public class SkuInfoBean implements Serializable {
    /**
     * Kept constant so serialized instances remain readable when members are added; changing a
     * field's type is still an incompatible change.
     */
    private static final long serialVersionUID = 2277506173596450246L;

    /**
     * skuId : 10001
     * filmId : f210314
     * filmName : 5604619442
     * filmPosterUrl : strings
     * filmLength : 0
     * filmLanguage : zh-CH
     * schedule : zh-CH
     * scheduleCode : 0
     * resolution : 490x300
     * videoSpec : 0
     * isNarrator : 1
     * narratorTitle : strings
     * status : 0
     * countdown : 0
     * playableTime : strings
     */

    public long skuId;
    /**
     * A string here, while StarRoom.RoomInfo keeps filmId as a long and skuId as an int, so moving
     * ids between the two types needs explicit conversion, and a skuId above the int range will
     * not fit there.
     */
    public String filmId;
    /**
     * Has no getter or setter, so it can only be read or set through the public field itself.
     */
    public String spuId;
    public String filmName;
    public String filmPosterUrl;
    public int filmLength;
    public String filmLanguage;
    public String schedule;
    public int scheduleCode;
    public String resolution;
    public int videoSpec;
    /**
     * isNarrator is an int, not a boolean, and narratorTitle is stored separately; this class does
     * not tie one to the other.
     */
    public int isNarrator;
    public String narratorTitle;
    public int status;
    public int countdown;
    public String playableTime;
    /**
     * unplayableTime and unplayableTimeStamp are set independently; nothing keeps the text and the
     * numeric value in step, so code reading both relies on whoever filled them.
     */
    public String unplayableTime;
    public long unplayableTimeStamp;
    public String displayTime;

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public String getFilmId() {
        return filmId;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getFilmName() {
        return filmName;
    }

    public void setFilmPosterUrl(String filmPosterUrl) {
        this.filmPosterUrl = filmPosterUrl;
    }

    public String getFilmPosterUrl() {
        return filmPosterUrl;
    }

    public void setFilmLength(int filmLength) {
        this.filmLength = filmLength;
    }

    public int getFilmLength() {
        return filmLength;
    }

    public void setFilmLanguage(String filmLanguage) {
        this.filmLanguage = filmLanguage;
    }

    public String getFilmLanguage() {
        return filmLanguage;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setScheduleCode(int scheduleCode) {
        this.scheduleCode = scheduleCode;
    }

    public int getScheduleCode() {
        return scheduleCode;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getResolution() {
        return resolution;
    }

    public void setVideoSpec(int videoSpec) {
        this.videoSpec = videoSpec;
    }

    public int getVideoSpec() {
        return videoSpec;
    }

    public void setIsNarrator(int isNarrator) {
        this.isNarrator = isNarrator;
    }

    public int getIsNarrator() {
        return isNarrator;
    }

    public void setNarratorTitle(String narratorTitle) {
        this.narratorTitle = narratorTitle;
    }

    public String getNarratorTitle() {
        return narratorTitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setPlayableTime(String playableTime) {
        this.playableTime = playableTime;
    }

    public String getPlayableTime() {
        return playableTime;
    }

    public void setUnplayableTime(String unplayableTime) {
        this.unplayableTime = unplayableTime;
    }

    public String getUnplayableTime() {
        return unplayableTime;
    }

    public void setUnplayableTimeStamp(long unplayableTimeStamp) {
        this.unplayableTimeStamp = unplayableTimeStamp;
    }

    public long getUnplayableTimeStamp() {
        return unplayableTimeStamp;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }
}
