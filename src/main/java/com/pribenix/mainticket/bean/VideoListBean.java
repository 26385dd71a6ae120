/*
 * Holds the sale, version and narration details of one video product as public fields. Most of
 * them are Strings, including numeric values such as prices, stock and the purchase limit, and the
 * narrators sit in a nested list.
 */
package com.pribenix.mainticket.bean;

import java.io.Serializable;
import java.util.List;

public class VideoListBean implements Serializable {
    public String spu_name;
    public String video_version;

    public int surplus_time;
    public String standard_price, settlement_price, release_price;
    /**
     * These two prices are doubles while the other prices are Strings, so only these can be used
     * in arithmetic without parsing.
     */
    public double sum_price, base_price;
    public String spu_duration, video_size;

    public String stock_num;

    public List<NarratorBean> narrator;

    /**
     * This field is separate from time_explains below, and the two names differ only by the
     * trailing s.
     */
    public String time_explain;

    public static class NarratorBean implements Serializable {
        public String narrator_name, narrator_role, narrator_pic, narrator_id;
    }

    public String track_title;//分轨标题
    public String type_string;//支持语言
    public String veriosn_desc;//版本介绍
    public String video_clarity;//视频编码
    public String video_caption;//字幕语言
    public String file_language;//文件语言
    public String spu_author;
    public String broadcast_explain;//导览机播放说明    说明
    public String screen_desc;//荧幕介绍（分场地）
    public String screen_type;//屏幕类型
    public String clarity_desc;//清晰度介绍

    public String button;    //解说词试听 1 展示 0 不展示
    public String release_start_time;
    public String end_time;//结束时间
    public String sell_end_time;//电影结束时间
    public String default_narrator_role;//默认语言角色（导览机使用）

    public String narrator_title, narrator_desc, online_end_time;//在线导览
    public String narrator_head;//在线导览
    public String narrator_outline;//在线导览

    /**
     * These single name and role strings are kept apart from the narrator list of NarratorBean
     * entries.
     */
    public String spu_id, narrator_role;//解说词   role为字符串  语言
    public String j_price, z_price, sell_start_time;
    public String recom_crowd;//适合   面向人群
    public String recom_reason;//适合   推荐理由
    public String time_explains;//适合   购票说明
    public String narrator_name;
    public String sku_id;
    public String show_type;//视频展示类型
    public String is_activity;//是否是活动，1为活动
    public String film_id;//电影id

    /**
     * This is a String, so it has to be parsed before it is compared against a count.
     */
    public String max_num;//最大限购购票量


}
