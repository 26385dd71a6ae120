/*
 * Collects the app's server endpoints as string constants: host base addresses, absolute H5 page
 * addresses, and relative request paths that carry no host. Two static methods choose the share
 * addresses by reading UrlMode.defaultMode each time they are called, while every field is fixed
 * when the class initializes. The only state read from outside is UrlMode.defaultMode, plus one
 * call to UrlHub.getH5BaseUrl() per field that uses it during class initialization. Several paths
 * repeat under different names, so editing one constant does not change the same path held by
 * another.
 */
package com.pribenix.baseui.core;

import com.jess.arms.net.UrlHub;
import com.jess.arms.net.UrlMode;

/**
 * <pre>
 *     desc  ： 用于统一管理，项目中所有接口后缀
 * </pre>
 */

public class MMUrls {

    /*微信分享地址，未知环境返回空串*/
    public static String getShareWxUrl() {
        // Starts empty and is assigned only inside the recognized cases, so for any other mode the
        // method returns this initial value unchanged.
        String mode = "";
        // A String switch compares with equals, so matching is case sensitive: "Test" or
        // "OFFICIAL" falls to default. A null defaultMode makes the switch throw
        // NullPointerException. The mode is read on every call, so a mode change made at runtime
        // takes effect on the next call.
        switch (UrlMode.defaultMode) {
            // The four labels are stacked with no statements between them, so each falls through
            // to the one assignment below. For example, "beta" enters at its own label, falls past
            // "pre" and "official", and takes the same address as "test".
            case "test":
            // Falls through like "test"; a new environment name must be added as another label
            // here, or it lands in default.
            case "beta":
            // Falls through to the shared assignment; to give this mode its own address it would
            // need its own statements and a break before the next label.
            case "pre":
            // The last stacked label. It reaches the same assignment as the other three, so the
            // returned address does not differ between these modes.
            case "official":
                // Holds a full address including the host, not a relative path like most constants
                // in this class, so it should not be prefixed with a base URL.
                mode = "https://api-test.movieapp.example/web/getWeChat";
                break;
            // Catches every mode string not listed above and does nothing, so the result stays at
            // its initial value.
            default:
                break;
        }
        // The result depends only on which branch the switch took. No network call or validation
        // happens here.
        return mode;
    }

    /*微博分享地址，未知环境返回空串*/
    public static String getShareSinaUrl() {
        // Uses the same pattern as getShareWxUrl. It is initialized before the switch so that the
        // default branch, which assigns nothing, still has a value to return.
        String mode = "";
        // Reads UrlMode.defaultMode again rather than sharing a result with getShareWxUrl, so the
        // two methods stay consistent only as long as their case lists match.
        switch (UrlMode.defaultMode) {
            // Stacked with the next three labels, so each falls through to the single assignment.
            case "test":
            // Falls through to the shared assignment, the same as "test".
            case "beta":
            // Falls through to the shared assignment, the same as "test".
            case "pre":
            // The final stacked label. Like the others, it resolves to the one address assigned
            // below.
            case "official":
                // A full address with host and path, returned as is; callers should not prepend a
                // base URL to it.
                mode = "https://api-test.movieapp.example/ShareFilm/wbLogin";
                break;
            // Any unlisted mode, including differently cased spellings of the listed ones, ends
            // here and leaves the initial value in place.
            default:
                break;
        }
        // Returns either the address assigned above or the untouched initial value; nothing is
        // cached between calls.
        return mode;
    }


    /**
     * A String field that is static final and initialized from a literal is a compile-time
     * constant, and Java copies its value into every class that uses it. Changing this or any
     * literal path below needs those classes recompiled. FILM_SHOWING is built from this field, so
     * it is an absolute address on this host, not a relative path.
     */
    public static final String ALIYUN_BASE_URL = "https://api-test.movieapp.example";
    /**
     * A second host that differs from ALIYUN_BASE_URL only in its subdomain. Nothing in this class
     * chooses between the two; every constant here that embeds a host uses ALIYUN_BASE_URL or
     * H5_BASE_URL.
     */
    public static final String OFFICIAL_ALIYUN_BASE_URL = "https://api.movieapp.example";
    /**
     * A fixed H5 host used to build SERVICE_AGGREMENT, PRIVACY_AGGREMENT and
     * MY_COUPONS_INSTRUCTION_WEB_URL at compile time. AGREEMENT and PRIVACY instead call
     * UrlHub.getH5BaseUrl(), so the two groups can point at different hosts.
     */
    public static final String H5_BASE_URL = "https://share-test.movieapp.example";

    /*1打开app 闪屏图*/
    public static final String SPLASH_IMAGE_RUL = "/index/getStarPage";

    /*图形验证码*/
    public static final String IMG_CODE = "/user/verifCode";

    /*普通登錄*/
    public static final String USER_LOGIN = "/user/login";

    /*校验图形验证码*/
    public static final String CHECK_IMG_CODE = "/user/checkCode";

    /*发送验证码*/
    public static final String SEND_CODE = "/user/sendCode";
    /*修改服务器的token*/
    public static final String UPLOAD_TOKEN = "/user/updateToken";
    /*获取登陆设备信息*/
    public static final String LOGIN_MSG = "/user/getLoginMsg";
    /*用户身份*/
    public static final String USER_IDENTITY = "/user/identity";

    /*3提交修改密码*/
    public static final String UPDATE_PASSWORD = "user/updatePassWord";
    /*3获取验证码*/
    public static final String RETRIECE_CODE = "/user/code";
    /*3*提交找回密码*/
    public static final String RETRIECE_PASSWORD = "user/findPassWord";

    /*12个人信息的保存*/
    public static final String SAVE_USER_INFO = "/user/updateUserInfo";

    /*18登出*/
    public static final String LOGIN_OUT = "/user/logout";
    /*22弹窗配置*/
    public static final String POPLAYER_CONFIG = "/app/popplayer";
    /*23设置中心*/
    public static final String SERVICE_CONFIG = "/app/config";
    /*协议*/
    public static final String AGREEMENT = UrlHub.getH5BaseUrl() + "/agreement/index.html";
    /*隐私协议*/
    public static final String PRIVACY = UrlHub.getH5BaseUrl() + "/privacy/privacy.html";

    /**
     * Built from H5_BASE_URL, so the value is final at compile time and ignores any runtime mode.
     * AGREEMENT, by contrast, is computed once from UrlHub.getH5BaseUrl() when this class
     * initializes, and is not recomputed if the mode changes later.
     */
    public static final String SERVICE_AGGREMENT = H5_BASE_URL + "/register_greement/index.html";

    /**
     * Evaluates to the same string as SERVICE_AGGREMENT, because both append the identical page
     * path to H5_BASE_URL. A change to one of them does not change the other.
     */
    public static final String PRIVACY_AGGREMENT = H5_BASE_URL + "/register_greement/index.html";
     /**
      * Appends a deeper page path to H5_BASE_URL, nested under the same register_greement folder
      * as the two constants above. The result is a complete address, not a relative path.
      */
     public static final String MY_COUPONS_INSTRUCTION_WEB_URL = H5_BASE_URL + "/register_greement/explain/index.html";

    /*系统维护*/
    public static final String SYSTEM_MAINTENANCE = "/app/systemSwitch";

    /*抽屉影片列表*/
    public static final String DRAWER_LISTRING = "/index/filmList";
    /*抽屉视频列表*/
    public static final String MOBILE_MIR_LIST = "/index/listDrawerVideo";
    /*抽屉视频详情*/
    public static final String MOBILE_MIR_INFO = "/index/getDrawerVideo";
    /*抽屉文章列表*/
    public static final String ARTICLE_LIST = "/index/listDrawerArticle";

    /*(1)大厅 ----电影列表 获取默认房间影片列表 合并多房间*/
    public static final String FILM_ROOM_LIST = "/index/v2/getAllFilmRoom";

    /**
     * The v3 counterpart of FILM_ROOM_LIST's v2 path. The two are separate endpoints, so code
     * moving between them should not assume both accept the same request.
     */
    public static final String FILM_ROOM_LIST_V3 = "/index/v3/getPackRoomByFilmId";

    /*(2)大厅 手机弹窗信息*/
    public static final String APP_GENERAL_POPPLAYER = "/app/getGeneralPopPlayer";
    /*特殊场景弹窗接口*/
    public static final String APP_SCENE_POPPLAYER = "/app/getSpecialPopPlayer";

    /*检查版本*/
    public static final String CHECK_VERSION = "/app/version";

    /*预加载网页缓存*/
    public static final String WEB_CACHE = "/preload/scapp";

    /*上报设备信息*/
    public static final String AD_ASO_REPORT_DEVICE_INFO = "/ad/aso/reportDeviceInfo";

    /*获取用户信息*/
    public static final String USER_INFO = "/user/userInfo";
    /* 修改服务器的新Token */
    public static final String UPLOAD_NEW_TOKEN = "/user/updateAccessToken";
    /* 上传图片 */
    public static final String UPLOAD_IMG = "/common/uploadImage";
    /* 获取点播信息 */
    public static final String GET_PLAY_INFO = "/play/getFilmPlayInfo";
    /* 获取影片信息和加密文档 */
    public static final String GET_FILMINFOS_AND_KDM = "/play/getFilmPlayInfo";
    /* 启动权限server */
    public static final String GET_CERTIFICATE_URL = "/play/kdmAuth";
    /* 启动增值服务 */
    public static final String AUTH_AND_REGIST = "/kdm/registerAndGetAuth";
    /* 0元购买 */
    public static final String PAY_ZERO = "/pay/account/zeroBuy";
    /* 校验影票 */
    public static final String CHECK_TICKET = "/ticket/room/checkTicket";

    /**
     * The same string as CHECK_TICKET, so both names reach one endpoint; a path change has to be
     * made to both fields to keep them in step.
     */
    public static final String PLAY_SHOW_CHECK_TICKET = "/ticket/room/checkTicket";
    /*放映列表*/
    public static final String PLAY_SHOW_LIST = "/videoHall/list";
    /*删除影票*/
    public static final String PLAY_SHOW_TICKET_DELETE = "/ticket/delete";
    /* 上传公钥 */
    public static final String UPLOAD_PUBLIC_KEY = "/play/uploadPublicKey";
    /*上传播放成功信息*/
    public static final String PLAYER_BURIAL_URL = "/statistics/playSuccess";
    /*上传埋点数据*/
    public static final String UPLOAD_POINT_INFO = "/statistics/addData";


    /*3缓存内容信息*/
    public static final String FILM_CACHE_URL = "/play/getFilmCacheUrl";
    /*3已缓存完成的影片*/
    public static final String FILM_CACHE_DONE_URL = "/play/getFilmCacheDone";
    /*3删除指定影片的缓存*/
    public static final String FILM_CACHE_DEL_URL = "/play/deleteCacheByApp";

    /*批量上报播放流量*/
    public static final String REPORT_STREM_BATCHE = "statistics/playFlow";

    /*1上传通知信息给服务器*/
    public static final String UPLOAD_CID = "/user/setUserCid";

    /*上传单道错误日志*/
    public static final String REPORT_ERROR = "/app/report";
    /*"上传多道错误日志"*/
    public static final String REPORT_ERROR_BATCHE = "/app/reportList";

    /*背景弹幕浮动框*/
    public static final String HOTOWRDS_LIST = "/activity/wordsInfo";


    /*(2) 影片房间 获取影片详情*/
    public static final String GET_SKU_INFO = "/sku/getSkuH";

    /*(2) 影片房间 根据spu获取可用影票数量 */
    public static final String GET_AVAILABLE_TICKET_NUM = "/ticket/getTicketNumBySpu";

    /*(2) 影片房间 获取影城券信息根据spu*/
    public static final String AVAILABLE_COUPONS_LIST = "/coupon/couponFilm/list";

    /*(2) 影片房间 获取影城券信息根据spu的种类*/
    public static final String AVAILABLE_COUPON_NUM = "/coupon/list/count";

    /*我的优惠券列表*/
    public static final String MY_COUPONS_LIST = "/coupon/list";
    /*根据影片查询优惠券*/
    public static final String QUERY_COUPON_BY_FILE = "/coupon/film/list";
    /*优惠券预算价格*/
    public static final String BUDGET_PRICE = "/coupon/budget";

    /*(2) 影片房间 排片列表 */
    public static final String GET_LARGE_HALL_LIST = "/screenRoom/displayInfo";

    /*(2) 影片房间 已结束场次列表 */
    public static final String GET_SCENCE_COMPLETED_LIST = "/screenRoom/completedList";

    /*(2) 影片房间 影片详情*/
    public static final String VIDEO_DETAIL_SPU = "/index/v2/getFilmDetail";
    /*(2) 影片详情*/
    public static final String VIDEO_DETAIL_SPU_V3 = "/index/v3/getFilmDetail";
    /*我的房间列表*/
    public static final String FILM_OPENING_LIST = "/activity/room/getMyRoomList";
    /* 创建影厅*/
    public static final String HALL_CREATE_ROOM = "/activity/room/createHallRoom";
    /* 影厅列表*/
    public static final String HALL_GETHALL_LIST = "/activity/room/getFilmHallList";
    /* 创建房间 删除房间*/
    public static final String FILM_OPENING_DELETEE = "/activity/room/delete";
    /* 绑定VR设备 */
    public static final String BIND_VR_DEVICE = "/vr/connection";
    /* 查询已绑定的设备信息 */
    public static final String QUERY_VR_DEVICE = "/vr/myDevice";
    /* VR广告 */
    public static final String GET_VR_ADVERTISE = "/vr/advertise";
    /*滑动验证页面*/
    public static final String URL_SLIDER = "https://h5.movieapp.example/app/nc.html?showNavBar=0";

    /*订单列表*/
    public static final String ORDER_LIST = "/order/flow/flowList";

    /*解除绑定VR设备 */
    public static final String RELIEVE_VR_DEVICE = "/user/setTokenExp";

    /*暖场信息*/
    public static final String WARMUP_INFO = "/room/getWarmUpInfo";

    /**
     * Starts the group of premiere paths. Most sit under /activity, while the premiere comment
     * paths further down sit under /comment.
     */
    public static final String PREMIERE_ROOL_CAST_LIST = "/activity/getRoomCastList";
    /**
     * The /activity version of the magic-face task creation; UPLOAD_MAGIC_FACE holds the /comment
     * version, and the two strings differ.
     */
    public static final String PREMIERE_CREATE_MAGIC_FACE_TASK = "/activity/createMagicFaceTask";
    /**
     * Template fetch under /activity. GET_MAGIC_TEMPLATE_LIST and QUERY_TEMPLATE_DETAIL are
     * different strings under /comment/topic.
     */
    public static final String PREMIERE_GET_TEMPLATE = "/activity/getTemplate";
    /**
     * Queries a task created through PREMIERE_CREATE_MAGIC_FACE_TASK. GET_UPLOAD_MAGIC_STATE is
     * the matching /comment query for UPLOAD_MAGIC_FACE.
     */
    public static final String PREMIERE_QUERY_FACE_TASK = "/activity/queryMagicFaceTask";
    /*首映明星评论列表*/
    public static final String PREMIERE_STAR_COMMENT_LIST = "/comment/mainList";
    /*首映明星评论详情*/
    public static final String PREMIERE_COMMENT_STAR_DETAIL = "/comment/premiere/mainCommentList";
    /**
     * A comment delete under the shared /comment prefix, unlike POST_DELETE, which uses a
     * /comment/topic path.
     */
    public static final String PREMIERE_COMMENT_DELETE = "/comment/delete";
    /**
     * The plain /comment/list path, which differs from REMIND_COMMENT_LIST and CROWD_COMMENTLIST
     * even though all three return comment lists.
     */
    public static final String PREMIERE_COMMENT_AUDIENCE = "/comment/list";
    /*首映评论点赞*/
    public static final String PREMIERE_COMMENT_LIKE = "/comment/like";
    /**
     * The same string as CROWD_COMMENT_ADD and JS_COMMENT_ADD, so all three names send to one
     * endpoint.
     */
    public static final String PREMIERE_COMMENT_ADD = "/comment/add";
    /*首映评论取消点赞*/
    public static final String PREMIERE_COMMENT_UNLIKE = "/comment/unLike";
    /**
     * Its path is close to PREMIERE_STAR_LIST's /activity/castList but is a separate endpoint, so
     * the two names cannot be swapped.
     */
    public static final String PREMIERE_CAST_INFO_LIST = "/activity/getCastInfoList";
    /*上传进度*/
    public static final String TICKET_PROGRESS = "/ticket/playFilmProgressUpload";
    /*同步时间*/
    public static final String MULTI_WATCH_SYNC = "/ticket/playTime";
    /*多人观影用户列表session*/
    public static final String MULTI_WATCH_USER_LIST = "/activity/studio/getUserList";
    /*多人连接IM 聊天录记拉取*/
    public static final String MULTI_WATCH_PULL_MESSAGE = "/activity/room/getChatContent";
    /*多人连接IM 给其他人发消息*/
    public static final String MULTI_WATCH_SEND_MESSAGE = "/message/sendMessage";

    /**
     * Starts a run of premiere paths under /activity/studio, the same prefix used by IM_REGISTER,
     * COUNT_DOWN and MULTI_WATCH_USER_LIST.
     */
    public static final String PREMIERE_CLOSE_CHAMPAGNE = "/activity/studio/closeChampagne";
    /**
     * The only premiere path here under /ticket, next to the other ticket paths such as
     * TICKET_PROGRESS and MULTI_WATCH_SYNC.
     */
    public static final String PREMIERE_PLAY = "/ticket/tickets/premiere";
    /**
     * One request returns both the studio status and the live count, as its path name says;
     * GET_ONLINE_NUM and KOL_ONLINE_NUM share a different path for the count alone.
     */
    public static final String PREMIERE_STATUS = "/activity/studio/getStatusAndLiveNum";
    /**
     * Distinct from PREMIERE_ROOL_CAST_LIST and PREMIERE_CAST_INFO_LIST, which use other /activity
     * subpaths.
     */
    public static final String PREMIERE_STAR_LIST = "/activity/castList";
    /**
     * Another /activity path in the premiere group, separate from the studio and room subpaths
     * around it.
     */
    public static final String PREMIERE_CAST_TYPE_LIST = "/activity/userType";
    /**
     * Share info under /activity/room. Its path is close to CROWD_SHARE_DATA's
     * /activity/room/getShareData but is a different endpoint.
     */
    public static final String PREMIERE_GET_SHARE_INFO = "/activity/room/getShareInfo";

    /*获取直播播放信息*/
    public static final String GET_LIVE_KDMCONTENT = "/play/getLivePlayInfo";

    /*房间用户基本信息*/
    public static final String ROOM_BASE_DATA = "/activity/room/getBaseData";

    /* 报告换影厅 */
    public static final String REPORT_CHANGE_PLACE = "/activity/room/reportChangePlace";
    /*发送邀请*/
    public static final String SEND_INVITE = "/activity/room/sendInvite";

    /*创建房间 选择影片*/
    public static final String PRIVATE_ROOM_CREATE_FILM_LIST = "/activity/room/getFilmList";
    /*创建房间*/
    public static final String ROOM_CREATE = "/activity/room/create";
    /*删除房间*/
    public static final String ROOM_DELETE = "/activity/room/delete";
    /*创建房间 详情*/
    public static final String PRIVATE_ROOM_INFO = "/activity/room/getPackRoomInfo";
    /*更新包场信息*/
    public static final String PRIVATE_ROOM_UPDATE_INFO = "/activity/room/updatePackInfo";
    /*检查是否可以新建包场*/
    public static final String PRIVATE_ROOM_CHECK = "/activity/room/checkCreateNewPack";
    /*包场房间用户列表*/
    public static final String PRIVATE_ROOM_USER_LIST = "/activity/getPackRoomUserList";
    /*包场邀请用户列表*/
    public static final String PRIVATE_ROOM_INVITE_LIST = "/fans/packroom/getInviteUserList";
    /*最近一起包场的用户*/
    public static final String PRIVATE_ROOM_LATELY_LIST = "/fans/user/getLatelyPackUserList";
    /*包场可邀请好友列表*/
    public static final String PRIVATE_ROOM_FRIEND_LIST = "/fans/addressBook/getFansUserFriendList";
    /*包场卡片列表*/
    public static final String PRIVATE_CHAT_ROOMLIST = "/activity/room/getPackCardList";
    /*上报横屏播放*/
    public static final String PRIVATE_FANS_HOR_REPORT = "/activity/room/reportFansHorPlay";
    /*上报观看影厅视频*/
    public static final String PRIVATE_HALL_VUDEO_REPORT = "/activity/room/reportViewHallVideo";
    /*创建房间 我创建房间列表*/
    public static final String PRIVATE_CREATED_ROOMLIST = "/fans/packroom/getUserPackRoomList";
    /*创建房间 我参与的房级列表*/
    public static final String PRIVATE_JOIN_ROOLST = "/fans/packroom/geJointPackRoomList";
    /*创建房间 1v1约影*/
    public static final String ROOMLIST_1V1 = "/activity/room/getNoShowRoomList";
    /*1v1约影 暖场信息*/
    public static final String ROOM_1V1 = "/activity/room/getWarmUpInfo";
    /*包场房间列表*/
    public static final String PRIVATE_ROOM_LIST = "/activity/room/getPackRoomList";
    /*包场广场首页*/
    public static final String PRIVATE_ROOM_FIRST_PAGE = "/fans/packroom/square";
    /*创建房间 申请、拒绝记录*/
    public static final String ROOM_APPLY_LIST = "/activity/room/getApplyList";

    /*小铃铛列表*/
    public static final String NOTIFICATION_LIST = "/message/getMsg";
    /*用户通知列表*/
    public static final String USER_NOTIFICATION_LIST = "/message/notification/list";
    /*用户通知已读*/
    public static final String USER_NOTIFICATION_READ = "/message/notification/read";

    /*更新小铃铛列表为已读*/
    public static final String MSG_READ = "/message/setAllMsgRead";
    /*更新一条为已读*/
    public static final String MSG_READ_SINGLE = "/message/setMsgRead";
    /*删除消息*/
    public static final String DELETE_MSG = "/message/delMsg";
    /*注册IM*/
    public static final String IM_REGISTER = "/activity/studio/register";
    /*获取聊天记录*/
    public static final String CHAT_HISTORY = "/message/chatContentList";
    /*获取聊天列表*/
    public static final String CHAT_LIST = "/message/chatList";
    /*清空未读*/
    public static final String CLEAR_UNREAD = "/message/markAllUnRead";
    /*清空未读评论*/
    public static final String CLEAR_UNREAD_COMMENT = "/comment/receiptRead";
    /*获取未读消息数量*/
    public static final String MSG_UNREAD_NUM = "/message/getUnreadMsgCount";
    /*删除聊天*/
    public static final String DEL_CHAT = "/message/delChat";
    /*获取新消息*/
    public static final String GET_NEW_CHAT = "/message/selectNewChatContentNum";
    /*获取在线人数*/
    public static final String GET_ONLINE_NUM = "/activity/getOnlineNum";
    /*微信支付*/
    public static final String PAY_WECHAT_INFO = "/pay/wxpay/confirm";
    /*微信支付结果通知*/
    public static final String PAY_WECHAT_VERIFY = "/pay/wxpay/notify";
    /*打赏支付确认*/
    public static final String PAY_REWARD = "/pay/wxpay/reward/confirm";
    /*包场支付确认*/
    public static final String PAY_PACK_CONFIRM = "/pay/wxpay/pack/confirm";
    /*支付宝支付*/
    public static final String PAY_ALI_INFO = "/pay/alipay/payOrderInfo";
    /*支付结果*/
    public static final String PAY_ALI_VERIFY = "/pay/alipay/verifyPayment";
    /*直接支付*/
    public static final String PAY_DIRECTPAY = "/pay/directPay";
    /*支付方式*/
    public static final String PAY_MODE = "/pay/payment/get";
    /*粉丝团支付*/
    public static final String PAY_CROWD = "/activity/crowdBillPay";
    /*退票*/
    public static final String REFUND_TICKET = "/pay/hdc/refund";
    /*是否可以购买*/
    public static final String JUDGE_LOCATION = "/goods/isCanBuy";
    /*电影 专题详情*/
    @Deprecated
    public static final String FILM_SUBJECT = "v3/ClientFilm/getGroupInfo";
    /*影展详情*/
    public static final String FILM_FESTIVAL = "/festival/filmFestivalDetail";

    /*拒绝申请 */
    public static final String ROOM_REJECT_APPLY = "/activity/room/rejectApply";
    /**
     * The counterpart of ROOM_REJECT_APPLY; the two differ only in their last segment, and the
     * spelling must match the server path exactly.
     */
    public static final String ROOM_AGREE_APPLY = "/activity/room/aggreApply";
    /*鼓掌*/
    public static final String ROOM_APPLAUD = "/activity/room/applaud";
    /*邀请上麦*/
    public static final String INVITE_SEAT = "/activity/room/inviteSeat";
    /*申请上麦*/
    public static final String APPLY_SEAT = "/activity/room/applySeat";
    /*好友申请上麦*/
    public static final String APPLY_SEAT_FRIEND = "/activity/room/applySeatFriend";
    /*申请发言*/
    public static final String APPLY_MICROPHONE = "/activity/applySpeak";
    /*同意发言*/
    public static final String AGREE_APPLY_MICROPHONE = "/activity/agreeSpeak";
    /*关闭发言*/
    public static final String CLOSE_MICROPHONE = "/activity/closeSpeak";
    /*访问房间链接*/
    public static final String ROOM_ACCESS = "/activity/room/access";
    /*房间播放信息*/
    public static final String ROOM_PLAY_INFO = "/activity/room/getRoomPlayInfo";
    /*提醒房主开场*/
    public static final String ROOM_PLAY_REMIND = "/activity/room/playRemind";
    /*发送约影失效消息*/
    public static final String ROOM_REJECT_TIMEOUT = "/activity/room/sendInvalidAppointMsg";
    /*踢人*/
    public static final String ROOM_KICK = "/activity/room/kickRoom";
    /*退出房间*/
    public static final String ROOM_EXIT = "/activity/exitRoom";
    /*从大厅退出*/
    public static final String ROOM_FROM_SCREEN_EXIT = "/activity/room/exitRoomFromScreen";
    /*图文直播内容*/
    public static final String ROOM_PICANDTEXT_LIVE = "/activity/room/getLiveContent";
    /*房间分享数据*/
    public static final String CROWD_SHARE_DATA = "/activity/room/getShareData";
    /*影厅分享送票*/
    public static final String VIDEO_HALL_SHARE = "/activity/room/shareSendTicket";

    /*解散房间*/
    public static final String ROOM_DISMISS = "/activity/room/dismiss";
    /*约影房间信息*/
    public static final String ROOM_APPOINT_INFO = "/activity/room/getAppointRoomInfo";
    /*约影修改约影信息*/
    public static final String ROOM_MODIFY_INFO = "/activity/room/updateAppointRoomInfo";
    /*可播放影票列表*/
    public static final String MY_TICKETS_LIST = "/screenRoom/playableTicketList";

    /*赠票列表*/
    public static final String GIVE_TICKET_DETAIL = "/ticket/getFilmsPlanDetail";
    /*接票列表*/
    public static final String ACCEPT_TICKET_LIST = "/ticket/tickets/accept/list";
    /*接票记录列表*/
    public static final String ACCEPT_TICKET_RECORD_LIST = "/ticket/wallet/tickets/accept";

    /*首页特殊优惠券*/
    public static final String SPECIAL_COUPON = "/coupon/indexSpecialCoupon";
    /*优惠券专用接口*/
    public static final String COUPON_FILM_SKU = "/coupon/couponFilm/skuList";
    /*优惠券专用接口*/
    public static final String AVAILABLE_COUPONS_PAGE_LIST = "/coupon/couponFilm/spuList";
    /*赠票*/
    public static final String CREATE_GIVE_CODE = "/ticket/createGiveCode";
    /*释放*/
    public static final String DESTROY_GIVE_CODE = "/ticket/releaseGiveCode";
    /*接收影票*/
    public static final String TICKET_ACCEPT = "/ticket/accept";
    /*观影记录*/
    public static final String TICKET_RECORD_LIST_NEW = "/ticketScreen/shadowDetails";
    /*特殊活动领票*/
    public static final String TICKET_SHOW = "/ticket/specialActivityAccept";

    /*票夹影片列表*/
    public static final String TICKET_FOLDER_LIST = "/ticket/wallet/films";

    /*票夹影片详情*/
    public static final String TICKET_FOLDER_DETAIL = "/ticket/getWalletFilmsDetail";
    /*创建剧场 查阅自己是否有多房间*/
    public static final String GET_EXIST_MULTI_ROOM = "/activity/room/getExistMostRoom";
    public static final String TICKET_STUB = "";
    /*获取用户信息*/
    public static final String GET_PERSON_INFO = "activity/getUserInfo";
    /*明星聊天记录*/
    public static final String GET_STAR_CHAT_CONTENT = "/activity/room/getStarChatContent";
    /*获取小铃铛红点信息*/
    public static final String GET_RED_POINT = "/message/redpoint/redPoint/V2";
    /*设置红点已读*/
    public static final String SET_RED_POINT = "/message/redpoint/setRead/V2";
    /*设置已读信息*/
    public static final String SET_READ_INFO = "/message/redpoint/setReadInfo";
    /*获取总未读数*/
    public static final String GET_TOTAL_UNREAD = "/message/getTotalUnReadCount";
    /*获取倒计时*/
    public static final String COUNT_DOWN = "/activity/studio/countDown";
    /*操作开播*/
    public static final String LIVE_OPERATION = "/activity/room/updatePlayStatus";
    /* 更新禁言状态 */
    public static final String FORBIDDEN_USER = "/activity/room/updateForbidStatus";
    /*房间上下麦反馈*/
    public static final String REPORT_STATUS = "/activity/room/connectRecord";
    /*奖励转盘 获取抽奖记录*/
    public static final String POST_PRIZERECORD = "/prizeActivity/prizeRecord";
    /*房间动画*/
    public static final String GET_ROOM_ANIMATION = "/activity/room/getRoomAnimation";
    /*房间观影用户列表*/
    public static final String ROOM_CHATLAYER_USER_LIST = "/activity/getRoomViewingUserList";
    /*房间明星和房主列表*/
    public static final String ROOM_STARANDOWN_LIST = "/activity/getRoomStarAndOwnList";
    /*根据用户搜索*/
    public static final String SELECT_ROOMUSER_LIST = "/activity/selectRoomUserList";

    /*判断直播是否已开播*/
    public static final String GET_ROOM_STATUS = "/activity/room/getRoomStatus";

    /*用户举报与房间, 相同参数*/
    public static final String REPORT_USER = "/report/reportUser";
    /**
     * Paired with REPORT_USER under /report; the comment above that pair applies to both.
     */
    public static final String REPORT_SCENE = "/report/reportScene";

    /*创建魔法换脸任务*/
    public static final String UPLOAD_MAGIC_FACE = "/comment/createMagicFaceTask";
    /*首页数据获取*/
    public static final String GETINDEXINFO_DATA = "/index/v2/disability/getIndexInfo";
    /*影片设为喜欢*/
    public static final String VIDEO_DETAIL_ISLIKE = "/index/v3/setFilmAsLiked";
     /*微信授权信息*/
    public static final String GET_WECHAT_AUTH_INFO = "/points/wechat/authInfo";
    /*微信授权*/
    public static final String GET_WECHAT_AUTH = "/points/wechat/auth";
    /*添加优惠券*/
    public static final String ADD_COUPON = "/coupon/addCoupon";
    /*达人作品列表*/
    public static final String COMMUNITY_EXPERT_PRODUCTION_LIST = "/comment/topic/getCommentsByUserId";
    /*全部模板场景*/
    public static final String COMMUNITY_TOPIC_TEMPLATE_LIST = "/comment/topic/getAllTemplateScene";
    /*沉浸式话题列表*/
    public static final String COMMUNITY_IMMERSIVE_TOPIC_LIST = "/comment/topic/getLimmersiveTopicList";
    /*发布话题帖子*/
    public static final String COMMUNITY_ADD_TOPICCOMMENT = "/comment/topic/addTopicComment";
    /*影评话题列表*/
    public static final String COMMUNITY_SPEAK_TOPIC_LIST = "/comment/topic/getFilmTheoryTopicList";
    /*帖子详情*/
    public static final String COMMUNITY_POSTER_DETAIL = "/comment/topic/topicCommentDetail";
    /*帖子评论列表*/
    public static final String COMMENT_POSTER_COMMENT_LIST = "/comment/topic/getCommentList";
    /*光影解读话题列表*/
    public static final String COMMUNITY_INTERPRETATION_TOPIC_LIST = "/comment/topic/getLightShadowInterpretTopicList";
    /*话题主页*/
    public static final String COMMUNITY_TOPIC_HOME = "/comment/topic/index";
    /*话题详情*/
    public static final String COMMUNITY_TOPIC_DETAIL = "/comment/topic/topicDetail";
    /*话题主页帖子列表*/
    public static final String COMMUNITY_TOPIC_HOME_POST_LIST = "/comment/topic/commentList";
    /*关注话题*/
    public static final String COMMUNITY_TOPIC_FOLLOW = "/comment/topic/followTopic";
    /*话题取关*/
    public static final String COMMUNITY_TOPIC_UNFOLLOW = "/comment/topic/unFollowTopic";
    /*查询使用过的图片*/
    public static final String QUERY_USED_IMAGE_LIST = "/comment/topic/getUseImageList";
    /*查询视频模板*/
    public static final String QUERY_TEMPLATE_DETAIL = "/comment/topic/getTemplateDetail";
    /*话题帖子列表*/
    public static final String COMMUNITY_TOPIC_POST_LIST = "/comment/topic/getTopicComments";
    /*查询谁喜欢我的*/
    public static final String CIRCLE_LIKE = "/comment/getMyLike";
    /*获取我的视频列表*/
    public static final String CIRCLE_MY_VIDEO_LIST = "/comment/topic/getMyVideos";
    /*删除模板视频*/
    public static final String TOPIC_DEL_VIDEO = "/comment/topic/delTemplateVideo";
    /*达人列表*/
    public static final String COMMUNITY_EXPERT_LIST = "/comment/community/masterList";
    /*话题分享数据*/
    public static final String TOPIC_GET_SHARE = "/comment/topic/getShareData";
    /*我的粉丝*/
    public static final String CIRCLE_MY_FANS = "/comment/topic/getMyFans";

    /*我关注的话题*/
    public static final String CIRCLE_MY_TOPIC_LIST = "/comment/topic/getMyFollow";
    /*我的帖子*/
    public static final String CIRCLE_MY_POST = "/comment/topic/getMyTopicComment";
    /*查询魔法换脸任务状态*/
    public static final String GET_UPLOAD_MAGIC_STATE = "/comment/queryMagicFaceTask";
    /*删除使用过的图片*/
    public static final String DELETE_USED_IMAGE_LIST = "/comment/topic/delPhoto";

    /*获取魔法模板列表*/
    public static final String GET_MAGIC_TEMPLATE_LIST = "/comment/topic/getTemplateList";
    /*删除自己的帖子*/
    public static final String POST_DELETE = "/comment/topic/delTopicComment";
    /*上传反馈信息，先上传图片返回url,接着调用上传这个*/
    public static final String FEED_BACK = "/app/issue";
    /*观影用户列表*/
    public static final String KOL_VIEWING_USER_LIST = "/activity/getViewingUserList";
    /*在线人数*/
    public static final String KOL_ONLINE_NUM = "/activity/getOnlineNum";
    /*订单创建*/
    public static final String CREATE_ORDER = "/order/flow/flowAdd";
    /*获取活动信息*/
    public static final String GO_TO_SCORE = "/play/getActivityInfo";
    /*获取分享视频信息*/
    public static final String GET_SHARE_VIDEO_INFO = "/comment/getYunyingShareData";

    /*个人信息*/
    public static final String GET_PERSONAL_INFO = "/personal/user/getInfo";

    /*保存接口*/
    public static final String SAVE_PERSONAL_INFO = "/personal/user/saveInfo";

    /*随机头像数据*/
    public static final String RANDOM_PERSONINFO = "/personal/user/getRandomInfo";

    /*个人信息*/
    public static final String PERSONAL_USER_INFO = "personal/user/getInfo";

    /*我的动态数据*/
    public static final String PERSONAL_NAVIGATION_GETLIST = "personal/navigation/v1/getList";

    /*消息数量*/
    public static final String PERSONAL_NAVIGATION_GETMESSAGEINFO = "personal/navigation/getMessageInfo";

    /*首页信息*/
    public static final String FILM_SHOWING = ALIYUN_BASE_URL + "/index/v3/getIndexInfo";

    /*广播首页*/
    public static final String GET_SQUARELIST = "/fans/square/v1/getSquareList";
    /*广场场次列表*/
    public static final String GET_SHOTLIST = "/fans/square/v1/getSquareShotList";
    /*广场明星列表*/
    public static final String GET_STARLIST = "/fans/square/getSquareStarList";

    /*全部场次列表*/
    public static final String GET_HALL_GETALLSHOT_LIST = "/fans/square/getAllShotList";

    /*通讯录好友数据*/
    public static final String GET_FRIENDLIST = "/fans/addressBook/getFriendList";

    /*附近的人*/
    public static final String GET_NEARBYLIST = "/fans/near/getNearList";

    /*用户粉丝团列表*/
    public static final String CROWDLIST = "/fans/crowd/getUserCrowdList";

    /*粉丝团详情*/
    public static final String CROWDDETIAL = "/fans/crowd/getUserCrowdInfo";

     /*明星场列表*/
    public static final String STAR_CROWD_LIST = "/fans/crowd/getStarFieldList";

    /*专场信息*/
    public static final String GET_CROWD_INFO = "/fans/special/info";
    /*专场是否可以加入*/
    public static final String CROWD_CAN_JOIN = "/fans/special/canJoin";

    /*专场评论*/
    public static final String CROWD_COMMENTLIST = "/comment/getCrowdCommentList";
    /**
     * Crowd comment paths reuse the shared /comment endpoints rather than a crowd-specific prefix;
     * CROWD_COMMENTLIST is the one crowd-specific path.
     */
    public static final String CROWD_COMMENTDETIAL = "/comment/detail";
    /**
     * The same string as PREMIERE_COMMENT_ADD and JS_COMMENT_ADD.
     */
    public static final String CROWD_COMMENT_ADD = "/comment/add";
    /**
     * The same string as JS_COMMENT_REPLY.
     */
    public static final String CROWD_COMMENT_REPLY = "/comment/reply";
    /**
     * The same string as PREMIERE_COMMENT_LIKE and COMMUNITY_COMMENT_LIKE, so all three names
     * reach one endpoint.
     */
    public static final String CROWD_COMMENT_LIKE = "/comment/like";
    /**
     * The same string as PREMIERE_COMMENT_UNLIKE and COMMUNITY_COMMENT_UNLIKE; as with the fields
     * above, each name keeps its own copy.
     */
    public static final String CROWD_COMMENT_UNLIKE = "/comment/unLike";

    /*消息回执*/
    public static final String CHAT_RECEIPT = "/message/receipt";

    /*活动信息*/
    public static final String GET_ACTIVITY_INFO = "/activity/getActivityInfo";

    /*添加评论*/
    public static final String JS_COMMENT_ADD = "/comment/add";
    /*回复评论*/
    public static final String JS_COMMENT_REPLY = "/comment/reply";
    /*修改评论*/
    public static final String JS_COMMENT_UPDATA = "/comment/update";
    /*评论列表*/
    public static final String REMIND_COMMENT_LIST = "/comment/getComments";

    /*评论点赞*/
    public static final String COMMUNITY_COMMENT_LIKE = "/comment/like";

    /*评论取消点赞*/
    public static final String COMMUNITY_COMMENT_UNLIKE = "/comment/unLike";

    /*我的点赞*/
    public static final String CIRCLE_MY_LIKE_MODEL = "/comment/getMyLike";

    /*我的评论接口*/
    public static final String COMMENT_GET_SEND_COMMENTS = "/comment/getMyComments";
    /*回复我的接口*/
    public static final String COMMENT_GET_REPLY_COMMENTS = "/comment/getReceivedComments";
    /*获取获赞的接口*/
    public static final String COMMENT_COMPLIMENT_LIST = "/comment/getLikeComments";

    /*社区 绑定微信*/
    public static final String THIRD_ACCOUNT_BIND = "/user/bindingByToken";

    /*社区 解绑绑定微信等第三方账号*/
    public static final String THIRD_ACCOUNT_UNBIND = "/user/releaseAuthBinding";

    /*社区 用户绑定第三方账号状态查询*/
    public static final String THIRD_ACCOUNT_BIND_STATUS = "/user/getAuthListByUserId";


    /*社区 推荐*/
    public static final String NEW_VERSION_HOME_RECOMMEND = "/comment/community/recommand";

    /*社区 获取隐私提示*/
    public static final String GET_PRIVACY_TIPS = "/comment/getPrivacyTips";


    /*社区首页*/
    public static final String NEW_VERSION_FAN_HOME = "/comment/community/index";

    /*社区 获取互动信息*/
    public static final String GET_INTERACTION_INFO = "/comment/getInteractionInfo";

    /*社区 用户互动*/
    public static final String GO_TO_INTERACTION = "/comment/interaction";

    /*社区 点赞回执已读*/
    public static final String COMMENT_COMMENT_RECEIPTLIKE = "/comment/receiptLike";

    /*社区 分享获取积分*/
    public static final String SHARE_GET_POINTS = "/points/data/input";

    /*举报*/
    public static final String REPORT_COMMENT = "/report/reportFans";

    /*设置好友备注*/
    public static final String SET_FRIEND_REMARK = "/ucenter/friends/setRemark";

    /*好友分享数据*/
    public static final String FRIENDS_SHARE_INFO = "/ucenter/friends/getShareData";

    /*上报用户状态*/
    public static final String USER_LIVE_STATUS = "/fans/status/reportUserStatus";


    /*通讯录用户信息*/
    public static final String USER_FRIEND_LIST = "/fans/addressBook/getBookUserFriendList";

    /*搜索好友*/
    public static final String GET_SEARCH_LIST = "/ucenter/friends/searchUserFriend";

    /*添加好友*/
    public static final String FRIEND_APPLY = "/ucenter/friends/apply";

    /*好友申请已读*/
    public static final String APPLY_READ = "/ucenter/friends/applyRead";

    /*通讯录申请好友*/
    public static final String BOOK_APPLY_FRIEND = "/ucenter/book/applyFriends";

    /*查看好友*/
    public static final String GET_FRIEND_INFO = "/ucenter/friends/getFriendInfo";

    /*同意添加好友*/
    public static final String AGREE_ADD_FRIEND = "/ucenter/friends/addFriends";

     /*添加地址*/
    public static final String USER_ADD_ADDRESS = "/ucenter/book/addUserAddress";

   /*好友列表*/
    public static final String GET_FRIENDAPPLYLIST = "/ucenter/friends/friendList";

    /*屏蔽好友*/
    public static final String PULL_FRIEND_BLACK = "/ucenter/friends/pullBlack";

    /*提交回答*/
    public static final String SUBMIT_ANSWER = "/festival/themeWeekSubmit";

    /*已购商品列表*/
    public static final String VIDEO_LIST_SKU = "/goods/getGoodsBoughtList";

    /*获取邀请码*/
    public static final String MY_SHARE_INVITE = "/points/share/getInviteCode";

    /*保存分享标语*/
    public static final String SET_MY_SLOGAN = "/points/share/saveSlogan";

    /*提现规则*/
    public static final String GET_CASH_RULE = "/points/cash/rule";

    /*提现*/
    public static final String GET_CASH_WITHDRAWAL = "/points/cash/withdrawal";

    /*积分记录*/
    public static final String GET_POINTS_RECORD_CDPF = "/points/record/cdpf";

    /*上报滑动任务*/
    public static final String REPORT_DOWNTIME_TASK = "/points/slidingTask/report";

    /*滑动任务详情*/
    public static final String DOWNTIME_TASK_DETAIL = "/points/slidingTask/info";

    /*账户总览数*/
    public static final String GET_POINTS_USER_ACCOUNT_INFO = "/points/user/accountInfo";

    /*获取灯光参数*/
    public static final String GET_LIGHT_INFO = "/personal/movie/getLightParams";

    /*灯光参数*/
    public static final String GET_LIGHTPARAMS = "/personal/movie/getLightParams";

    /*搜索个人影片*/
    public static final String GET_PERSONAL_MOVIE_INFO = "/personal/movie/search";

    /*获取用户信息*/
    public static final String GET_USER_INFO_SESSION = "/fans/user/getUserInfo";

    /*心跳*/
    public static final String HEARTBEAT = "/fans/status/heartbeat";

    /*根据优惠券获取场次*/
    public static final String FROWD_GET_CROWD_BY_COUPON = "/fans/special/getShotsByCoupon";
    /*获取用户信息*/
    public static final String GET_USER_INFO = "/ucenter/friends/getUserInfo";

}
