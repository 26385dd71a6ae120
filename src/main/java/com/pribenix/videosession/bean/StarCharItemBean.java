package com.pribenix.videosession.bean;

/**
 * Public fields with no accessors; nothing checks that voiceText or duration are set only when
 * msgType is 2.
 */
public class StarCharItemBean {
    public String msgId;
    public StarUserBean user;
    public int msgType; // 消息类型 1：文字 2：语音
    public String content; //消息内容
    public String voiceText;  // 语音识别文本
    /**
     * No unit is fixed in this class.
     */
    public int duration; //语音时长
    public String creatTime;
}
