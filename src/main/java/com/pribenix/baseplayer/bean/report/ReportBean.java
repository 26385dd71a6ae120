/*
 * Flat report record of public String fields: event type and code, device and network details,
 * playback settings and extra text.
 */
package com.pribenix.baseplayer.bean.report;

public class ReportBean {
  public String etype;
  public String ecode;

  public String phoneSystem;
  public String phoneType;
  public String retcode;
  public String extra;



  public String playProgress;
  public String ticketNo;

  public String codingStandard;
  public String resolution;
  public String playMode;

  public String decodingMode;

  public String networkType;
}
