/*
 * Serializable video ad material used for both the entry video and the adjoining video of AdBean,
 * with skip time and award settings.
 */
package com.pribenix.adlib.bean;

import java.io.Serializable;

public class AdVideoBean implements Serializable {

  private static final long serialVersionUID = -4275976564976047361L;

  public int materialId;
  public String url;
  public int time;
  public int isJump;
  public String jumpUrl;
  public String materialName;
  public int type;
  public int skipTime; //跳过时长
  public AdAwardBean awardConfig;

}
