package com.pribenix.baseplayer.bean.playbean;

import java.util.List;
import java.util.Map;

public class GetFilmInfoBean {
    public long filmId;//影片ID
    public int isExistNarr;//视频是否有对应的同步讲解音频
    /**
     * skuId is a boxed Long, so it is null when absent, unlike filmId, which reads 0.
     */
    public Long skuId;//商品ID
    public String spuId;//服务ID
    public String orderNo;//订单号，历史播放记录上报时携带
    public Map<String, Map<String, UrlInfoBean>> filmUrlInfo;//video视频url信息
    /**
     * streamInfo and filmUrlInfo both hold UrlInfoBean entries, and nothing here keeps them in
     * step.
     */
    public List<UrlInfoBean> streamInfo;//所有影片列表
    public String codec;//range视频编码类型是否支持4K
    public int filmLength;//影片总时长
    public int playProgress;//上次播放截至对应url视频时长，单位为秒
    public String tvHelpLink;//投屏本地服务更新链接
    public String isThrowingScreen;//是否支持投屏

    public String filmName;

    public static class UrlInfoBean {
        public String videoUrl;//影片地址
        public String codeType;//1080 720 h264 h265
        public String audioUrl;//音频地址
        public String kdmContent;//解密内容   （包括了：KID 内容密钥 证书）
        public String kid;//关键数据的密钥ID
        public String audioContent;//无用
        public String audioKid;//无用
        public String mapUrl;//解密地址
        public int filmItemId;//三级用户的filmItemId
        public double filmSize;//影片的大小 单位是M
        public double audioSize;//影片音频的大小 单位是M
        public int displayType;// 是否是3d影片 0：2D影片 1：3D影片
        public String narratorHead;//语音播报头
        public int positiveType;// 画面方向 0：正常方向  1：放倒方向
        public int screenType;// 屏幕类型 0：普通屏幕  1：巨幕
        public int showChangeBtn;//分辨率是否显示切换按钮
        public String notice;//切换分辨率的时候弹的log内容在这里
        public int isNarrator;//是否支持语音播放功能 0：不支持 1：支持
        public String indexM3u8Url;
        public String castLocalUrl;//投屏本地服务地址
        public int encryptedType = 0;//自定义加密的状态0表示普通模式，非0表示自定义加密
        public String kdmVersion;//秘钥version(传给server)
        public int streamType;//是否是直播流
        public String filmName;
        /**
         * playType is a String here, while Extras uses an int and SplayinfoVideoViewBean a
         * PlayType, so values need converting.
         */
        public String playType;
    }
}
