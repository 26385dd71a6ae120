package cn.melvono.mingzhi.motv.bean;

import java.io.Serializable;

/**
 * 开屏广告
 */
public class SplashAdBean implements Serializable {
    public int id;
    public int isCanSkip;//是否可以跳过
    public int isPlaySound;//是否开启声音
    public String starPageLink; //资源URL
    public String channel_image; //渠道图片
    /**
     * mediaType decides how starPageLink is rendered: 1 image, 2 video, 3 gif.
     */
    public int mediaType;   //资源类型  1为图片、2为视频、3 为gif图
    public String starPageTitle; //title
    /**
     * -1 keeps the page up until starPageEndtime instead of a fixed number of seconds.
     */
    public int starPageTime; // 展示多少秒 -1为 展示到结束时间
    public String starPageJump;  //点击跳转到指定URL
    public long starPageEndtime;
    //活动最后更新时间 如果存在更新时间则全部重新下载，只在后台做处理
    public long updatetime;//(long类型)

    public int showNumType;//广告展示类型(1开启,2 关闭)
    public int numByDay;//每天次数
    public int numInAll;//总次数
}
