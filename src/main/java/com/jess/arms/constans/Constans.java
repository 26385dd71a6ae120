/*
 * Gathers app-wide constants: image file names, paging defaults, share-type keys, and many small
 * int code sets for genders, coupons, templates, friend relations, room types, seats, mic and user
 * states, report positions and binding types. Each field is a public static final primitive or
 * String, so Java copies its value into any class that reads it. Changing a value therefore means
 * recompiling every user, not just this class. Codes in different groups often reuse the same
 * numbers, so a value only has meaning together with the group it came from.
 */
package com.jess.arms.constans;

public class Constans {
    /**文件配置类**/
    public static final String ZIG_LINE = "zigline.png";
    /**
     * Each file name carries only the name and the .png extension, with no directory part.
     */
    public static final String ZIGBG = "zigbg.png";
    public static final String ZIGBG_BOTTOM = "zigbg_bottom.png";
    public static final String ZIGBG_TOP = "zigbg_top.png";
    public static final String TABBAR_BG = "tabbar_bg.png";
    public static final String TABBAR_1_selected = "tabbar_1_selected.png";
    public static final String TABBAR_1_NORMAL = "tabbar_1_normal.png";
    public static final String TABBAR_2_NORMAL = "tabbar_2_normal.png";
    public static final String TABBAR_2_SELECTED = "tabbar_2_selected.png";
    public static final String TABBAR_3_NORMAL = "tabbar_3_normal.png";
    public static final String TABBAR_3_SELECTED = "tabbar_3_selected.png";
    public static final String AVATAR_BORDER = "avatar_border.png";
    public static final String HOT_SHOWING_BG = "hot_showing_bg.png";

    public static final int PAGE_TAG_USRE_INFO = 1;
    public static final int PAGE_TAG_REPORT = 2;

    //来自轮播图跳转
    public static final int PAGE_FROM_TAG_BANNER = 1000;

    /**
     * 客服电话*
     */
    public static final String SERVICE_TEL = "400-000-0000";

    /**
     * Paging starts at page 1, not 0, with ten items per page by default.
     */
    public static final int DEFAULT_PAGE = 1;
    public static final int DEFAULT_SIZE = 10;

    //微信appId
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String SHARE_FROM_H5 = "share_from_h5";

    public static final String SHARE_TYPE_WX = "share_type_wx";
    public static final String SHARE_TYPE_MOMENTS = "share_type_moments";
    public static final String SHARE_TYPE_QQ = "share_type_qq";
    public static final String SHARE_TYPE_QZONE = "share_type_qzone";
    public static final String SHARE_TYPE_WEIBO = "share_type_weibo";

    /**姓名性别*/
    public static final int GENDER_PRIVATE = 0; // 保密
    /**
     * Gender codes are 0, 1 and 2. Male 1 and female 2 match SEX_MALE and SEX_FEMALE in
     * SesConstants, while 0 has no counterpart there.
     */
    public static final int GENDER_MALE = 1; // 男
    public static final int GENDER_FEMALE = 2; // 女

    /**影票券类型**/
    public static final int COUPON_TYPE_COMMON = 0; // 普通影票券
    public static final int COUPON_TYPE_SPECIAL = 1; // 行业专属影票券

    /**模板ID*/
    public static final int TEMPLATE_ID_TAKE_TICKET = 46; // 取票模板
    public static final int TEMPLATE_ID_COUPON = 47;//普通影票券模板
    public static final int TEMPLATE_ID_VR_ORDER = 55;//取单模板
    public static final int TEMPLATE_ID_FRIEND = 118;// 好友管理模板
    public static final int TEMPLATE_ID_INVITE = 119;//2人房邀请
    /**欢迎页*/
    public static final String WELCOME_ACTIVITY_KEY = "WELCOME_ACTIVITY_KEY";
    public static final String MOBILE_NETWORK = "MOBILE_NETWORK";
    /**播放页网络变化广播*/
    public static final String PLAY_CONNECTIVITY_ACTION = "CN.ANDROID.MINGZHI.MOTV.UI.ACTIVITY.VIDEO.PLAYACTIVITY.CONNECTIVITY_CHANGE";
    /**密钥缓存key*/
    public static final String PUBLIC_KEY_SP_KEY = "public_key_kdm";
    public static final String PRIVATE_KEY_SP_KEY = "private_key_kdm";

    /**
     * 融云appKey
     */
    public static final String RCLOUD_APPKEY_DEBUG = "YOUR_RCLOUD_APPKEY_DEBUG";
    public static final String RCLOUD_APPKEY_RELEASE = "YOUR_RCLOUD_APPKEY_RELEASE";

    /**
     * 好友关系    1拉黑  2删除  3拉白
     */
    public static final int FRIEND_PULL_BLACK = 1;
    public static final int FRIEND_DELETE = 2;
    public static final int FRIEND_PULL_WHITE = 3;

    /**
     * 黑白名单  0白名单  1黑名单
     */
    public static final int STATUS_FRIEND_WHITE = 0;
    public static final int STATUS_FRIEND_BLACK = 1;
    public static final int STATUS_NOT_FRIEND_WHITE = 2;
    public static final int STATUS_NOT_FRIEND_BLACK = 3;

    /** 电影单场*/
    public static final int FILM_DEAIL_REQ_CODE  = 1001;
    public static final int FILM_DEAIL_RES_CODE = 1002;

    /**私密驻场人群详情状态 0 进行中 1 成功 2等待中 3 不通过 10 未开始 */
    public static final int CROWD_STATUS_SUCCESS = 1;
    public static final int CROWD_STATUS_PROCESS= 0;
    public static final int CROWD_STATUS_WAITING= 2;
    public static final int CROWD_STATUS_FAILED = 3;
    public static final int CROWD_STATUS_NOT_START = 10;

    /**影厅阶段 1 入场动画 2 广告 3 预告 4 直播*/
    public static final int HALL_STAGE_ENTRANCE_ANIM = 1;
    public static final int HALL_STAGE_ADVERT = 2;
    public static final int HALL_STAGE_PREVUE = 3;
    public static final int HALL_STAGE_LIVE = 4;

    /**平台类型 0 原生 1 H5 3 VR*/
    public static final int PLATFORM_TYPE_NATIVE = 0;
    public static final int PLATFORM_TYPE_H5 = 1;
    public static final int PLATFORM_TYPE_VR = 3;

    /**KOL影厅状态 1 进行中 2 暂停 3 结束 4 重温*/
    public static final int ROOM_STATUS_NOTSTART = 0; //未开始
    public static final int ROOM_STATUS_ONGOING = 1;
    public static final int ROOM_STATUS_PAUSE= 2;
    public static final int ROOM_STATUS_END = 3;
    public static final int ROOM_STATUS_ECHO = 4;
    public static final int ROOM_STATUS_CLOSE = 10;

    /**KOL影厅是否设置密码字段  1是 0否*/
    public static final int ROOM_SECRET_TRUE = 1;
    public static final int ROOM_SECRET_FALSE = 0;

    /**KOL影厅管理员角色 0普通用户 1 明星 2kol用户 3管理员*/
    public static final int USER_ROLE_COMMON = 0;
    public static final int USER_ROLE_STAR = 1;
    public static final int USER_ROLE_KA = 2;
    public static final int USER_ROLE_ADMIN = 3;

    /**KOL影厅连麦 0关闭 1都可以说话 2只有房主*/
    public static final int VOICE_TYPE_CLOSE = 0;
    public static final int VOICE_TYPE_ALL = 1;
    public static final int VOICE_TYPE_ONLY_OWNER = 2;

    /**PLAY-KOL影厅座位, 奇数行-VIP单排 偶数行-VIP双观影出*/
    public static final int SEAT_VIP_ROW = 0 ;
    public static final int SEAT_ODD_ROW = 1;
    public static final int SEAT_EVEN_ROW = 2;

    /**PLAY-KOL影厅座位类型, 0 白色 1 黄色  2 红色*/
    public static final int SEAT_TYPE_EMPTY_WHITE = 0;
    public static final int SEAT_TYPE_EMPTY_YELLOW = 1;
    public static final int SEAT_TYPE_EMPTY_RED = 2;
    public static final int SEAT_TYPE_ONLINE = 3; //Icon_portrait 占位图
    public static final int SEAT_TYPE_OWNER = 4; //明星位
    public static final int SEAT_TYPE_CREATOR = 5;

    /**连麦状态 0未连麦 1申请中 2连麦中 3拒绝 */
    public static final int MIC_NORMAL = 0;
    public static final int MIC_APPLYING = 1;
    public static final int MIC_ONLINE = 2;
    public static final int MIC_REFUSE = 3;

    /**点击座位操作类型*/
    public static final int TYPE_QUIT = 0;
    public static final int TYPE_TEMP_QUIT = 1;
    public static final int TYPE_APPLY_AGREE = 1;
    public static final int TYPE_INVITE_AGREE = 2;

    /**KOL影厅用户状态 0 正常 1禁言 2踢出 3退出*/
    public static final int USER_STATUS_NORMAL = 0;
    public static final int USER_STATUS_UNABLE_SPEAK = 1;
    public static final int USER_STATUS_KICK_OUT = 2;
    public static final int USER_STATUS_QUIT = 3;

    /**点击成员 0禁言  1解封禁言 2举报 3拉黑  4拉白 5删除好友 6踢出*/
    public static final int USER_OPTION_DISABLE_SPEAK = 0;
    public static final int USER_OPTION_ENABLE_SPEAK = 1;
    public static final int USER_OPTION_REPORT = 2;
    public static final int USER_OPTION_PULL_BLACK = 3;
    public static final int USER_OPTION_PULL_WHITE = 4;
    public static final int USER_OPTION_FRIEND_DELETE = 5;
    public static final int USER_OPTION_KICK_OUT = 6;

    /**举报位置*/
    public static final int REPORT_POSITION_KOL = 1;
    public static final int REPORT_POSITION_1V1 = 2;
    public static final int REPORT_POSITION_PREMIERE = 3;
    public static final int REPORT_POSITION_PRIVATE_CHAT = 4;
    public static final int REPORT_POSITION_FANS = 5;
    public static final int REPORT_POSITION_ADDRESS_BOOK = 6;
    public static final int REPORT_POSITION_PRIVATE = 7;

    /**可重连最大次数*/
    public static final int REJOIN_MAX_TIMES = 3;
    public static final int ROOM_TYPE_KOL = 1;
    public static final int ROOM_TYPE_PREMIERE = 3;
    public static final int ROOM_TYPE_CROWD = 4;
    public static final int ROOM_TYPE_BRANDS = 6;
    public static final int ROOM_TYPE_PRIVATE = 5;
    public static final int ROOM_TYPE_MULTI_USER = 2;

    /**驻场用户类型 (0.明星 1.房主 2.普通用户)*/
    public static final int USER_TYPE_STAR = 0;
    public static final int USER_TYPE_OWNER = 1;
    public static final int USER_TYPE_COMMON = 2;

    /**PLAY-后台放映厅直播间状态:  0:未开播(等待中);  1:开播结束*/
    public static final int PREMIERE_STATUS_NORMAL = 0;
    public static final int PREMIERE_STATUS_END = 1;

    /**首映礼进入房间  0直接进入 1需要填写首映礼信息再进房间 */
    public static final int PREMIERE_USER_ENTER_ONE = 0;
    public static final int PREMIERE_USER_ENTER_TWO = 1;

    /** 影片简评分类(0.普通影评 1. 大师点评  ) */
    public static final int PREMIERE_FILM_REVIEW_COMMON = 0;
    public static final int PREMIERE_FILM_REVIEW_CREATOR = 1;

    /** 首映礼消息类型(2.弹幕 3.活动) */
    public static final int PREMIERE_DANMU = 2;
    public static final int PREMIERE_ACTIVITY = 3;
    /** 影评评论类型(4.大咖点评评论 5. 用户评论   ) */
    public static final int PREMIERE_COMMENT_STAR = 4;
    public static final int PREMIERE_COMMENT_USER = 5;

    /**0.大咖 1.播主 3.普通影迷 */
    public static final int PREMIERE_USER_TYPE_STAR = 0;
    public static final int PREMIERE_USER_TYPE_PRESENTER = 1;
    public static final int PREMIERE_USER_TYPE_AUDIENCE = 3;

    /**构建房间 来源0 影物馆  1私密驻场*/
    public static final int ROOM_CREATE_POSITION_YMGC = 0;
    public static final int ROOM_CREATE_POSITION_SL = 1;

    /**构建房间 角色来源 0 影圈圈  1影萌馆*/
    public static final int ROOM_CREATE_SOURCE_YQY = 0;
    public static final int ROOM_CREATE_SOURCE_YYM = 1;

    /**融云推送类型*/
    public static final int NEW_PUSH = 67;

    //第三方绑定登录类型
    public static final int LOGIN_TYPE_THIRD_BIND = 6;

    public static final int BIND_TYPE_WX = 3;
    public static final int BIND_TYPE_QQ = 4;
    public static final int BIND_TYPE_WEIBO = 5;


}
