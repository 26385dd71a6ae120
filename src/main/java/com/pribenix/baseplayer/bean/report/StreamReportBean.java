/*
 * Describes one streaming event for reporting: event id, session, action type, error code, ticket,
 * player type, network and a nested ExtraBean. The constructor reads the network type from the
 * Context and creates an empty ExtraBean, so getExtra is non-null until setExtra replaces it. The
 * time field is fixed when the object is built. Setters return this so calls can be chained. The
 * session id is never filled in automatically; it comes from geneSessionId or from a caller.
 */
package com.pribenix.baseplayer.bean.report;

import android.content.Context;

import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.MD5Util;

import java.util.Date;

public class StreamReportBean {
  /**
   * eventId
   */
  private String event_id;
  /**
   * 会话id
   */
  private String session_id;
  /**
   * 动作类型（download或play）
   */
  private String type;
  /**
   * error code
   */
  private int code = -5;
  /**
   * url里的sku_id
   */
  private long sku_id = -5L;
  private ExtraBean extra;
  /**
   * 视频播放的ticket_no
   */
  private String ticket_no;
  /**
   * 播放器的类型
   */
  private int play_type = -5;
  /**
  * 播放按钮的类型
  */
  private String playButtonType = "playButtonType";
  /**
   * 码流的网络环境
   */
  private String network_type;
  /**
   * 转格式码流的bucketId
   */
  private String bucket = "";
  /**
   * 数据库cache时的存储id
   */
  public long dbId = -5L;

  /**
   * 动作创建的时间
   */
  private long time  = new Date().getTime();

  /**
   * Math.random is below 1, so (int)(random*10)+1 gives a digit r from 1 to 10. The method then
   * joins millis, r, event_id and ticketNo and hashes that string. For millis 1000, r 3, event a
   * and ticket b, the input is 10003ab. A null argument is joined as the text null.
   */
  public static String geneSessionId(String ticketNo, String event_id) {
    int r = (int) ((Math.random() * (10)) + 1);
    String code = "" + new Date().getTime() + r + event_id + ticketNo;
    code = MD5Util.getMD5Str(code);
    return code;
  }



  public StreamReportBean(Context context) {
    network_type = BaseSystemUtils.getNetworkType(context);
    extra = new ExtraBean();
  }

  public String getSession_id() {
    return session_id;
  }

  public StreamReportBean setSession_id(String session_id) {
    this.session_id = session_id;
    return this;
  }

  public String getEvent_id() {
    return event_id;
  }

  public StreamReportBean setEvent_id(String event_id) {
    this.event_id = event_id;
    return this;
  }

  public String getType() {
    return type;
  }

  public StreamReportBean setType(String type) {
    this.type = type;
    return this;
  }

  public int getCode() {
    return code;
  }

  public StreamReportBean setCode(int code) {
    this.code = code;
    return this;
  }

  public String getTicket_no() {
    return ticket_no;
  }

  public StreamReportBean setTicket_no(String ticket_no) {
    this.ticket_no = ticket_no;
    return this;
  }

  public long getSku_id() {
    return sku_id;
  }

  public StreamReportBean setSku_id(long sku_id) {
    this.sku_id = sku_id;
    return this;
  }

  public int getPlay_type() {
    return play_type;
  }

  public StreamReportBean setPlay_type(int play_type) {
    this.play_type = play_type;
    return this;
  }

  public ExtraBean getExtra() {
    return extra;
  }

  public StreamReportBean setExtra(ExtraBean extra) {
    this.extra = extra;
    return this;
  }

  public String getBucket() {
    return bucket;
  }

  public StreamReportBean setBucket(String bucket) {
    this.bucket = bucket;
    return this;
  }
}
