/*
 * Holds the shared string and int codes that tag chat and room messages. The strings name content
 * kinds, and the ints mark message kinds. Some int kinds come in left and right variants whose
 * codes differ by one. The codes are not unique: 0, 16, 17, 18 and 19 each belong to two
 * constants. A switch can therefore use only one name per value, and a received code alone cannot
 * tell such a pair apart.
 */
package com.pribenix.videosession.im.model;

public class ImConstans {
    /**
     * String tags for text, voice, image and image-text content, kept apart from the int codes
     * below.
     */
    public static final String MESSAGE_TEXT_VALUE = "RC:TxtMsg";//文字消息的value
    public static final String MESSAGE_VOICE_VALUE = "RC:VcMsg";//语音消息的value
    public static final String MESSAGE_IMAGE_VALUE = "RC:ImgMsg";//图片消息的value
    public static final String MESSAGE_IMAGE_TEXT_VALUE = "RC:ImgTextMsg";//图文消息的value

    /** 消息类型*/
    public static final int MESSAGE_TEXT_CHAT = 0;//文字
    /**
     * Same value as MESSAGE_TEXT_CHAT; the right-hand variant is the left value plus one.
     */
    public static final int MESSAGE_TEXT_CHAT_LEFT = 0;//文字
    public static final int MESSAGE_TEXT_CHAT_RIGHT = 1;//文字
    /**
     * Voice codes 200 and 201 are separate from the left/right voice pair that follows.
     */
    public static final int MESSAGE_VOICE = 200;//语音
    public static final int MESSAGE_VOICE_TEXT = 201;//语音转文字
    /**
     * Left/right voice pair at 0x2000 and 0x2001, well above the small room-event codes.
     */
    public static final int MESSAGE_VOICE_LEFT = 8192;//语音
    public static final int MESSAGE_VOICE_RIGHT = 8193;//语音
    /**
     * Image code 100 and image-text code 300; the rich-text codes 301 to 304 continue on from 300.
     */
    public static final int MESSAGE_IMAGE = 100;//图片
    public static final int MESSAGE_IMAGE_TEXT = 300;//图文
    /**
     * Image pair at 0x1000 and 0x1001, with the same base-plus-one layout as voice.
     */
    public static final int MESSAGE_IMAGE_LEFT = 4096;//图片
    public static final int MESSAGE_IMAGE_RIGHT = 4097;//图片
    /**欢迎消息*/
    public static final int MESSAGE_WELCOME = 1;//加入房间
    /** 左边*/
    public static final int MESSAGE_WELCOME_LEFT = 16;//加入房间
    /** 右边*/
    public static final int MESSAGE_WELCOME_RIGHT = 17;//加入房间
    /** 私密房间欢迎消息*/
    public static final int MESSAGE_WELCOME_PRIVATE = 18;
    /**退出房间*/
    public static final int MESSAGE_QUIT = 2;//退出房间
    /**申请连麦*/
    public static final int MESSAGE_APPLY = 3;//申请连麦
    /** 取消申请*/
    public static final int MESSAGE_APPLY_CANCEL = 4;//取消申请连麦
    /** 允许上麦*/
    public static final int MESSAGE_CONNECT_ALLOW = 5;//连麦允许通过
    /** 拒绝上麦*/
    public static final int MESSAGE_CONNECT_REJECT = 6;//连麦拒绝通过
    /**
     * 取消连麦
     */
    public static final int MESSAGE_CONNECT_DIS = 7;//取消连麦
    /** 直播器继续*/
    public static final int MESSAGE_LIVE_RESUME = 8;//直播器继续
    /** 暂停直播*/
    public static final int MESSAGE_LIVE_PAUSE = 9;//暂停直播
    /** 停止直播*/
    public static final int MESSAGE_LIVE_STOP = 10;//停止直播
    /** 禁止发言*/
    public static final int MESSAGE_UNABLE_SPEAK = 11;//禁止发言
    /** 允许发言*/
    public static final int MESSAGE_ENABLE_SPEAK = 12;//允许发言
    /** 重新进入直播间*/
    public static final int MESSAGE_LIVE_BEGIN_RETRY = 28;//要求重新进直播间打开观察器
    /** 通知直播开始*/
    public static final int MESSAGE_LIVE_BEGIN = 13;//通知直播开始
    public static final int MESSAGE_VIOLATION = 14;//发表违规信息
    /** 首映庆典*/
    public static final int MESSAGE_PREMIERE_CELEBRATE = 15;//自建房首映庆典
    /** 好友申请*/
    public static final int MESSAGE_FRIEND_APPLY = 16;
    /** 好友申请同意*/
    public static final int MESSAGE_FRIEND_APPLY_SUCCESS = 17;
    /** 踢出房间*/
    public static final int MESSAGE_KICK_OUT = 18;
    /**申请进入私密房间*/
    public static final int MESSAGE_CREATEROOM_PRIVATE = 19;
    /**拒绝进入私密房间*/
    public static final int MESSAGE_REJECT_JOIN_PRIVATE = 21;
    /**同意进入私密房间*/
    public static final int MESSAGE_AGREE_JOIN_PRIVATE = 20;
    /**
     * 解散房间
     */
    public static final int MESSAGE_DISMISS_ROOM = 22;
    /**
     * 倒计时
     */
    public static final int MESSAGE_LIVE_COUNT_DOWN = 23;
    /**
     * 邀请加入私密房间
     */
    public static final int MESSAGE_INVITE_JOIN_PRIVATE = 24;
    /**
     * 同意邀请加入私密房间
     */
    public static final int MESSAGE_INVITE_JOIN_PRIVATE_AGREE = 25;
    /**
     * 拒绝邀请加入私密房间
     */
    public static final int MESSAGE_INVITE_JOIN_PRIVATE_REJECT = 26;

    /**
     * 切换房间
     */
    public static final int MESSAGE_TEMP_QUIT = 27;

    /**
     * 申请进入私密房间
     */
    public static final int MESSAGE_APPLY_JOIN_PRIVATE = 19;
    /**
     * 系统消息
     */
    public static final int MESSAGE_SYSTEM_TEXT = 30;
    /**
     *外链刷新房间列表
     */
    public static final int MESSAGE_REFRESH_ROOMLIST = 33;
    /**
     *外链进入房间列表
     */
    public static final int MESSAGE_OUTSIDE_ENTRANCE = 32;
    /**
     *退房消息（当前只对私密房）
     */
    public static final int MESSAGE_PRIVATE_SYSTEM_SELF = 34;
    /**
     *房间弹出提醒
     */
    public static final int MESSAGE_ROOMPLAY_REMIND = 35;
    /**
     *提醒同意
     */
    public static final int MESSAGE_ROOMPLAY_REMIND_AGREE = 36;
    /**
     *提醒拒绝
     */
    public static final int MESSAGE_ROOMPLAY_REMIND_REJECT = 37;
    /**
     *新版本聊天消息
     */
    public static final int MESSAGE_ROOM_SYSTEM_TEXT = 38;

    /**
     *富文本 邀请用户上麦
     */
    public static final int MESSAGE_RICHTEXT_INVITE = 301;
    /**
     *富文本 申请连麦
     */
    public static final int MESSAGE_RICHTEXT_APPLY = 302;
    /**
     *富文本 弹出消息提醒
     */
    public static final int MESSAGE_RICHTEXT_REMIND = 303;
    /**
     *富文本 邀请进入新房间
     */
    public static final int MESSAGE_RICHTEXT_INVITE_NEWROOM = 304;

    /**
     *房间人数
     */
    public static final int MESSAGE_ROOMJOIN_USER_COUNT = 40;


}
