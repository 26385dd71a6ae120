/*
 * Defines an event object that pairs an int code with payload slots, plus the code values
 * themselves, grouped by feature such as live rooms, payment, hybrid pages and red points. A
 * sender builds one with the string-pair constructor or the object constructor. A receiver can
 * branch on code to decide which of arg, arg1 and arg2 holds data. The codes are plain ints and
 * several outer constants share a value, so a receiver comparing code cannot tell those pairs
 * apart, and Java rejects two equal case labels in one switch. The nested classes keep their
 * message-type codes in separate ranges.
 */
package com.pribenix.baseui.core;

/**
 * 消息通知通知对象
 */

public class MessageEvent {

    public static final int EVENT_COMPLIMENT_READ = 216;//点赞已读
    public static final int EVENT_POST_SUCCESS = 215;//截图后发帖成功
    public static final int EVENT_RECEIPT_READ = 214;//回执已读
    public static final int EVENT_DISMISS_FROM_PRIVATE_DETAIL = 203;
    public static final int EVENT_ROOMJOIN_USERCOUNT = 217;
    public static final int EVENT_CREATE_CROWD_SUCCESS = 204;
    /**
     * 202 is also the value of INVITE_RED_POINT further down, so these two events arrive with the
     * same code.
     */
    public static final int EVENT_PRIVATE_USER_COMING = 202;
    public static final int EVENT_RECONNECT_IM = 205;
    public static final int EVENT_RECONNECT_IM_ERROR = 208;
    /**
     * 10001 lies outside the three-digit blocks used for most codes here, so it cannot collide
     * with them.
     */
    public static final int EVENT_DID_GOT_POPLAYER_DATA = 10001;
    //直播相关
    public static final int EVENT_MESSAGE_CREATE_ROOM = 168;//创建房间聊天房间成功
    public static final int EVENT_MESSAGE_WELCOME = 154;//房间欢迎词
    public static final int EVENT_MESSAGE_QUIT = 155;
    public static final int EVENT_MESSAGE_TEXT_CHAT = 153;
    /**
     * This has the same value, 153, as EVENT_MESSAGE_TEXT_CHAT, so text and voice-text chat events
     * cannot be told apart by code alone.
     */
    public static final int EVENT_MESSAGE_VOICE_TEXT_CHAT = 153;
    public static final int EVENT_MESSAGE_MIC_APPLY = 156;//申请麦克风
    public static final int EVENT_MESSAGE_MIC_CANCEL = 157;
    public static final int EVENT_MESSAGE_MIC_ALLOW = 158;
    public static final int EVENT_MESSAGE_MIC_REJECT = 159;
    public static final int EVENT_MESSAGE_MIC_DIS = 160;
    public static final int EVENT_MESSAGE_MIC_RESUME = 161;
    public static final int EVENT_MESSAGE_MIC_PAUSE = 162;//暂停上麦
    public static final int EVENT_MESSAGE_MIC_STOP = 163;//关闭发言
    public static final int EVENT_MESSAGE_UNABLE_SPEAK = 164;//取消禁言
    public static final int EVENT_MESSAGE_ENABLE_SPEAK = 165;//禁言
    /**
     * Unlike its neighbours this code is 355, outside the 153 to 197 live block.
     */
    public static final int COUNT_DOWN_TIME_CHANG_LIST = 355;
    public static final int EVENT_MESSAGE_LIVE_BEGIN = 166;//开始直播
    /**
     * Shares its Chinese label with EVENT_MESSAGE_LIVE_BEGIN, but its value is 195, not 166, so
     * the two are separate events.
     */
    public static final int EVENT_MESSAGE_LIVE_BEGIN_RETRY = 195;//开始直播
    public static final int EVENT_MESSAGE_LIVE_PAUSE = 196;//暂停直播，用于秒杀引导和切后台提示
    public static final int EVENT_MESSAGE_LIVE_RESUME = 197;//恢复直播，用于秒杀引导和切后台提示
    public static final int EVENT_MESSAGE_LIVE_STOP = 167;//推流停止
    public static final int EVENT_MESSAGE_CREATE_PRIVATE_ROOM = 169;//创建私有房间
    public static final int EVENT_MESSAGE_CREATE_PREMIERE_ROOM = 170;//创建首映式房间
    public static final int EVENT_MESSAGE_LIVE_COUNT_DOWN = 185;//倒计时
    public static final int EVENT_MESSAGE_CLOSE_WEB = 171;
    public static final int EVENT_OWNER_MIC_ALLOW = 172;//允许发言
    public static final int EVENT_OWNER_MIC_REJECT = 173;//否决发言
    public static final int EVENT_OWNER_MIC_DIS = 174;//取消发言
    public static final int EVENT_MESSAGE_PREMIERE_CELEBRATE = 175;//首映式庆贺
    public static final int EVENT_OPENSHARE_WINDOW = 176;
    public static final int EVENT_MESSAGE_KICK_OUT = 177;//踢除
    public static final int EVENT_MESSAGE_APPLY_JOIN_PRIVATE = 178;//申请加入多人多人小群
    public static final int EVENT_MESSAGE_AGREE_JOIN_PRIVATE = 179;//同意加入多人多人小群
    /**
     * 180 is also used by AUTH_KDM_FAIL near the end of the list, so a rejected join and a failed
     * auth share one code.
     */
    public static final int EVENT_MESSAGE_REJECT_JOIN_PRIVATE = 180;
    public static final int EVENT_MODIFY_REMARK = 181;//改备注
    public static final int EVENT_MESSAGE_CREATE_LIVE = 182;//创建直播
    public static final int EVENT_MESSAGE_DISMISS_ROOM = 184;//解散房间Private
    /**
     * The older private-room dismiss code is 184. This one is 213, so each must be matched
     * separately.
     */
    public static final int EVENT_MESSAGE_DISMISS_ROOM_NEW = 213;//解散房间
    public static final int ACCESS_COARSE_LOCATION_REQ = 183;//权限申请通过回调
    public static final int EVENT_DISABLE_REFRESH = 187;//禁止下拉刷新
    /**
     * 186 is reused by CHANGE_HYBRID_WEBVIEW_COLOR, so a list refresh and a WebView colour change
     * arrive with the same code.
     */
    public static final int EVENT_REFRESH_SQUARE_LIST = 186;//刷新列表
    public static final int EVENT_LIVE_RETRY = 189;//收到session重连失败的消息
    public static final int EVENT_IM_RECONNECT_SUCCESS = 190;//IM重连
    public static final int EVENT_TAB_SWITCH = 212;//TAB切换
    public static final int EVENT_PRIVATE_HIDE_ROOM_INFO = 191;//隐藏群聊资料
    public static final int EVENT_RESET_PRIVATE_ROOM_INFO = 194;//更新群聊资料
    public static final int EVENT_MESSAGE_TEMP_QUIT = 192;//暂时离开
    public static final int EVENT_1V1_BIND_CHANGE = 193;//1V1绑定改变,退出、重连提示


    /**
     * Also returned by the static getUpdateUserInfo, which gives 100 without needing an instance.
     */
    public static final int UPDATE_USER_INFO = 100;
    public static final int UPDATE_MSG_NUM = 101;
    public static final int PAY_VERIFY_ALI = 102;
    /**
     * Failure is marked by the negated success code: 102 means the Alipay check passed and -102
     * means it failed.
     */
    public static final int PAY_VERIFY_ALI_FAILED = -102;
    public static final int PAY_VERIFY_WECHAT = 103;
    /**
     * Follows the same sign rule as the Alipay pair: 103 for success and -103 for failure.
     */
    public static final int PAY_VERIFY_WECHAT_FAILED = -103;
    /**
     * Codes 13000 and 13001, 14000 to 14005 and 12000 sit far above the three-digit range, so they
     * avoid every small code in this class.
     */
    public static final int H5_REQUEST = 13000;
    public static final int SLIDER_FIN = 14000;
    public static final int SLIDER_SIG_SUC = 14001;
    public static final int FINISH_PHONEAUTHACTIVITY = 14002;
    public static final int FINISH_PHONELOGIN = 13001;
    public static final int LOGIN_SUCCESS = 104;
    public static final int LOGOUT_SUCCESS = 105;
    public static final int UPLOAD_KDM_SUCCESS = 106;
    public static final int GIVE_TICKET_SUCCESS = 107;
    public static final int PAY_SUCCESS = 108;
    public static final int JS_CROWD_COMMENT_FAIL = 218;
    public static final int JS_CROWD_COMMENT_SUCCESS = 206;
    public static final int JS_CROWD_COMMENT_DEL = 210;
    public static final int JS_CROWD_REPLY_SUCCESS = 207;
    public static final int JS_CROWD_REPLY_FAIL = 219;
    public static final int GO_TO_SCORE = 222;
    public static final int PLAY_FINISH = 109;
    public static final int NEED_REFRESH_PLAYSHOW_PAGE_DATA = 110;
    public static final int NEED_REFRESH_PLAY_WILL_SHOW_PAGE_DATA = 111;
    public static final int PLAY_CACHE = 112;
    public static final int MAIN_PAGE_TO_BUY = 113;
    public static final int NET_WORK_NOTAVAILABLE = 114;
    public static final int SHOWINGFRAGMENT_ISSHOW = 115;
    public static final int PLAY_MOVIE_FINISH = 116;
    public static final int WHEN_TOKEN_ERROR_DIALOG_SHOW = 117;
    public static final int TAKE_TICKET_RED_POINT = 118;
    public static final int SHOWING_FRAGMENT_SCROLLTO_TOP = 120;
    public static final int CREATE_GIVE_TICKET_SUCCESS = 119;
    public static final int COUPON_RED_POINT = 121;
    public static final int EXCHANGE_COUPON = 122;
    /**
     * This value, 123, matches HybridEvent.SET_WEBVIEW_TITLE, but the next constant, 124, matches
     * HybridEvent.SET_WEBVIEW_BACKGROUND_COLOR, not its share-info code 215. Convert between the
     * two classes by name, not by number.
     */
    public static final int CHANGE_HYBRID_WEBVIEW_TITLE = 123;
    public static final int CHANGE_HYBRID_SHARE_INFO = 124;
    public static final int COUPON_RED_POINT_DISMISS = 126;
    public static final int FILM_EXCHANGE_SUCCESS = 125;
    public static final int JS_COMMENT_EVENT = 128;
    public static final int JS_POSTER_DETAIL_COMMENT_EVENT = 220;//海报详情页的点赞评论
    public static final int JS_POSTER_DETAIL_COMMENT_LIKEORUNLIKE_EVENT = 221;
    public static final int JS_THIRD_ACCOUNT_BIND = 12000;
    public static final int SKU_BUY_WINDOW = 129;
    public static final int SHARE_ADD_ANSWER_COUNT = 130;
    public static final int SHOW_HINT_DIALOG = 131;
    //隐藏会话提示弹窗
    public static final int CLOSE_HINT_DIALOG = 132;
    public static final int HINT_DIALOG_ADD_COUNT = 133;
    public static final int LOGIN_CANCEL = 134;
    public static final int OPEN_BUY_DIALOG = 138;
    public static final int MAIN_BUBBLE_SHOW_EVENT = 136;
    public static final int MAIN_BUBBLE_SHOW_PUSH_EVENT = 137;
    public static final int NOTIFY_DOWNLOAD_STATE_PAUSE = 135;
    /**
     * 135 is already NOTIFY_DOWNLOAD_STATE_PAUSE, so a download pause and a ticket red-point pull
     * share one code.
     */
    public static final int TAKE_TICKET_RED_POINT_PULL = 135;
    public static final int MAIN_BUBBLE_SHOW_DISMISS = 139;
    /**
     * Same value, 202, as EVENT_PRIVATE_USER_COMING near the top.
     */
    public static final int INVITE_RED_POINT = 202;
    /**
     * FRIEND_RED_POINT just below is also 201, so a theme change and a friend red point share a
     * code.
     */
    public static final int EVENT_PRIVATE_MODIFY_THEME = 201;
    //顶部红点
    public static final int FRIEND_RED_POINT = 201;
    public static final int NOTIFY_RED_POINT = 200;
    public static final int EVENT_FLOAT_PERMISSION = 199;
    /**
     * Together with 14003 and 14005 nearby, this fills the 14003 to 14005 run next to the slider
     * codes 14000 to 14002.
     */
    public static final int EVENT_HALL_ROOM_CREATE = 14004;
    //点赞动画
    public static final int EVENT_FILM_DETIAL_LIKE = 14005;
    //刷新积分条
    public static final int EVENT_REFRESH_POINTS = 14003;
    //外部进入App
    public static final int EVENT_MESSAGE_OUTSIDE_ENTRANCE = 198;
    public static final int EVENT_SKIN_UPDATE = 151;
    public static final int OPEN_APP_FRIENDS_DIALOG = 11001;
    public static final int OPEN_APP_USER_INFO = 11005;
    public static final int EVENT_INVITATION_TEMPLATE = 152;
    public static final int PREMIERE_STAR_MSG_LOOP_COMPLETE = 150;
    /**
     * 140 is also NOTIFY_IJK_AUTH a few lines below, so opening the coupon dialog and requesting
     * player auth share one code.
     */
    public static final int OPEN_COUPEN_DIALOG = 140;
    public static final int OPEN_COUPEN_SUCC_DIALOG = 141;
    /**
     * 142 is also AVALIABLE_COUPON_FILMS_DESTROY, so these two events cannot be separated by code.
     */
    public static final int VIDEO_TO_PLAY_SCROLL = 142;
    //请求ijkplay异步鉴权
    public static final int NOTIFY_IJK_AUTH = 140;
    public static final int AVALIABLE_COUPON_FILMS_DESTROY = 142;
    /**
     * The picker uses three consecutive codes: 143 to request, 144 on success and 145 on failure.
     */
    public static final int JS_SHOW_PICTURE_PICKER = 143;
    public static final int JS_SHOW_PICTURE_PICKER_SUCCESS = 144;
    public static final int JS_SHOW_PICTURE_PICKER_FAIL = 145;
    /**
     * Same value, 186, as EVENT_REFRESH_SQUARE_LIST above.
     */
    public static final int CHANGE_HYBRID_WEBVIEW_COLOR = 186;
    public static final int TO_FESTIVAL_IMAGE_CLICK = 11007;
    public static final int EVENT_TAB_BAR_CONTROL = 209;
    /**
     * Same value, 180, as EVENT_MESSAGE_REJECT_JOIN_PRIVATE above.
     */
    public static final int AUTH_KDM_FAIL = 180;
    /**
     * Public and settable, so a handler can rewrite the code of an event it received before
     * passing it on.
     */
    public int code;
    /**
     * The string payload slots arg1 and arg2 are filled only by the three-argument constructor,
     * and arg only by the two-argument one. Each constructor leaves the other slots null.
     */
    public String arg1;
    public Object arg;
    public String arg2;

    /**
     * Here arg stays null, so a receiver expecting an object payload gets null for events built
     * this way.
     */
    public MessageEvent(int code, String arg1, String arg2) {
        this.code = code;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }


    /**
     * Here arg1 and arg2 stay null. The payload can be of any type, including null.
     */
    public MessageEvent(int code, Object arg) {
        this.code = code;
        this.arg = arg;
    }

    public static int getUpdateUserInfo() {
        return UPDATE_USER_INFO;
    }

    /**
     * The slot is untyped, so a receiver that casts it must know what the sender stored. A wrong
     * cast throws ClassCastException at the receiver.
     */
    public void setArg(Object arg) {
        this.arg = arg;
    }

    public Object getArg() {
        return arg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public void setArg2(String arg2) {
        this.arg2 = arg2;
    }


    /**
     * Both values, 8193 and 8194, lie outside the outer codes and the PRIVATE_MESSAGE range, so
     * they cannot collide with either.
     */
    public static class ROOM_MESSAGE {
        //应用内发的普通系统消息，如提示、通知、反馈等
        public static final int SYSTEM_TEXT = 8193;
        //房间里人数变动
        public static final int ROOM_USERCOUNT = 8194;
    }

    /**
     * All values here are distinct and lie from 4096 to 4369. Note that
     * PRIVATE_MESSAGE.SYSTEM_TEXT is 4119 while ROOM_MESSAGE.SYSTEM_TEXT is 8193, so the nested
     * class name must be kept when comparing.
     */
    public static class PRIVATE_MESSAGE {
        //接收到的好友申请 对方请求添加你为好友
        public static final int FRIEND_APPLY = 4099;
        public static final int INVITE =  4097;
        //消息回执
        public static final int RECEIPT =  4098;
        public static final int REMOVE_TO_BLACK = 4128;
        //同意好友申请
        public static final int FRIEND_APPLY_SUCCESS = 4100;
        public static final int EVENT_AGREE_APPLY = 4116;
        //删除好友后收到
        public static final int FRIEND_DELETED = 4115;
        //好友申请提醒已读
        public static final int FRIEND_APPLY_READ = 4102;
        //刷新单聊好友列表
        public static final int REFRESH_ROOMLIST = 4120;
        //私聊收到新消息
        public static final int NEW_MESSAGE = 4101;
        /**
         * 4096 is the lowest code in this group and UNKNOW's 4369 is the highest, with 4369 set
         * well apart from the rest.
         */
        public static final int TEXT = 4096;
        public static final int VOICE_TEXT = 4129;
        public static final int UNKNOW = 4369;
        //申请1V1
        public static final int APPLY_JOIN_ROOM1V1 = 4103;
        //同意1V1申请
        public static final int APPLY_JOIN_ROOM1V1_AGREE = 4104;
        //拒绝连麦
        public static final int APPLY_JOIN_ROOM1V1_REJECT = 4105;
        //邀请连麦
        public static final int INVITE_JOIN_ROOM1V1 = 4112;
        //同意邀请
        public static final int INVITE_JOIN_ROOM1V1_AGREE = 4113;
        //拒绝邀请
        public static final int INVITE_JOIN_ROOM1V1_REJECT = 4114;


        //我的金蛋--提醒金蛋
        public static final int RICHTEXT_REMIND = 4132;
        //我的金蛋--同意提醒
        public static final int RICHTEXT_REMIND_AGREE = 4133;
        //我的金蛋--拒绝提醒
        public static final int RICHTEXT_REMIND_REJECT = 4134;
        //私聊消息-系统消息 静音--房间已解散
        public static final int SYSTEM_TEXT_SELF = 4130;
        //我的金蛋--提醒加入房间
        public static final int ROOMPLAY_REMIND = 4131;
        /**
         * Adding to and removing from the blacklist use different codes, 4121 and 4128, not a
         * shared code with a flag.
         */
        public static final int ADD_TO_BLACK = 4121;
        //系统消息
        public static final int SYSTEM_TEXT = 4119;
        /**
         * The RICHTEXT family uses 4117, 4118, 4132 to 4134 and 4135, so the invite, apply and
         * remind variants each need their own comparison.
         */
        public static final int RICHTEXT_APPLY = 4118;
        //我的金蛋--邀请加入房间--单人--多人
        public static final int RICHTEXT_INVITE = 4117;
        //我的金蛋--邀请加入房间--多人新群聊
        public static final int RICHTEXT_INVITE_NEWROOM = 4135;
    }
}
