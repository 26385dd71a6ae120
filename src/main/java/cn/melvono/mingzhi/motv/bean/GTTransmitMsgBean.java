/*
 * Describes one pushed message: its title and content, how a banner, bubble or mini image is
 * shown, and where a tap leads through skipType and url. Android ringing, image and vibration
 * settings are grouped in PlatformConfig. Most fields sit behind get/set pairs, while notice,
 * templateCode and redPointSites are public and used directly. Nothing here checks the coded ints
 * against the ranges their comments list.
 */
package cn.melvono.mingzhi.motv.bean;

import com.pribenix.baseui.bean.MessageBarBean;

import java.io.Serializable;
import java.util.List;

public class GTTransmitMsgBean implements Serializable {
    private String msgId;
    private String title;
    private String content;
    private int displayType;//横幅级别 1 ==>普通横幅(可以关闭的)
    /**
     * Push type code; the meaning of its values is not defined in this class.
     */
    private int pushType;
    private int bubbleType;//气泡类型 0 ==>不显示 1==> 活动气泡 2 推介气泡
    private String bubbleImg;
    /**
     * Status paired with bubbleType and bubbleImg; its codes are not defined in this class.
     */
    private int bubbleStatus;
    private String url;
    private int skipType;//0 不跳转 1 跳转链接 2 跳转活动 3 跳转电影
    private String miniImg;
    /**
     * Notification entry from the shared base UI module, held as-is with no accessor.
     */
    public MessageBarBean.NotifiactionListBean notice;
    public String templateCode;
    /**
     * Raw list of site keys; null when absent, so callers must check before iterating.
     */
    public List<String> redPointSites;
    /**
     * Nested Android settings, null unless set, so every isAndroid* or getAndroid* call needs a
     * null check on this object first.
     */
    private PlatformConfig androidConfig;


    private int androidHandleType;//1 弹窗 2 通知   默认为2  点击就直接跳转


    public int getBubbleStatus() {
        return bubbleStatus;
    }

    public void setBubbleStatus(int bubbleStatus) {
        this.bubbleStatus = bubbleStatus;
    }

    public String getBubbleImg() {
        return bubbleImg;
    }

    public void setBubbleImg(String bubbleImg) {
        this.bubbleImg = bubbleImg;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getBubbleType() {
        return bubbleType;
    }

    public void setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public String getMiniImg() {
        return miniImg;
    }

    public void setMiniImg(String miniImg) {
        this.miniImg = miniImg;
    }

    public PlatformConfig getAndroidConfig() {
        return androidConfig;
    }

    public void setAndroidConfig(PlatformConfig androidConfig) {
        this.androidConfig = androidConfig;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing GTTransmitMsgBean.
     */
    public class PlatformConfig {
        private boolean androidRing;//是否支持响铃
        /**
         * Small and main image references for the notification, kept as plain strings.
         */
        private String androidSmallImg;
        private String androidMainImg;
        private boolean androidBLN;
        private boolean androidVibrate;

        /**
         * Boolean accessors use the is prefix, and every flag reads false until set.
         */
        public boolean isAndroidRing() {
            return androidRing;
        }

        public void setAndroidRing(boolean androidRing) {
            this.androidRing = androidRing;
        }

        public boolean isAndroidBLN() {
            return androidBLN;
        }

        public void setAndroidBLN(boolean androidBLN) {
            this.androidBLN = androidBLN;
        }

        public boolean isAndroidVibrate() {
            return androidVibrate;
        }

        public void setAndroidVibrate(boolean androidVibrate) {
            this.androidVibrate = androidVibrate;
        }

        public String getAndroidSmallImg() {
            return androidSmallImg;
        }

        public void setAndroidSmallImg(String androidSmallImg) {
            this.androidSmallImg = androidSmallImg;
        }

        public String getAndroidMainImg() {
            return androidMainImg;
        }

        public void setAndroidMainImg(String androidMainImg) {
            this.androidMainImg = androidMainImg;
        }
    }

    public int getAndroidHandleType() {
        return androidHandleType;
    }

    public void setAndroidHandleType(int androidHandleType) {
        this.androidHandleType = androidHandleType;
    }
}
