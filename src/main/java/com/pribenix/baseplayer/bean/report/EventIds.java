/*
 * Defines the string event ids and type values used in cast, playback and download reports, plus
 * one table that maps integer codes to event names. The string constants are compile-time values
 * with no behavior of their own. The table is a private static HashMap. It is filled once, in a
 * static initializer when the class loads, and is only read afterwards through
 * getPlayCoreEventIdFromCode. Cast ids cover device discovery and cast playback states. Video ids
 * cover the request, authorization, decode, render and user-action steps of playback. Download ids
 * cover the download and cache lifecycle.
 */
package com.pribenix.baseplayer.bean.report;

import java.util.HashMap;
import java.util.Map;

public class EventIds {

  public static final String CAST_DEVICE_AVAILABLE = "device_available";//投屏可用设备

  /**
   * Its value is upper case, like the constant name, while the other cast ids are lower case, so
   * receivers have to match it exactly as written.
   */
  public static final String CAST_ALLOW = "CAST_ALLOW";

  public static final String CAST_NO_DEVICE_AVAILABLE = "cast_no_device_available";

  public static final String CAST_SUCCESS = "cast_success";  //投屏成功

  public static final String CAST_FAILED = "cast_failed";  //投屏失败

  public static final String CAST_BUTTON_CLICK = "cast_button_click";  //投屏按钮点击

  public static final String CAST_BACK_BUTTON_CLICK = "cast_back_button_click";  //退出投屏按钮点击

  public static final String CAST_PAUSE = "cast_pause"; //投屏暂停

  public static final String CAST_PLAYING = "cast_playing";  //投屏播放中

  public static final String CAST_FINISH = "cast_finish";  //投屏停止

  public static final String CAST_LOADDING = "cast_loadding";  //投屏加载中

  public static final String CAST_ERRO = "cast_erro";  //投屏出错

  public static final String CAST_COMPLETE = "cast_complete";  //投屏播放完成

  public static final String CAST_PLAY_SUCCESS = "cast_play_success";  //投屏播放成功

  public static final String VIDEO_REQUEST = "video_request";
  public static final String VIDEO_UPLOAD_PUBKEY = "video_upload_pub_key";
  /**
   * Has the same text as the name the table below gives to code 502006001, so the constant and the
   * code lookup both produce one id.
   */
  public static final String VIDEO_DELIVER_KDM = "video_deliver_kdm";
  public static final String VIDEO_DEC_AUTH_FAIL = "video_dec_auth_fail";
  public static final String VIDEO_MAP_DOWNLOAD = "video_map_download";
  public static final String VIDEO_PARSE_DATA = "video_parse_data";
  public static final String VIDEO_SET_DATASOURCE = "video_set_datasource";
  public static final String VIDEO_FIND_STREAM_INFO = "video_find_stream_info";
  public static final String VIDEO_PREPARE_PLAYER  = "video_prepare_player";
  public static final String VIDEO_CREATE_DECODER = "video_create_decoder";
  public static final String VIDEO_DECODE_FRAME = "video_decode_frame";
  public static final String VIDEO_RENDERING_START = "video_rendering_start";
  public static final String VIDEO_SEEK_PLAY = "video_seek_play";
  public static final String VIDEO_CLICK_PAUSE = "video_click_pause";
  public static final String VIDEO_REAUTH = "video_reauth";
  public static final String VIDEO_BUFFER_START = "video_buffer_start";
  public static final String VIDEO_BUFFER_END = "video_buffer_end";
  public static final String VIDEO_CLICK_START = "video_click_start";
  public static final String VIDEO_COMPLETE = "video_complete";
  public static final String VIDEO_ERROR = "video_error";
  public static final String VIDEO_BACK = "video_back";
  public static final String VIDEO_SOFT_DECODE_265 = "video_soft_decode_265";  //视频软解
  public static final String VIDEO_SWITCH_RESOLUTION = "video_switch_resolution"; //秒切
  //播放时软件服务获取缓存record的规则
  public static final String VIDEO_REQUEST_GETCACHE = "video_request_getcache";

  //下载的eventId
  public static final String DOWNLOAD_UPLOAD_PUB_START = "download_upload_pub_start";
  /**
   * Several download values end in camel case, such as download_event_cacheDone, and Java string
   * comparison is case-sensitive, so they must be matched with that exact casing.
   */
  public static final String DOWNLOAD_EVENT_CLICK = "download_event_click";
  public static final String DOWNLOAD_EVENT_START = "download_event_start";
  public static final String DOWNLOAD_EVENT_COMPLETE = "download_event_complete";
  public static final String DOWNLOAD_EVENT_CACHEDONE = "download_event_cacheDone";
  public static final String DOWNLOAD_EVENT_PAUSE= "download_event_pause";
  public static final String DOWNLOAD_EVENT_CONTINUE = "download_event_continue";

  public static final String DOWNLOAD_EVENT_GETCACHEINFO = "download_event_getcacheInfo";
  public static final String DOWNLOAD_EVENT_MD5 = "download_event_md5";
  public static final String DOWNLOAD_EVENT_CACHEDELETECLICK = "download_event_cacheDeleteClick";
  public static final String DOWNLOAD_EVENT_CACHEDELETERESPONSE = "download_event_cacheDeleteResponse";




  /**
   * Action type values; the VIDEO constant holds play, not video, so its text differs from its
   * name.
   */
  public static final String EVNET_TYPE_VIDEO = "play";
  public static final String EVNET_TYPE_LIVE = "live";
  public static final String EVNET_TYPE_DOWNLOAD = "download";
  /**
   * Platform types are ints, 0 for cache and 1 for online, rather than strings like the action
   * types above.
   */
  public static final int EVNET_PLAT_TYPE_CACHE = 0;
  public static final int EVNET_PLAT_TYPE_ONLINE = 1;



  /**
   * Holds 31 distinct integer codes, each mapped to a player event name; because a HashMap keeps
   * one value per key, a later put with a repeated code would replace the earlier name.
   */
  private static Map<Integer, String> playCorEventIds = new HashMap<>();
  static {
    // Insertion order does not matter here, because entries are only looked up by key and never
    // iterated.
    playCorEventIds.put(600001000, "video_player_create");
    playCorEventIds.put(600002000, "video_player_start");
    playCorEventIds.put(600002030, "video_player_start_setsource");
    playCorEventIds.put(600002035, "video_player_start_not_yuv420");
    playCorEventIds.put(600002040, "video_player_start_component_open");
    playCorEventIds.put(600002045, "video_player_start_component_open_video_fail");
    playCorEventIds.put(600002046, "video_player_start_component_open_audio_fail");
    playCorEventIds.put(600002050, "video_player_start_sdl_audio_open");
    playCorEventIds.put(600002100, "video_player_start_create_video_hw_decoder");
    playCorEventIds.put(600003000, "video_player_playing");
    playCorEventIds.put(600003030, "video_player_playing_sw_decoder");
    playCorEventIds.put(600003110, "video_player_playing_audio_decode_start");
    playCorEventIds.put(600003111, "video_player_playing_video_decode_start");
    playCorEventIds.put(600003112, "video_player_playing_audio_render_start");
    playCorEventIds.put(600003113, "video_player_playing_video_render_start");
    playCorEventIds.put(600004000, "video_player_stop");
    playCorEventIds.put(600005000, "video_player_destory");
    playCorEventIds.put(600006000, "video_player_seek");
    playCorEventIds.put(600006001, "video_player_bufer_start");
    playCorEventIds.put(600006002, "video_player_bufer_end");
    playCorEventIds.put(600006003, "video_player_play");
    playCorEventIds.put(600006004, "video_player_pause");
    playCorEventIds.put(502006001, "video_deliver_kdm");//带点密钥详情码
    playCorEventIds.put(600006005, "video_player_reconnect");
    playCorEventIds.put(600002032, "video_player_start_prepare");
    playCorEventIds.put(600002033, "video_player_start_open_input");
    playCorEventIds.put(600002034, "video_player_start_http_open");
    playCorEventIds.put(600006006, "video_player_dns_resolve");
    playCorEventIds.put(600002036, "video_player_find_stream_info");
    playCorEventIds.put(600006007, "video_player_format_probe");
    playCorEventIds.put(600006008, "video_player_start_live_proxy");
  }


  /**
   * Autoboxes the code and returns the mapped name, or null for any code not listed; for example,
   * 600002030 gives video_player_start_setsource and 600002031 gives null.
   */
  public static String getPlayCoreEventIdFromCode(int code) {
    return playCorEventIds.get(code);
  }

}
