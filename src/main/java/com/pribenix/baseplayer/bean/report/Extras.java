/*
 * Builds a snapshot of user, device and app context for one report and turns it into JSON. The
 * constructor fills in user id, device id, network type name, system version, model and app
 * version from the Context and static utility calls. It also stamps time with the current
 * milliseconds. Callers then chain the fluent setters for playback details and read the result
 * with getExtraStr. Most setters return this so calls can be chained, but setParams, setMparams
 * and setCurrrentPlayModel return void and so end a chain.
 */
package com.pribenix.baseplayer.bean.report;

import android.content.Context;

import com.google.gson.Gson;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.NetUtils;

import java.util.Date;

public class Extras {
  private String userId;
  private String deviceId;
  private String ticketNo;
  private String networkType;
  private String codingStandard;
  private String resolution;
  private String phoneSystem;
  private String phoneType;
  private String playMode;
  private String decodingMode;
  private String playProgress;
  private String retcode;
  private Object datas;
  private String versionName;
  private String params;
  private String mparams;
  /**
   * Starts at 0, but the constructor always overwrites it, so a built instance carries its
   * creation time in epoch milliseconds.
   */
  private long time = 0;

  /**
   * Typed as Object, like datas, so any model can be attached; it has a setter but no getter.
   */
  private Object currrentPlayModel;

  /**
   * The Context is used only for the network type and the version name; the other values come from
   * static utility calls that take no arguments.
   */
  public Extras(Context context){
    setUserId(BaseLoginUtil.getUserId());
    setDeviceId(BaseSystemUtils.getUniquePsuedoID());
    setNetworkType(NetUtils.getNetWorkTypeName(context));
    setPhoneSystem(BaseSystemUtils.getSystemVersion());
    setPhoneType(BaseSystemUtils.getSystemModel());
    setVersionName(BaseSystemUtils.getVersion(context));
    time = new Date().getTime();
  }
  public Extras setDeviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }
  public Extras setUserId(String userId) {
    this.userId = userId;
    return this;
  }

  public Extras setNetworkType(String networkType) {
    this.networkType = networkType;
    return this;
  }

  public Extras setPhoneSystem(String phoneSystem) {
    this.phoneSystem = phoneSystem;
    return this;
  }

  public Extras setPhoneType(String phoneType) {
    this.phoneType = phoneType;
    return this;
  }

  public Extras setTicketNo(String ticketNo) {
    this.ticketNo = ticketNo;
    return this;
  }

  public Extras setCodingStandard(String codingStandard) {
    this.codingStandard = codingStandard;
    return this;
  }

  public Extras setResolution(String resolution) {
    this.resolution = resolution;
    return this;
  }

  public Extras setPlayMode(String playMode) {
    this.playMode = playMode;
    return this;
  }

  public Extras setDecodingMode(String decodingMode) {
    this.decodingMode = decodingMode;
    return this;
  }

  public Extras setPlayProgress(String playProgress) {
    this.playProgress = playProgress;
    return this;
  }


  public Extras setVersionName(String versionName) {
    this.versionName = versionName;
    return this;
  }

  public Extras setDatas(Object datas) {
    this.datas = datas;
    return this;
  }

  /**
   * Creates a new Gson on each call and serializes every field under its Java name; Gson's default
   * settings leave out null fields, so values that were never set do not appear in the text.
   */
  public String getExtraStr(){
    Gson gson = new Gson();
    return gson.toJson(this);
  }

  public String getParams() {
    return params;
  }

  public void setParams(String params) {
    this.params = params;
  }

  public String getMparams() {
    return mparams;
  }

  public void setMparams(String mparams) {
    this.mparams = mparams;
  }

  public void setCurrrentPlayModel(Object currrentPlayModel) {
    this.currrentPlayModel = currrentPlayModel;
  }
}
