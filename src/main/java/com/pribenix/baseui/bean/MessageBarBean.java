/*
 * Response shape for the message bar: a list of notices, each with type, link, dwell time, sender,
 * images, title, content, send time, and optional chat id and template code.
 */
package com.pribenix.baseui.bean;

import java.util.List;

public class MessageBarBean {

    public List<NotifiactionListBean> notices;


    public static class NotifiactionListBean {
        public String id;
        public int noticeType; // 1 图文 2 自定义
        public String skipLink;
        public int dwellTime;
        public String senderImage;
        public String noticeImage;
        public String noticeTitle;
        public String senderName;
        public long sendTime;
        public String noticeContent; //喇叭内容

        public String chatId;//对于IM配置的预消息，会有这个id，否则为null
        public String templateCode;
    }
}
