/*
 * Carries the extra details of one report event: URLs, key id, network speed, progress, resolution
 * changes, decode and encryption settings, version strings and location text. Every numeric field
 * starts at -5 instead of 0, and every string starts as null. Only plain getters and setters are
 * present, with no checks on ranges or formats. StreamReportBean creates one of these in its
 * constructor and exposes it through getExtra, so callers fill it in place.
 */
package com.pribenix.baseplayer.bean.report;

public class ExtraBean {

  private String video_url;
  private String map_url;
  private String kid;
  /**
   * Because numeric fields start at -5 rather than 0, a value that was never set stays distinct
   * from a measured zero; net_speed is the only long among them.
   */
  private long net_speed = -5L;
  private int play_progress = -5;
  private String resolution;
  /**
   * old_resolution and new_resolution are stored apart from resolution, so setting either one
   * never changes the resolution field.
   */
  private String old_resolution;
  private String new_resolution;
  /**
   * Kept as an int rather than a boolean, so the -5 default gives it a distinct unset value
   * alongside whatever values callers store.
   */
  private int is_playing = -5;
  private int detailCode = -5;


  private String coreObj;
  private String codecSelf;
  private int downloadProgress = -5;
  private String howContinue;
  private String downLoadUrl;
  /**
   * decodeMode and enctype are plain ints with the same -5 default, and their setters enforce no
   * range.
   */
  private int decodeMode = -5;
  private int enctype = -5;
  private String kdm_version;
  private String smartplayer_version;//软件服务版本号
  private String liveId;
  /**
   * Version and location strings default to null and pass through their accessors unchanged.
   */
  private String android_play_sdk_version;
  private String region;   //当前播放时地域信息
  private String position; //最佳播放时地域信息



  public String getVideo_url() {
    return video_url;
  }

  public void setVideo_url(String video_url) {
    this.video_url = video_url;
  }

  public String getMap_url() {
    return map_url;
  }

  public void setMap_url(String map_url) {
    this.map_url = map_url;
  }

  public String getKid() {
    return kid;
  }

  public void setKid(String kid) {
    this.kid = kid;
  }

  public long getNet_speed() {
    return net_speed;
  }

  public void setNet_speed(long net_speed) {
    this.net_speed = net_speed;
  }

  public int getPlay_progress() {
    return play_progress;
  }

  public void setPlay_progress(int play_progress) {
    this.play_progress = play_progress;
  }

  public String getResolution() {
    return resolution;
  }

  public void setResolution(String resolution) {
    this.resolution = resolution;
  }

  public String getOld_resolution() {
    return old_resolution;
  }

  public void setOld_resolution(String old_resolution) {
    this.old_resolution = old_resolution;
  }

  public String getNew_resolution() {
    return new_resolution;
  }

  public void setNew_resolution(String new_resolution) {
    this.new_resolution = new_resolution;
  }

  public int getIs_playing() {
    return is_playing;
  }

  public void setIs_playing(int is_playing) {
    this.is_playing = is_playing;
  }

  public int getDetailCode() {
    return detailCode;
  }

  public void setDetailCode(int detailCode) {
    this.detailCode = detailCode;
  }

  public String getCoreObj() {
    return coreObj;
  }

  public void setCoreObj(String coreObj) {
    this.coreObj = coreObj;
  }

  public String getCodecSelf() {
    return codecSelf;
  }

  public void setCodecSelf(String codecSelf) {
    this.codecSelf = codecSelf;
  }

  public int getDownloadProgress() {
    return downloadProgress;
  }

  public void setDownloadProgress(int downloadProgress) {
    this.downloadProgress = downloadProgress;
  }

  public String getHowContinue() {
    return howContinue;
  }

  public void setHowContinue(String howContinue) {
    this.howContinue = howContinue;
  }

  public String getDownLoadUrl() {
    return downLoadUrl;
  }

  public void setDownLoadUrl(String downLoadUrl) {
    this.downLoadUrl = downLoadUrl;
  }

  public int getDecodeMode() {
    return decodeMode;
  }

  public void setDecodeMode(int decodeMode) {
    this.decodeMode = decodeMode;
  }

  public int getEnctype() {
    return enctype;
  }

  public void setEnctype(int enctype) {
    this.enctype = enctype;
  }

  public String getKdm_version() {
    return kdm_version;
  }

  public void setKdm_version(String kdm_version) {
    this.kdm_version = kdm_version;
  }

  public String getSmartplayer_version() {
    return smartplayer_version;
  }

  public void setSmartplayer_version(String smartplayer_version) {
    this.smartplayer_version = smartplayer_version;
  }

  public String getLiveId() {
    return liveId;
  }

  public void setLiveId(String liveId) {
    this.liveId = liveId;
  }

  public String getAndroid_play_sdk_version() {
    return android_play_sdk_version;
  }

  public void setAndroid_play_sdk_version(String android_play_sdk_version) {
    this.android_play_sdk_version = android_play_sdk_version;
  }

  public String getPosition() {
    return position;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public String getRegion() {
    return region;
  }

  public void setRegion(String region) {
    this.region = region;
  }
}
