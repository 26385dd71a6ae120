/*
 * Mutable, serializable bean that carries what the player needs for one item: film and narration
 * addresses with their keys and certificate, sizes, length, flags for narration, display and
 * screen, and playback options such as headers, looping and speed. Values are stored as given with
 * no checks, through setters or one of three constructors. The shorter constructors leave every
 * other field at its default. toString returns only the name.
 */
package com.shuyu.gsyvideoplayer.model;

import com.shuyu.gsyvideoplayer.constants.VideoConstant;

import java.io.Serializable;
import java.util.Map;

/**
 * 播放器的实体
 */

public class SwitchVideoModel implements Serializable{

    protected String name;
    protected String url;                   //影片路径
    protected String url2;                  //解说路径
    /**
     * The key strings start as empty strings rather than null. A model built with the no-argument
     * or two-argument constructor therefore returns empty text from getKdm, getKid, getCert,
     * getAudioKid and getAudioKdm.
     */
    protected String kdmContent = "";       //影片密钥
    protected String kid = "";              //影片的kid
    private String cert = "";               //证书内容
    private String audioKid = "";           //解说的kid
    private String audioKdm = "";           //解说的密钥
    /**
     * Unlike the key fields, this has no default and stays null until it is set.
     */
    private String narratorHead;   //解说出点
    private double filmSize;            //影片大小
    private double audioSize;           //解说大小
    private  String mapUrl;             //缩略图地址
    private  int filmLength;            //影片时长 单位秒
    private  int isExistNarr;           //0没有解说 1有解说
    private  int isNarrator;            //0不是解说人 1是解说人
    private  int displayType;           //0客户端发起 1推送
    /**
     * positiveType is public, so callers may write it directly as well as through setPositiveType;
     * both change the same field.
     */
    public  int positiveType;          //1代表正片 2代表预告片
    /**
     * Position and time have no constructor parameter and start at 0. Only their setters fill
     * them, and those accept any int.
     */
    private  int currentPoint;
    private  int videoTime;
    private  int screenType;        //0横屏 1竖屏
    private  int showChangeBtn;        //2客户端发起 带切换按钮
    private String notice;

    /**
     * No constructor takes a stream type, so every new model is STREAM_NORMAL until setStreamType
     * changes it.
     */
    private int streamType = VideoConstant.STREAM_NORMAL;

    protected String video_img;
    /**
     * These fields are package-private, so classes in this package can reach them without the
     * accessors; the header map is null until set.
     */
    Map<String, String> mapHeadData;
    boolean looping;
    /**
     * Speed starts at 1, while looping starts false from the Java default.
     */
    float speed = 1;

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return this.streamType;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getCert() {
        return this.cert;
    }

    public int getDisplayType() {
        return this.displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getAudioKid() {
        return this.audioKid;
    }

    public void setAudioKid(String audioKid) {
        this.audioKid = audioKid;
    }

    public String getAudioKdm() {
        return this.audioKdm;
    }

    public void setAudioKdm(String audioKdm) {
        this.audioKdm = audioKdm;
    }


    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getVideo_img() {
        return this.video_img;
    }

    /**
     * The kdm accessors read and write the field kdmContent; the names differ but the value is the
     * same.
     */
    public String getKdm() {
        return kdmContent;
    }

    public void setKdm(String kdm) {
        this.kdmContent = kdm;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getName() {
        return name;
    }

    public String getNarratorHead() {
        return this.narratorHead;
    }

    public void setNarratorHead(String narratorHead) {
        this.narratorHead = narratorHead;
    }

    public double getFilmSize() {
        return this.filmSize;
    }

    public void setFilmSize(double filmSize) {
        this.filmSize = filmSize;
    }

    public double getAudioSize() {
        return this.audioSize;
    }

    public void setAudioSize(double audioSize) {
        this.audioSize = audioSize;
    }

    public int getIsExistNarr() {
        return this.isExistNarr;
    }

    public void setIsExistNarr(int isExistNarr) {
        this.isExistNarr = isExistNarr;
    }

    public int getIsNarrator() {
        return this.isNarrator;
    }

    public void setIsNarrator(int isNarrator) {
        this.isNarrator = isNarrator;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets only name and url; url2 and narratorHead stay null and the key strings stay empty.
     */
    public SwitchVideoModel(String name, String url) {
        this.url = url;
        this.name = name;
    }

    public SwitchVideoModel() {
    }

    /**
     * Copies each argument straight into its field, nulls included. streamType, video_img, the
     * header map, looping, speed, currentPoint, videoTime, screenType, showChangeBtn and notice
     * are not parameters and keep their defaults.
     */
    public SwitchVideoModel(String name, String url, String url2, String kdmContent, String kid,
                            String audioKid, String audioKdm, String narratorHead, double filmSize, double audioSize,
                            int isExistNarr, int isNarrator, int displayType, int positiveType,
                            String cert, int filmLength, String mapUrl) {
        this.name = name;
        this.url = url;
        this.url2 = url2;
        this.kdmContent = kdmContent;
        this.kid = kid;
        this.audioKid = audioKid;
        this.audioKdm = audioKdm;
        this.narratorHead = narratorHead;
        this.filmSize = filmSize;
        this.audioSize = audioSize;
        this.isExistNarr = isExistNarr;
        this.isNarrator = isNarrator;
        this.displayType = displayType;
        this.positiveType = positiveType;
        this.cert = cert;
        this.filmLength = filmLength;
        this.mapUrl = mapUrl;
    }

    public int getPositiveType() {
        return this.positiveType;
    }

    public void setPositiveType(int positiveType) {
        this.positiveType = positiveType;
    }

    public int getFilmLength() {
        return this.filmLength;
    }

    public void setFilmLength(int filmLength) {
        this.filmLength = filmLength;
    }

    public String getMapUrl() {
        return this.mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public Map<String, String> getMapHeadData() {
        return mapHeadData;
    }

    /**
     * The map reference is kept as passed, so later changes the caller makes to that map show
     * through getMapHeadData. If the model is serialized, the map instance itself must be
     * serializable or writing fails.
     */
    public void setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setCurrentPoint(int currentPoint) { this.currentPoint = currentPoint; }

    public int getCurrentPoint() { return currentPoint; }

    public void setVideoTime(int videoTime) { this.videoTime = videoTime; }

    public int getVideoTime() { return videoTime; }

    @Override
    public String toString() {
        // Returns the name alone, which is null for a model made with the no-argument constructor
        // and never given a name.
        return name;
    }

    public int getScreenType() {
        return this.screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public int getShowChangeBtn() {
        return this.showChangeBtn;
    }

    public void setShowChangeBtn(int showChangeBtn) {
        this.showChangeBtn = showChangeBtn;
    }

    public String getNotice() {
        return this.notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
