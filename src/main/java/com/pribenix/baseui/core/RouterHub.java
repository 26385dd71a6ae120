/*
 * Holds string path constants that name pages, fragments and services by a slash-separated path
 * instead of by class. Each pages path has the form "/group/Name", and service paths put a
 * "service" segment between the group and the name. As interface fields they are implicitly
 * public, static and final, and as compile-time constants their values are copied into every class
 * that reads them when that class is compiled. Changing a value therefore takes effect elsewhere
 * only after those classes are recompiled.
 */
package com.pribenix.baseui.core;

import com.jess.arms.core.BaseRouterHub;

/**
 * Extending BaseRouterHub makes any constants declared there reachable through RouterHub too. A
 * field added here with the same name as one in the parent hides the parent's field when it is
 * read as RouterHub.NAME.
 */
public interface RouterHub extends BaseRouterHub {

    /**
     *  形式 组件名/页面名
     */

    String  APP_SPLASHACTIVITY = "/app/SplashActivity";               //启动页面

    /**
     * This service path has three segments, so its first segment still places it in the "app"
     * group with the pages around it.
     */
    String APP_SERVICE_TALKBACKSERVICE = "/app/service/TalkBackService";//无障碍

    /**
     * Page constants are named GROUP_CLASSNAME in upper case, but the value keeps the mixed case
     * of the name after the group. Java string comparison is case-sensitive, so the value must
     * stay exactly as written.
     */
    String APP_TALKBACKAREAACTIVITY = "/app/TalkBackAreaActivity";

    String APP_TALKBACKFRAGMENT = "/app/TalkBackFragment";

    /**
     * The constant name drops the "Imp" suffix that the path value carries. Code reading the
     * constant gets the value as written, whatever the name suggests.
     */
    String PASSPORT_SERVICE_LIVEPLAYERREQUESTSERVICEIMP = "/passport/service/LivePlayerRequestServiceImp";

    String PASSPORT_SERVICE_PASSPORTSERVICE = "/passport/service/PassportServiceImp";

    /**
     * The first segment here is "app" even though the name begins with SERVICE_MODULE. Grouping
     * follows the string, not the constant name.
     */
    String SERVICE_MODULE_MAIN_SERVICE = "/app/service/ModuleMainService";

    /**
     * This path sits under "sellticket", so the MAINTICKET part of the name does not appear as its
     * own segment.
     */
    String SERVICE_MODULE_MAINTICKET_SERVICE = "/sellticket/service/ModuleMainTicketService";

    String APP_WELCOMEACTIVITY = "/app/WelcomeActivity";

    String ARTICLE_ARTICLELISTACTIVITY = "/article/ArticlelistActivity";

    String FLUTTER_MODULE_MYFLUTTERACTIVITY = "/flutter/MyFlutterActivity";

    String FLUTTER_MODULE_VERSIONLISTACTIVITY = "/flutter/VersionListActivity";


    /**
     * The value ends in "ModulePassportService", while PASSPORT_SERVICE_PASSPORTSERVICE above ends
     * in "PassportServiceImp". These are two distinct paths in the same group.
     */
    String SERVICE_MODULE_PASSPORT_SERVICE = "/passport/service/ModulePassportService";

    String PASSPORT_LOGINPWDACTIVITY = "/passport/LoginPwdActivity";

    String PASSPORT_BACKPWDACTIVITY = "/passport/BackPwdActivity";

    String PASSPORT_SIGNNAMEACTIVITY = "/passport/SignNameActivity";

    String PASSPORT_VERIFICATIONCODENEWACTIVITY = "/passport/VerificationCodeNewActivity";

    String PASSPORT_REGISTERBINDPHONEACTIVITY = "/passport/RegisterBindPhoneActivity";

    String PASSPORT_PHONEAUTHACTIVITY = "/passport/PhoneAuthActivity";

    /**
     * This differs from PASSPORT_PHONEAUTHACTIVITY only by the trailing "1", so the two constants
     * name two separate destinations.
     */
    String PASSPORT_PHONEAUTHACTIVITY1 = "/passport/PhoneAuthActivity1";

    String PASSPORT_QUERYLIKEFILMNAMEACTIVITY = "/passport/QueryLikeFilmNameActivity";

    String PASSPORT_PERSONGUIDEACTIVITY = "/passport/PersonGuideActivity";

    String PASSPORT_PERSONGUIDENEXTACTIVITY = "/passport/PersonGuideNextActivity";

    String PASSPORT_PERSONGUIDEFINISHACTIVITY = "/passport/PersonGuideFinishActivity";

    /**
     * This constant holds the same string as PLAYER_VIDEODETAILACTIVITY further down, so either
     * name leads to the same destination. Editing one value without the other would split them
     * apart.
     */
    String PLAYER_PLAYVIDEOACTIVITY = "/player/VideoDetailActivity";   //播放页

    String VIDEOHALL_SERVICE_PLAYSERVICEIMP = "/videohall/service/PlayServiceImp";

    /**
     * The name starts with TICKET, but the group segment is "sellticket". Other TICKET_ constants
     * below use "/ticket" instead, so the prefix does not decide the group.
     */
    String TICKET_ALLTIMESACTIVITY = "/sellticket/AllRoomTimesActivity";

    /**
     * The value spells "SellTikcetFragment" as written. Any lookup keyed on this string needs that
     * exact spelling.
     */
    String SELLTICKET_FRAGMENT = "/sellticket/SellTikcetFragment";

    String SERVICE_SCENEINFOSERVICE = "/sellticket/service/SceneInfoService";

    String PASSPORT_PERSONINFOACTIVITY = "/passport/PersonInfoActivity";

    String PASSPORT_CHANGENICKNAMEACTIVITY = "/passport/ChangeNicknameActivity";

    String PLAYER_VIDEODETAILACTIVITY = "/player/VideoDetailActivity";   //播放页

    String FILM_MOBILEMIRACTIVITY = "/film/MobileMirActivity";     //映前/映后 (选择影片界面)

    String FILM_MOBILEMIRDETAILACTIVITY = "/film/MobileMirDetailActivity";    //映前/映后 (选择影片界面)

    String FILM_FILMPREMIEREACTIVITY = "/film/FilmPremiereActivity";     //打开首播界面

    String VIDEOHALL_SCENCEACTIVITY = "/videohall/ScenceListActivity";     //观影记录列表界面

    String VIDEOHALL_TICKETSTUBACTIVITY = "/videohall/TicketStubActivity";

    String VIDEOHALL_TICKETLOGACTIVITY = "/videohall/TicketLogActivity";

    String VIDEOHALL_MY_TICKETSACTIVITY = "/videohall/MyTicketsActivity";

    String VIDEOHALL_STARANDKOLACTIVITY = "/videohall/StarAndKolListActivity";

    String USER_PRIVACYSETTINGACTIVITY = "/user/PrivacySettingActivity";

    /**
     * The value reuses the StarAndKolListActivity name under the "user" group. Because the first
     * segment differs, it is a different string from VIDEOHALL_STARANDKOLACTIVITY.
     */
    String USER_MY_POINTS = "/user/StarAndKolListActivity";

    String USER_BINDMANAGEACTIVITY = "/user/BindManageActivity";

    String USER_CDKEYACTIVITY = "/user/CDKEYActivity";

    String USER_FEEDBACKACTIVITY = "/user/FeedbackActivity";

    String PAY_PAYMACHINEACTIVITY = "/pay/PayMachineActivity";

    String PAY_PAYCROWDFINISHACTIVITY = "/pay/PayCrowdFinishActivity";

    String USER_ALLCOUPONSACTIVITY = "/user/UserAllCouponsActivity";

    String APP_CLMYPOINTSACTIVITY = "/app/CLMyPointsActivity";      //积点直播卡

    String APP_CLPOINTSCONVERTACTIVITY = "/app/CLPointsConvertActivity";

    /**
     * Unlike most values, the last segment here is lower case and not an activity name. It is
     * still a plain path under the "advert" group.
     */
    String ADVERT_ENTER = "/advert/enter";    // 跳转广告点击

    /**
     * The last segment is lower case "videosession", so this service path repeats the group name
     * rather than naming a class.
     */
    String VIDEOSESSION_SERVICE_VIDEOSESSION = "/videosession/service/videosession";

    String VIDEOSESSION_MOVIE_CRATE = "/videosession/InMovieCreatingCommentActivity";

    String VIDEOSESSION_MOVIE_PUBLISH = "/videosession/PublishInMovieCommentActivity";

    /**
     * 私信列表
     */
    String VIDEOSESSION_NEWPRIVATEROOM_LIST = "/videosession/PrivateNewRoomActivity";

    /**
     * The value spells "History" differently from the constant name's "HIISORY". Code reading the
     * constant always gets the value as shown.
     */
    String VIDEOSESSION_NEWPRIVATEROOM_HIISORY_LIST = "/videosession/PrivateNewRoomHistoryActivity";

    String VIDEOSESSION_NEWPRIVATEROOM_CONTACT = "/videosession/NewPrivateRoomContactActivity";
    /**
     * 电影迷圈
     */
    String VIDEOSESSION_MOVIE_FANS_CIRCLE = "/videosession/MovieFansCircleActivity";
    /**
     * 个人详情
     */
    String VIDEOSESSION_USERDETAILACTIVITY = "/videosession/UserDetailActivity";
    /**
     * 设置备注名
     */
    String VIDEOSESSION_SET_REMARK = "/videosession/SetRemarkActivity";
    /**
     * 个人详情第一层
     */
    String VIDEOSESSION_FRIENDS_ACTIVITY = "/videosession/FriendsDetailActivity";
    /**
     * 推送说说
     */
    String VIDEOSESSION_EDIT_PUSH_POST = "/videosession/EditPushPostActivity";
    /**
     * 推送长图
     */
    String VIDEOSESSION_EDIT_PUSH_LONG_POST = "/videosession/EditLongPosterPushActivity";
    /**
     * 发布短评
     */
    String VIDEOSESSION_EDIT_POST_SHORT = "/videosession/EditReleasePostActivity";
    /**
     * 查看大图
     */
    String VIDEOSESSION_EDIT_LOOK_BIG_PICTURE = "/videosession/EditLookBigPictureActivity";

    /**
     * This and the next constant are service paths inside the "videosession" group, following the
     * three-segment service form.
     */
    String VIDEOSESSION_SERVICE_INPUTSERVICEIMPL = "/videosession/service/InputServiceImpl";

    String VIDEOSESSION_SERVICE_ROOMSERVICEIMPL = "/videosession/service/RoomServiceImpl";
    /**
     * 私密设置
     */
    String VIDEOSESSION_FRIENDS_MANAGER = "/videosession/FriendsManagerActivity";
    /**
     * 海报详情
     */
    String VIDEOSESSION_POSTER_DETAIL = "/videosession/PosterDetailActivity";
    /**
     * 海报的视频播放界面
     */
    String VIDEOSESSION_POSTER_VIDEO_FULL_SCREEN = "/videosession/PosterDetailVideoFullScreenActivity";
    /**
     * 视频全屏播放界面
     */
    String VIDEO_FULL_SCREEN_ACTIVITY = "/video/FullScreenActivity";
    /**
     * 聊天设置
     */
    String VIDEOSESSION_CHATMOREACTIVITY      = "/videosession/ChatMoreActivity";
    /**
     * 添加朋友
     */
    String USER_ADDFRIENDACTIVITY             = "/user/AddFriendActivity";
    /**
     * 好友搜索
     */
    String USER_FRIENDSEARCHACTIVITY          = "/user/FriendSearchActivity";
    /**
     * 联系人
     */
    String USER_COMMUNICTIONACTIVITY          = "/user/UserCommunictionActivityy";
    /**
     * 关于我们
     */
    String USER_ABOUTUSACTIVITY               = "/user/AboutUsActivity";
    /**
     * 购票抽屉弹窗
     */
    String TICKET_DRAWERLISTACTIVITY          = "/sellticket/TicketDrawerListActivity";

    /**
     * 订单页
     */
    String TICKET_ORDERACTIVITY               = "/ticket/OrderActivity";

    /**
     * 票夹
     */
    String TICKET_TICKETFOLDERACTIVITY        = "/ticket/TicketFolderActivity";

    /**
     * 新版票夹
     */
    String TICKET_TICKETFOLDERNEWACTIVITY        = "/ticket/TicketFolderNewActivity";

    /**
     * This constant and the next two share the "ticket" group with the order and ticket-folder
     * pages above.
     */
    String TICKET_ACCEPTTICKETACTIVITY = "/ticket/AcceptTicketActivity";

    String TICKET_ACCEPTTICKETRECORDACTIVITY = "/ticket/AcceptTicketRecordActivity";

    String TICKET_GIVETICKETACTIVITY = "/ticket/GiveTicketActivity";

    /**
     * This service path belongs to the "player" group, matching the group of the video detail page
     * paths.
     */
    String SERVICE_MODULE_PLAYER_SERVICE = "/player/service/ModulePlayerService";

    String VIDEOHALL_FRAGMENT = "/videohall/VideoHallNewFragment";

    String SERVICE_MODULE_VIDEOHALL_SERVICE = "/videohall/service/ModuleVideoHallService";

    String SERVICE_MODULE_VIDEOSESSION_SERVICE = "/videosession/service/ModuleVideoSessionService";

    String VIDEOSESSION_PRIVATEROOMCREATEACTIVITY = "/videosession/PrivateRoomCreateActivity";

    String VIDEOSESSION_BRANDROOMCREATE = "/videosession/BrandRoomCreateActivity";

    String VIDEOSESSION_PRIVATELIVEACTIVITY = "/videosession/PrivateLiveActivity";

    String VIDEOSESSION_NEWPRIVATEROOMFRAGMENT = "/videosession/NewPrivateRoomFragment";

    String VIDEOSESSION_PRIVATEDETAILACTIVITY = "/videosession/PrivateDetailActivity";

    String VIDEOSESSION_PRIVATEMODIFYTHEMEACTIVITY = "/videosession/ModifyThemeActivity";

    String VIDEOSESSION_ENTRANCEANIMACTIVITY = "/videosession/EntranceAnimActivity";

    /**
     * The "_PC" constant points at ConversationPrivateActivity, a different name from the
     * MovieFanListActivity path of the following constant.
     */
    String VIDEOSESSION_MOVIEFANLISTACTIVITY_PC = "/videosession/ConversationPrivateActivity";

    String VIDEOSESSION_MOVIEFANLISTACTIVITY = "/videosession/MovieFanListActivity";


    String VIDEOSESSION_COMMENTREPLY_LIST = "/videosession/CommentReplyActivity";


    String VIDEOSESSION_COMMENTREMIND_LIST = "/videosession/CommentReminderActivity";


    String VIDEOSESSION_CROWDRELEASE_LIST = "/videosession/CrowdReleaseListActivity";


    /**
     * The doubled "y" at the end is part of the value. Java compares strings exactly, so a
     * matching key must carry the same spelling.
     */
    String VIDEOSESSION_PERSON_COMPLIMENT_LIST = "/videosession/PersonComplimentActivityy";

    /**
     * The "_OLD" and plain chat constants below hold two different paths, so both destinations
     * stay addressable side by side.
     */
    String VIDEOSESSION_CHATPRIVATE_OLD = "/videosession/ChatPrivateOldActivity";

    String VIDEOSESSION_CHATPRIVATE = "/videosession/ChatPrivateActivity";

    String VIDEOSESSION_TYCOONACTIVITY = "/videosession/TycoonActivity";
    /**
     * 头像试图首页
     */
    String VIDEOSESSION_STARACTIVITY = "/videosession/StarActivity";

    /**
     * The constants from here to the topic paths are grouped by use, with related before, after,
     * live and repeat variants placed in adjacent lines.
     */
    String VIDEOSESSION_SPECIAL_LIVE_VIDEO = "/videosession/SpecialVideoLiveActivity"; //头像视图现场界面
    String VIDEOSESSION_SPECIAL_LIVE_BEFORE_ACTIVITY = "/videosession/SpecialLiveBeforeActivity";
    String VIDEOSESSION_SPECIAL_LIVE_AFTER_ACTIVITY = "/videosession/SpecialLiveAfterActivity";
    String VIDEOSESSION_SPECIAL_REPEAT_BEFORE_ACTIVITY = "/videosession/SpecialRepeatBeforeActivity";
    String VIDEOSESSION_SPECIAL_REPEAT_AFTER_ACTIVITY = "/videosession/SpecialRepeatAfterActivity";


    /**
     * The PREMIERE_ names further down drop the VIDEOSESSION prefix, but their values still sit in
     * the "videosession" group.
     */
    String VIDEOSESSION_PREMIERELIVEACTIVITY = "/videosession/PremiereLiveActivity";   //首播现场界面
    String VIDEOSESSION_PREMIERE_VIDEOLIVE = "/videosession/PremiereVideoLiveActivity";   //首播视频直播间
    String VIDEOSESSION_PREMIEREECHOACTIVITY = "/videosession/PremiereEchoActivity";   //首播回声现场界面
    String VIDEOSESSION_PREMIERE1V1 = "/videosession/Premiere1V1Activity";
    String VIDEOSESSION_PREMIERE_WARMUP_ACTIVITY = "/videosession/PremiereWarmUpActivity";
    String VIDEOSESSION_PREMIERE_CELEBRATE_ACTIVITY = "/videosession/PremiereCelebrateActivity";
    /**
     * Before and after, each crossed with live and repeat, gives four separate paths. A caller
     * choosing among them must pick the exact constant, because no shared prefix alone identifies
     * one.
     */
    String PREMIERE_BEFORE_LIVE = "/videosession/PremiereBeforeLiveActivity";
    String PREMIERE_BEFORE_REPEAT = "/videosession/PremiereBeforeRepeatActivity";
    String PREMIERE_AFTER_LIVE = "/videosession/PremiereAfterLiveActivity";
    String PREMIERE_AFTER_REPEAT = "/videosession/PremiereAfterRepeatActivity";

    String VIDEOSESSION_TOPIC_HOME = "/videosession/TopicHomeActivity";
    String VIDEOSESSION_TOPIC_LIST_SPEAK = "/videosession/SpeakTopicListActivity";
    String VIDEOSESSION_TOPIC_LIST_INTERPRETATION = "/videosession/InterpretationTopicListActivity";
    String VIDEOSESSION_TOPIC_LIST_IMMERSIVE = "/videosession/ImmersiveTopicListActivity";
    /**
     * Only this entry ends the topic set with a single detail page. The list pages above differ
     * only in the word before "TopicListActivity".
     */
    String VIDEOSESSION_TOPIC_DETAIL = "/videosession/TopicDetailActivity";
    /************************************************************** 众筹逻辑路由 *******************************************************/
    /**
     * 众筹未开始
     */
    String VIDEOSESSION_CROWD_WARMUPACTIVITY = "/videosession/CrowdWarmUpActivity";
    /**
     * 众筹K影回声
     */
    String VIDEOSESSION_CROWD_ECHOACTIVITY = "/videosession/CrowdEchoActivity";
    /**
     * 众筹K影现场
     */
    String VIDEOSESSION_CROWD_LIVEACTIVITY = "/videosession/CrowdLiveActivity";
    /**
     * 众筹 K影回放
     */
    String VIDEOSESSION_CROWD_LIVEAFTERACTIVITY = "/videosession/CrowdLiveAfterActivity";
    /**
     * 众筹 K影现场未上映
     */
    String VIDEOSESSION_CROWD_LIVEBEFOREACTIVITY = "/videosession/LiveBeforeActivity";
    /**
     * 众筹  K影回放未上映
     */
    String VIDEOSESSION_CROWD_REPEATBEFOREACTIVITY = "/videosession/CrowdRepeatBeforeActivity";
    /**
     * 众筹  K影回声已上映
     */
    String VIDEOSESSION_CROWD_CROWDREPEATAFTERACTIVITY = "/videosession/CrowdRepeatAfterActivity";
    /**
     * 众筹 观影庆功宴已上映
     */
    String VIDEOSESSION_CROWD_CELEBRATEACTIVITY = "/videosession/CrowdCelebrateActivity";
    /**
     * 众筹 影城邀请函模版
     */
    String VIDEOSESSION_INVITATIONTEMPLATEACTIVITY = "/videosession/InvitationTemplateActivity";
    /**
     * 众筹摇一摇未上映
     */
    String VIDEOSESSION_CROWDFUNINGLIST = "/videosession/CrowdfundingListActivity";
    /**
     * 众筹摇一摇未上映 专属页面
     */
    String VIDEOSESSION_CROWDFUNINGDETIAL = "/videosession/CrowdfundingDetialActivity";
    /**
     * 众筹摇一摇已上映 评论和回复
     */
    String VIDEOSESSION_CROWDFUNINGCOMMENT = "/videosession/CrowdCommentActivity";


    /***KOL***/
    /**
     * 历史现场列表
     */
    String VIDEOSESSION_FILM_EXPERT_LIST = "/videosession/FilmExpertListActivity";
    /**
     * 创建自己拼图
     */
    String VIDEOSESSION_CREATE_COMBINE = "/videosession/CreateCombinePhotoActivity";
    /**
     * The names of this and the next constant do not follow their class names. For example,
     * MOVIE_TAKE_PHOTO holds the CreateInMovieSelectModelActivity path, so go by the value.
     */
    String VIDEOSESSION_TAKE_PHOTO_FIRST = "/videosession/MovieTakePhotoFirstActivity";
    String VIDEOSESSION_MOVIE_TAKE_PHOTO = "/videosession/CreateInMovieSelectModelActivity";
    /**
     * kol 首播现场
     */
    String VIDEOSESSION_KOL_LIVEACTIVITY = "/videosession/KolLiveActivity";
    /**
     * kol 首播回声
     */
    String VIDEOSESSION_KOL_ECHOACTIVITY = "/videosession/KolEchoActivity";

    /**
     * This path is also in the "videosession" group even though its name carries no VIDEOSESSION
     * prefix.
     */
    String IN_MOVIE_TAKE_PHOTO = "/videosession/InMovieTakePhotoActivity";
}
