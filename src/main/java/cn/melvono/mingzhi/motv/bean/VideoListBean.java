package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so NarratorBean must stay Serializable too. Otherwise serializing an instance with
 * a narrator list throws NotSerializableException.
 */
public class VideoListBean implements Serializable {

    /**
     * film_id : 83942376960
     * spu_id : 120449152
     * spu_name : 情人梦(观影解说)
     * sell_start_time : 1561389863
     * sell_end_time : 1561389864
     * narrator_title : 解说员
     * narrator_role : 影片解说员
     * type_string : early
     * base_price : 20
     * surplus_time : -1 剩余播放时长 为-1 或1为没听过解说   为0 历史听过解说
     * release_price : 3
     * z_price : 60
     * release_start_time : 1561389864
     * online_end_time : 1561389865
     * show_type : 试听
     * standard_price : 0
     * sum_price : 26
     * j_price : 8
     * button : 好评推荐
     * spu_duration : 0
     * settlement_price : 0
     * veriosn_desc : 2D
     * screen_desc : IMAX
     * clarity_desc : 720P
     * time_explains : {0.5元}/小时
     * recom_crowd : 选择困难症、好评推荐
     * is_activity : 1 是否参加活动，1为参加，0为非参加
     */

    public String film_id;
    public String spu_id;
    public String spu_name;
    public String sell_start_time;
    public String sell_end_time;
    public String spu_author;
    public String narrator_head;
    public String narrator_name;
    public String narrator_title;
    public String narrator_role;
    public String narrator_outline; //解说员简介
    public String type_string;
    /**
     * base_price and sum_price are doubles while every other price is a String, so price math
     * mixes parsing and floating point.
     */
    public double base_price;
    /**
     * -1 or 1 means the commentary was never heard; 0 means it was heard before.
     */
    public int surplus_time;
    public String release_price;
    public String z_price;
    public String release_start_time;
    public String online_end_time;
    public String end_time;
    public String track_title; //声轨
    public String show_type;
    public String max_num; //封顶数量
    public String standard_price;
    public String default_narrator_role; //解说员角色
    public double sum_price;
    public String j_price;
    public String time_explain; //时长价格 num/price   1/30
    public String time_explains;
    public String broadcast_explain;
    public String button;
    public String spu_duration;
    public String narrator_desc;
    public String settlement_price;
    public String veriosn_desc;
    public String screen_desc;
    public String screen_type;
    public String clarity_desc;
    public String recom_crowd;
    public String recom_reason;
    /**
     * is_activity is text: "1" takes part in the activity, "0" does not.
     */
    public String is_activity;
    public String file_language;//字幕语言

    public String video_version; //视频版本
    public String video_clarity; //视频清晰度
    public String video_size; //视频大小
    public String sku_id;
    public String stock_num;  //库存
    public String video_caption; //字幕语种

    public List<NarratorBean> narrator;

    public static class NarratorBean implements Serializable {
        /**
         * narrator_id : 21
         * narrator_pic : 2014125145850120
         * narrator_role : 前期策划
         */

        public String narrator_id;
        public String narrator_pic;
        public String narrator_name;
        public String narrator_role;
    }
}
