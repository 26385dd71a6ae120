/*
 * Holds key names for passing values between pages, plus four chat-type int codes 0 to 3. Keys are
 * case-sensitive strings, so TYPE ("TYPE") and CHAT_TYPE ("type") are different keys. CHAT_TYPE
 * and ROOM_TYPE, however, share "type" and cannot both be carried in one set of values.
 */
package com.jess.arms.constans;

public class PageConstant {


    /**
     * 好友聊天对方userId key
     */
    public static final String CHAT_TARGET_ID = "targetId";
    /**
     * 好友聊天对方用户名 key
     */
    public static final String CHAT_TARGET_NAME = "targetName";
    /**
     * 好友聊天类型 key
     */
    public static final String CHAT_TYPE = "type";
    /**
     * 好友聊天 普通模式
     */
    public static final int CHAT_TYPE_NORMAL = 0;
    /**
     * 好友聊天 秀场模式
     */
    public static final int CHAT_TYPE_SHOWROOM = 1;

    /**
     * 好友聊天 邀请(2人房)
     */
    public static final int CHAT_TYPE_INVITE = 2;

    /**
     * 好友聊天 邀请申请
     */
    public static final int CHAT_TYPE_APPLY = 3;

    /**
     * 好友聊天 申请状态（true 已申请，false 未申请）
     */
    public static final String APPLY_STATUS = "apply_status";

    public static final String TYPE = "TYPE";

    public static final String PAGE_TAG = "PAGE_TAG";

    public static final String REPORT_ID = "reportId";


    public static final String TICKET_ACTIVITY_ID = "TICKET_ACTIVITY_ID";


    public static final String TICKET_NO = "TICKET_NO";
    public static final String FROM_POSITION = "FROM_POSITION";

    public static final String FILM_NAME = "FILM_NAME";

    public static final String FIELD_TYPE = "FIELD_TYPE";
    public static final String FILM_DATA = "FILM_DATA";
    public static final String PLAY_SHOW_ITEM_ENTITY = "PLAY_SHOW_ITEM_ENTITY";
    /**
     * Keys mix casing styles, some camelCase and others uppercase with underscores, so copy the
     * constant rather than guessing the text from its name.
     */
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String PA_TYPE = "pa_type";
    public static final String CREATE_TYPE = "createType";

    public static final String SCHEME_URL = "schemeUrl";

    public static final String SKU_ID = "SKU_ID";

    public static final String SPU_ID = "SPU_ID";

    public static final String ONLINE = "ONLINE";
    public static final String POSITIVE_TYPE = "POSITIVE_TYPE";

    //影片播放进度
    public static final String FILM_PROGRESS = "FILM_PROGRESS";
    //众筹ID
    public static final String CROWD_ID = "crowdId";
    //房间ID
    public static final String ROOM_ID = "roomId";
    //房间基础数据
    public static final String ROOM_BASE_DATA = "ROOM_BASE_DATA";

    //是否显示邀请
    public static final String SHOW_INVITE = "showInvite";
    //评论ID
    public static final String CROWD_COMMENT_ID = "commentId";
    /**
     * 回复好友评论ID
     */
    public static final String CROWD_TARGET_ID = "commentTargetId";

    public static final String CROWD_RECORD_ID = "recordId";
    //跳转评论页...跳转页面是否显示编辑框
    public static final String CROWD_SHOW_EDITOR = "showEditor";

    /**
     * couponId and orderNo carry the CROWD_ prefix only in the constant name; the key text itself
     * has no prefix.
     */
    public static final String CROWD_COUPONID = "couponId";

    public static final String ROOM_TYPE = "type";

    public static final String CROWD_ORDERNO = "orderNo";

    //房间主题
    public static final String ROOM_THEME = "roomTheme";

    //播放来源
    public static final String FROM_SOURCE = "FROM_SOURCE";

    /**
     * ROOM_TICKET_NO is ticketNo while TICKET_NO is TICKET_NO; they differ in case and are
     * separate keys.
     */
    public static final String ROOM_TICKET_NO = "ticketNo";

    //是否是旁白
    public static final String IS_NARRATOR = "IS_NARRATOR";

    public static final String REPORT_POSITION = "REPORT_POSITION";

    public static final String ROOM_TEMPLATE_ID = "ROOM_TEMPLATE_ID";
    public static final String DECODER = "decoder";
    /**
     * TARGET_ID (TARGET_ID) and CHAT_TARGET_ID (targetId) are likewise distinct keys.
     */
    public static final String TARGET_ID = "TARGET_ID";
}
