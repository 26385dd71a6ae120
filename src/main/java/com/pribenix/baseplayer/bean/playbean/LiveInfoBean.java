/*
 * Carries stream data for a film. A top-level set of fields (URL, decryption key data, codec,
 * screen type, progress, duration) sits beside a two-level others map of OtherBean entries, and
 * each entry repeats most of those fields for one variant. Four string constants are declared
 * here, but nothing in this class reads them.
 */
package com.pribenix.baseplayer.bean.playbean;

import java.util.Map;

public class LiveInfoBean {
    public static final String _1080key = "12";
    public static final String _720key = "13";
    public static final String h264key = "h264";
    public static final String h265key = "h265";

    /**
     * The outer key and then the inner key select one OtherBean. Map.get returns null when either
     * key is absent.
     */
    public Map<String, Map<String, OtherBean>> others;

    /**
     * A non-static inner class, so creating one needs an enclosing LiveInfoBean instance.
     */
    public class OtherBean {
        public String m3u8Url;
        public String kdmContent;
        public String codec;
        public String kid;
        public String kdmVersion;
        public int screenType;
        public int currentPoint;
        public int videoTime;
        public String notice;//切换分辨率的时候弹的log内容在这里
        public int encryptedType;//自定义加密的状态0表示普通模式，非0表示自定义加密
        public int showChangeBtn;
    }

    public int useProxy;
    public int currentPoint;// 表示断点续播的影片进度 以秒为单位
    public int videoTime;// 媒体文件总时长
    public int screenType;// 屏幕类型（1为普通、2为巨幕）
    public String m3u8Url;// m3u8链接
    public String indexM3u8Url;//cast encript info
    public String codec;// 全景视频（需要使用全景电影播放界面）
    public String kdmContent;
    public String kid;
    public String kdmVersion;
    public int showChangeBtn;
    public String notice;//切换分辨率的时候弹的log内容在这里
    public int encryptedType;//自定义加密的状态0表示普通模式，非0表示自定义加密
    public String filmName;
    public String castLocalUrl;
    public String tvHelpLink;//投屏本地服务更新链接

}
