/*
 * Declares the HTTP endpoints that the video-session module calls for rooms, seats and
 * microphones, comment circles, messages, friends and tickets, as a Retrofit service interface.
 * Each method returns an RxJava Observable whose payload is a BaseDataBean, typed with the bean
 * that the caller expects. GET methods put their parameters in the query string through @QueryMap.
 * POST methods are form-url-encoded and put their parameters in the body through @FieldMap.
 * Callers build these maps themselves, so the parameter names the server needs must be supplied by
 * the caller.
 */
package com.pribenix.videosession.api;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.FilmOpeningListBean;
import com.jess.arms.bean.RoomPlayBean;
import com.jess.arms.bean.ScImMessage;
import com.jess.arms.bean.SessionUserBean;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.player2.bean.ScoreBean;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.videosession.bean.AppointInfoBean;
import com.pribenix.videosession.bean.AvailableTicketNumBean;
import com.pribenix.videosession.bean.BrandListResult;
import com.pribenix.videosession.bean.ChangeFaceDetailModelBean;
import com.pribenix.videosession.bean.CheckTicketBean;
import com.pribenix.videosession.bean.CircleFanBean;
import com.pribenix.videosession.bean.CommentRemindResult;
import com.pribenix.videosession.bean.CommentReplyBean;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.bean.CrowdByCouponResult;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.bean.CrowdComment;
import com.pribenix.videosession.bean.CrowdCommentListResult;
import com.pribenix.videosession.bean.CrowdCommentReply;
import com.pribenix.videosession.bean.CrowdCommentReplyListResult;
import com.pribenix.videosession.bean.CrowdDetialInfo;
import com.pribenix.videosession.bean.CrowdListResult;
import com.pribenix.videosession.bean.ExistRoomBean;
import com.pribenix.videosession.bean.ExpertProductionListBean;
import com.pribenix.videosession.bean.FilmExpertListBean;
import com.pribenix.videosession.bean.FriendApplyResult;
import com.pribenix.videosession.bean.FriendListBean;
import com.pribenix.videosession.bean.FriendsApplyBean;
import com.pribenix.videosession.bean.GiveCodeBean;
import com.pribenix.videosession.bean.ImRegisterBean;
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.bean.InviteResult;
import com.pribenix.videosession.bean.LikeBean;
import com.pribenix.videosession.bean.LivePicAndText;
import com.pribenix.videosession.bean.MessagePrivate;
import com.pribenix.videosession.bean.MessagePrivateResult;
import com.pribenix.videosession.bean.MoiveFanListBean;
import com.pribenix.videosession.bean.MyTopicResult;
import com.pribenix.videosession.bean.MyVideoResult;
import com.pribenix.videosession.bean.NearbyListBean;
import com.pribenix.videosession.bean.NewChatContentBean;
import com.pribenix.videosession.bean.NewFanListItemBean;
import com.pribenix.videosession.bean.NewRoomFriendBean;
import com.pribenix.videosession.bean.NewRoomHistoryFatherBean;
import com.pribenix.videosession.bean.NotificationListBean;
import com.pribenix.videosession.bean.PersonalInfoBean;
import com.pribenix.videosession.bean.PostListBean;
import com.pribenix.videosession.bean.PosterDetailBean;
import com.pribenix.videosession.bean.PrivateLetterBean;
import com.pribenix.videosession.bean.PrivateNewRoomIdList;
import com.pribenix.videosession.bean.PrivateRoomFilmDetailBean;
import com.pribenix.videosession.bean.PrivateRoomInfoBean;
import com.pribenix.videosession.bean.PrivateRoomUserListBean;
import com.pribenix.videosession.bean.PublishInMovieCommentBean;
import com.pribenix.videosession.bean.RoomBaseDataBean;
import com.pribenix.videosession.bean.RoomCreateBean;
import com.pribenix.videosession.bean.RoomHistoryJoinResult;
import com.pribenix.videosession.bean.RoomIdResult;
import com.pribenix.videosession.bean.RoomInfo;
import com.pribenix.videosession.bean.RoomInfo1V1;
import com.pribenix.videosession.bean.RoomPrivateList;
import com.pribenix.videosession.bean.RoomStatusBean;
import com.pribenix.videosession.bean.RoomUserlistAll;
import com.pribenix.videosession.bean.ShareDataResult;
import com.pribenix.videosession.bean.StarAndOwnListBean;
import com.pribenix.videosession.bean.StarCharItemBean;
import com.pribenix.videosession.bean.TakePhotoPicBean;
import com.pribenix.videosession.bean.TakePhotoTips;
import com.pribenix.videosession.bean.TopicDetailBean;
import com.pribenix.videosession.bean.TopicHomeBean;
import com.pribenix.videosession.bean.TopicHomeDrawBean;
import com.pribenix.videosession.bean.TopicListBean;
import com.pribenix.videosession.bean.TotalUnreadResult;
import com.pribenix.videosession.bean.TycoonListBean;
import com.pribenix.videosession.bean.UnreadMsgNumBean;
import com.pribenix.videosession.bean.UserVResult;
import com.pribenix.videosession.bean.VideoTemplateListBean;
import com.pribenix.videosession.bean.ViewingUserListBean;
import com.pribenix.videosession.bean.newfan.ItemFanListBean;
import com.pribenix.videosession.bean.newfan.NewHomeFanBean;
import com.pribenix.videosession.im.model.EchoMessage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Several paths are declared more than once with different result types, so the same response is
 * parsed into whichever bean the chosen method names. For example, /activity/room/getRoomPlayInfo
 * yields RoomPlayBean or RoomInfo, and /comment/getMyLike yields UserVResult,
 * VideoTemplateListBean or PostListBean. The two H5 methods take the whole path from the caller
 * with encoded=true, so its slashes and escapes are inserted as given, and they add the caller's
 * headers. Paths written without a leading slash, such as "activity/getUserInfo", resolve against
 * the base URL's path, while the others resolve from the host root.
 */
public interface Api {
    //获取大厅房间基础数据
    @GET("/activity/room/getBaseData")
    Observable<BaseDataBean<RoomBaseDataBean>> roomBaseData(@QueryMap Map<String, String> params);

    //H5 POST请求转发
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseDataBean> postH5Request(@HeaderMap Map<String, String> headers, @Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    //H5 GET请求转发
    @GET("{url}")
    Observable<BaseDataBean> getH5Request(@HeaderMap Map<String, String> headers, @Path(value = "url", encoded = true) String url, @QueryMap Map<String, String> params);

    //创建小房间
    @FormUrlEncoded
    @POST("/activity/room/createHallRoom")
    Observable<BaseDataBean<RoomIdResult>> createHallRoom(@FieldMap Map<String, String> params);

    //创建小房间（新）
    @FormUrlEncoded
    @POST("/activity/room/createHallRoom")
    Observable<BaseDataBean<RoomCreateBean>> roomCreate(@FieldMap Map<String, String> params);

    //获取房间数据
    @GET("/activity/room/getRoomPlayInfo")
    Observable<BaseDataBean<RoomPlayBean>> getRoomPlayInfo(@QueryMap Map<String, String> params);

    //获取房间数据
    @GET("/activity/room/getRoomPlayInfo")
    Observable<BaseDataBean<RoomInfo>> getRoomInfo(@QueryMap Map<String, String> params);

    //获取房间状态
    @GET("/activity/room/getRoomStatus")
    Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(@QueryMap Map<String, String> params);

    //获取房间用户列表
    @GET("/activity/selectRoomUserList")
    Observable<BaseDataBean<FriendListBean>> selectRoomUserList(@QueryMap Map<String, String> params);

    //获取电影列表
    @GET("/activity/room/getFilmList")
    Observable<BaseDataBean<RoomBaseDataBean>> getFilmList(@QueryMap Map<String, String> params);

    //获取房间内观看用户列表
    @GET("/activity/getRoomViewingUserList")
    Observable<BaseDataBean<RoomUserlistAll>> getRoomUserlist(@QueryMap Map<String, String> params);

    //获取观看用户列表
    @GET("/activity/getViewingUserList")
    Observable<BaseDataBean<ViewingUserListBean>> viewingUserList(@QueryMap Map<String, String> params);

    //直播ICON热词推荐
    @GET("/activity/wordsInfo")
    Observable<BaseDataBean> hotowrdsList(@QueryMap Map<String, String> params);

    //申请连麦
    @FormUrlEncoded
    @POST("/activity/applySpeak")
    Observable<BaseDataBean> applyMicroPhone(@FieldMap Map<String, String> params);

    //同意连麦申请
    @FormUrlEncoded
    @POST("/activity/agreeSpeak")
    Observable<BaseDataBean> agreeApplyMicroPhone(@FieldMap Map<String, String> params);

    //直播IM注册
    @FormUrlEncoded
    @POST("/activity/studio/register")
    Observable<BaseDataBean<ImRegisterBean>> imRegister(@FieldMap Map<String, String> params);

    //关闭连麦
    @FormUrlEncoded
    @POST("/activity/closeSpeak")
    Observable<BaseDataBean> coloseMicroPhone(@FieldMap Map<String, String> params);

    //直播倒计时
    @FormUrlEncoded
    @POST("/activity/studio/countDown")
    Observable<BaseDataBean> countDown(@FieldMap Map<String, String> params);

    //关闭香槟
    @FormUrlEncoded
    @POST("/activity/studio/closeChampagne")
    Observable<BaseDataBean> closeChampagne(@FieldMap Map<String, String> params);

    //播放提醒
    @FormUrlEncoded
    @POST("/activity/room/playRemind")
    Observable<BaseDataBean> roomPlayRemind(@FieldMap Map<String, String> params);

    //直播获取用户类型（是否为大v）
    @GET("/activity/getCastInfoList")
    Observable<BaseDataBean<List<SessionUserBean>>> castInfoList(@QueryMap Map<String, String> params);

    //获取房间主创列表
    @GET("/activity/getRoomCastList")
    Observable<BaseDataBean<List<SessionUserBean>>> getRoomCastList(@QueryMap Map<String, String> params);

    //进入房间
    @FormUrlEncoded
    @POST("/activity/room/access")
    Observable<BaseDataBean<RoomAccess>> roomAccess(@FieldMap Map<String, String> params);

    //获取房间IM历史消息记录
    @GET("/activity/room/getChatContent")
    Observable<BaseDataBean<List<EchoMessage>>> getRoomChatContent(@QueryMap Map<String, String> params);

    //获取房间大咖及房主列表
    @GET("/activity/getRoomStarAndOwnList")
    Observable<BaseDataBean<StarAndOwnListBean>> getStarAndOwnList(@QueryMap Map<String, String> params);

    //获取房间IM大咖互动记录
    @GET("/activity/room/getStarChatContent")
    Observable<BaseDataBean<List<StarCharItemBean>>> getStarChatContent(@QueryMap Map<String, String> params);

    //获取房间IM大咖互动记录
    @GET("/activity/room/getStarChatContent")
    Observable<BaseDataBean<List<ScImMessage>>> getStarChatList(@QueryMap Map<String, String> params);

    //获取房间直播图文显示
    @GET("/activity/room/getLiveContent")
    Observable<BaseDataBean<List<LivePicAndText>>> getLivePicAndText(@QueryMap Map<String, String> params);

    //上报横屏播放
    @FormUrlEncoded
    @POST("/activity/room/reportFansHorPlay")
    Observable<BaseDataBean> reportFansHorPlay(@FieldMap Map<String, String> params);

    //获取预约房间信息
    @GET("/activity/room/getAppointRoomInfo")
    Observable<BaseDataBean<AppointInfoBean>> roomAppointInfo(@QueryMap Map<String, String> params);

    //申请上下麦
    @FormUrlEncoded
    @POST("/activity/room/applySeat")
    Observable<BaseDataBean> applySeat(@FieldMap Map<String, String> params);

    //同意上下麦申请
    @FormUrlEncoded
    @POST("/activity/room/aggreApply")
    Observable<BaseDataBean> roomAgreeApply(@FieldMap Map<String, String> params);

    //拒绝上下麦申请
    @FormUrlEncoded
    @POST("/activity/room/rejectApply")
    Observable<BaseDataBean> roomRejectApply(@FieldMap Map<String, String> params);

    //邀请上下麦
    @FormUrlEncoded
    @POST("/activity/room/inviteSeat")
    Observable<BaseDataBean> inviteSeat(@FieldMap Map<String, String> params);

    //获取房间申请列表
    @GET("/activity/room/getApplyList")
    Observable<BaseDataBean<List<SessionUserBean>>> roomApplyList(@QueryMap Map<String, String> params);

    // 开启禁言、关闭禁言
    @FormUrlEncoded
    @POST("/activity/room/updateForbidStatus")
    Observable<BaseDataBean> forbiddenUser(@FieldMap Map<String, String> params);

    //踢出房间
    @FormUrlEncoded
    @POST("/activity/room/kickRoom")
    Observable<BaseDataBean> roomKick(@FieldMap Map<String, String> params);

    //从投屏退出房间
    @FormUrlEncoded
    @POST("/activity/room/exitRoomFromScreen")
    Observable<BaseDataBean> roomFromScreenExit(@FieldMap Map<String, String> params);

    //直播操作状态变更
    @FormUrlEncoded
    @POST("/activity/room/updatePlayStatus")
    Observable<BaseDataBean> liveOperation(@FieldMap Map<String, String> params);

    //解散小房间
    @FormUrlEncoded
    @POST("/activity/room/dismiss")
    Observable<BaseDataBean> roomDismiss(@FieldMap Map<String, String> params);

    //上报连接记录
    @FormUrlEncoded
    @POST("/activity/room/connectRecord")
    Observable<BaseDataBean> reportStatus(@FieldMap Map<String, String> params);

    //退出房间
    @FormUrlEncoded
    @POST("/activity/exitRoom")
    Observable<BaseDataBean> roomExit(@FieldMap Map<String, String> params);

    //修改小房间邀请信息
    @FormUrlEncoded
    @POST("/activity/room/updateAppointRoomInfo")
    Observable<BaseDataBean> roomModifyInfo(@FieldMap Map<String, String> params);

    //删除小房间
    @FormUrlEncoded
    @POST("/activity/room/delete")
    Observable<BaseDataBean> roomDelete(@FieldMap Map<String, String> params);

    //删除小房间
    @FormUrlEncoded
    @POST("/activity/room/delete")
    Observable<BaseDataBean> delete(@FieldMap Map<String, String> params);

    //发送预约失效消息
    @FormUrlEncoded
    @POST("/activity/room/sendInvalidAppointMsg")
    Observable<BaseDataBean> timeOutReject(@FieldMap Map<String, String> params);

    //邀请
    @FormUrlEncoded
    @POST("/activity/room/sendInvite")
    Observable<BaseDataBean<InviteResult>> sendInvite(@FieldMap Map<String, String> params);

    //获取房间分享数据
    @GET("/activity/room/getShareData")
    Observable<BaseDataBean<ShareDataResult>> getShareData(@QueryMap Map<String, String> params);

    //1v1房间基础数据
    @GET("/activity/room/getWarmUpInfo")
    Observable<BaseDataBean<RoomInfo1V1>> roomInfo1V1(@QueryMap Map<String, String> params);

    //首映房间在线用户
    @GET("/activity/getOnlineNum")
    Observable<BaseDataBean<RoomInfo1V1>> getOnlineNum(@QueryMap Map<String, String> params);

    //上报视频大厅 记录视频大厅中用户播放的视频
    @FormUrlEncoded
    @POST("/activity/room/reportViewHallVideo")
    Observable<BaseDataBean> reportHallVideo(@FieldMap Map<String, String> params);

    //上报换座位
    @FormUrlEncoded
    @POST("/activity/room/reportChangePlace")
    Observable<BaseDataBean> reportChangePlace(@FieldMap Map<String, String> params);

    //检查可以创建房间
    @FormUrlEncoded
    @POST("/activity/room/checkCreateNewPack")
    Observable<BaseDataBean<ExistRoomBean>> checkCreateAuth(@FieldMap Map<String, String> params);

    //获取首映房间信息
    @GET("/activity/getActivityInfo")
    Observable<BaseDataBean<ScoreBean>> getActivityInfo(@QueryMap Map<String, String> params);

    //获取首映分享信息
    @GET("/activity/room/getShareInfo")
    Observable<BaseDataBean<ShareInfoBean>> getPremiereShareInfo(@QueryMap Map<String, String> params);

    //查询用户是否有未退出的房间
    @GET("/activity/room/getExistMostRoom")
    Observable<BaseDataBean<ExistRoomBean>> getExistMultiRoom(@QueryMap Map<String, String> params);

    //获取邀约列表
    @GET("/fans/packroom/getInviteUserList")
    Observable<BaseDataBean<FriendListBean>> getFriendInviteList(@QueryMap Map<String, String> params);

    //获取好友列表
    @GET("/fans/addressBook/getFriendList")
    Observable<BaseDataBean<FriendListBean>> getFriendList(@QueryMap Map<String, String> params);

    //分享电影获取积分
    @FormUrlEncoded
    @POST("/points/data/input")
    Observable<BaseDataBean> shareFilmGetPoint(@FieldMap Map<String, String> params);

    //获取模板列表
    @GET("/comment/topic/getTemplateList")
    Observable<BaseDataBean<List<InMovieModelBean>>> selectModelList(@QueryMap Map<String, String> params);

    //获取模板详情
    @GET("/comment/topic/getTemplateDetail")
    Observable<BaseDataBean<InMovieModelBean>> selectModelDetail(@QueryMap Map<String, String> params);

    //发表评论
    @FormUrlEncoded
    @POST("/comment/topic/addTopicComment")
    Observable<BaseDataBean<PublishInMovieCommentBean>> publishComment(@FieldMap Map<String, String> params);

    //发表观点评论
    @FormUrlEncoded
    @POST("/comment/topic/addTopicComment")
    Observable<BaseDataBean> addTopicComment(@FieldMap Map<String, String> params);

    //我的页面

    //获取用户信息
    @GET("activity/getUserInfo")
    Observable<BaseDataBean<PersonalInfoBean>> getPersonalInfo(@QueryMap Map<String, String> params);

    //观点分享模板
    @GET("/comment/topic/getAllTemplateScene")
    Observable<BaseDataBean<VideoTemplateListBean>> getTopicTemplateList(@QueryMap Map<String, String> params);

    //观点详情
    @GET("/comment/topic/topicDetail")
    Observable<BaseDataBean<TopicDetailBean>> getTopicDetail(@QueryMap Map<String, String> params);

    //评论
    @GET("/comment/topic/commentList")
    Observable<BaseDataBean<TopicHomeDrawBean>> getTopicHomePostList(@QueryMap Map<String, String> params);

    //详情里评论
    @GET("/comment/topic/getTopicComments")
    Observable<BaseDataBean<PostListBean>> getTopicPostList(@QueryMap Map<String, String> params);

    //帖子评论列表
    @GET("/comment/topic/getCommentList")
    Observable<BaseDataBean<CrowdCommentListResult>> getPosterCommentList(@QueryMap Map<String, String> params);

    //帖子详情
    @GET("/comment/topic/topicCommentDetail")
    Observable<BaseDataBean<PosterDetailBean>> getPosterDetail(@QueryMap Map<String, String> params);

    //观点分享二维码
    @GET("/comment/topic/getShareData")
    Observable<BaseDataBean<ShareInfoBean>> getTopicShareInfo(@QueryMap Map<String, String> params);

    //用户获取自己的视频集合
    @GET("/comment/topic/getMyVideos")
    Observable<BaseDataBean<MyVideoResult>> getCircleMyVideoList(@QueryMap Map<String, String> params);

    //用户获取自己关注的圈子
    @GET("/comment/topic/getMyFollow")
    Observable<BaseDataBean<MyTopicResult>> getCircleMyTopicList(@QueryMap Map<String, String> params);

    //用户获取自己的留言
    @GET("/comment/topic/getMyTopicComment")
    Observable<BaseDataBean<PostListBean>> getCircleMyPost(@QueryMap Map<String, String> params);

    //我的点赞
    @GET("/comment/getMyLike")
    Observable<BaseDataBean<UserVResult>> getCircleLikeUserV(@QueryMap Map<String, String> params);

    //我的点赞
    @GET("/comment/getMyLike")
    Observable<BaseDataBean<VideoTemplateListBean>> getCircleLikeScene(@QueryMap Map<String, String> params);

    //我的点赞
    @GET("/comment/getMyLike")
    Observable<BaseDataBean<PostListBean>> getCircleLike(@QueryMap Map<String, String> params);

    //获取使用的图片列表
    @GET("/comment/topic/getUseImageList")
    Observable<BaseDataBean<TakePhotoPicBean>> getPicUseList(@QueryMap Map<String, String> params);

    //取消点赞
    @FormUrlEncoded
    @POST("/comment/unLike")
    Observable<BaseDataBean> delLikeUserV(@FieldMap Map<String, String> params);

    //获取首映换脸模板
    @GET("/activity/getTemplate")
    Observable<BaseDataBean<ChangeFaceDetailModelBean>> getPremiereFaceTemplate(@QueryMap Map<String, String> params);

    //创建换脸任务
    @GET("/comment/createMagicFaceTask")
    Observable<BaseDataBean<CreateMovieTaskBean>> magicFaceServer(@QueryMap Map<String, String> params);

    //查询换脸任务
    @GET("/comment/queryMagicFaceTask")
    Observable<BaseDataBean<CreateMovieTaskBean>> getUploadMagicState(@QueryMap Map<String, String> params);

    //验证码传给后台处理
    @FormUrlEncoded
    @POST("/Secret/getAfsResult")
    Observable<BaseDataBean> getAfsResult(@FieldMap Map<String, String> params);

    //观点我的粉丝
    @GET("/comment/topic/getMyFans")
    Observable<BaseDataBean<CircleFanBean>> getMyFans(@QueryMap Map<String, String> params);

    //删除圈子视频
    @FormUrlEncoded
    @POST("/comment/topic/delTemplateVideo")
    Observable<BaseDataBean> delCircleMyVideo(@FieldMap Map<String, String> params);

    //删除观点发布的图片
    @FormUrlEncoded
    @POST("/comment/topic/delPhoto")
    Observable<BaseDataBean> delPhoto(@FieldMap Map<String, String> params);

    //删除用户的圈子主题
    @FormUrlEncoded
    @POST("/comment/topic/delTopicComment")
    Observable<BaseDataBean> postDelete(@FieldMap Map<String, String> params);

    //隐私提示
    @GET("/comment/getPrivacyTips")
    Observable<BaseDataBean<TakePhotoTips>> getPrivacyTips(@QueryMap Map<String, String> params);


    //观点列表
    @GET("/comment/topic/index")
    Observable<BaseDataBean<TopicHomeBean>> getTopicHome(@QueryMap Map<String, String> params);

    //日常讨论
    @GET("/comment/topic/getFilmTheoryTopicList")
    Observable<BaseDataBean<TopicListBean>> getSpeakTopicList(@QueryMap Map<String, String> params);

    //沉浸式入戏
    @GET("/comment/topic/getLimmersiveTopicList")
    Observable<BaseDataBean<TopicListBean>> getImmersiveTopicList(@QueryMap Map<String, String> params);

    //三方解读
    @GET("/comment/topic/getLightShadowInterpretTopicList")
    Observable<BaseDataBean<TopicListBean>> getInterpretationTopicList(@QueryMap Map<String, String> params);

    //关注圈子
    @FormUrlEncoded
    @POST("/comment/topic/followTopic")
    Observable<BaseDataBean> topicFollow(@FieldMap Map<String, String> params);

    //取关圈子
    @FormUrlEncoded
    @POST("/comment/topic/unFollowTopic")
    Observable<BaseDataBean> topicUnFollow(@FieldMap Map<String, String> params);

    //发心跳包
    @FormUrlEncoded
    @POST("/fans/status/heartbeat")
    Observable<BaseDataBean> heartBeat(@FieldMap Map<String, String> params);

    //修改小房间的信息
    @FormUrlEncoded
    @POST("/activity/room/updatePackInfo")
    Observable<BaseDataBean<ExistRoomBean>> updatePrivateRoomInfo(@FieldMap Map<String, String> params);

    //聊天

    //总的未读数目
    @GET("/message/getTotalUnReadCount")
    Observable<BaseDataBean<TotalUnreadResult>> getTotalUnread(@QueryMap Map<String, String> params);

    //未读消息数目
    @GET("/message/getUnreadMsgCount")
    Observable<BaseDataBean<UnreadMsgNumBean>> getUnreadMsgNum(@QueryMap Map<String, String> params);

    //评论提醒列表
    @GET("/comment/getComments")
    Observable<BaseDataBean<CommentRemindResult>> getCommentRemindList(@QueryMap Map<String, String> params);

    //收到的点赞
    @GET("/comment/getLikeComments")
    Observable<BaseDataBean<CommentReplyBean>> getComplimentList(@QueryMap Map<String, String> params);

    //发出的评论
    @GET("/comment/getMyComments")
    Observable<BaseDataBean<CommentReplyBean>> getSendComments(@QueryMap Map<String, String> params);

    //收到的评论
    @GET("/comment/getReceivedComments")
    Observable<BaseDataBean<CommentReplyBean>> getReplyComments(@QueryMap Map<String, String> params);

    //私聊列表
    @GET("/message/chatList")
    Observable<BaseDataBean<PrivateLetterBean>> getChatList(@QueryMap Map<String, String> params);

    //投诉
    @FormUrlEncoded
    @POST("/report/reportUser")
    Observable<BaseDataBean> reportComment(@FieldMap Map<String, String> params);

    //举报用户
    @FormUrlEncoded
    @POST("/report/reportUser")
    Observable<BaseDataBean> reportUser(@FieldMap Map<String, String> params);

    //举报场景
    @FormUrlEncoded
    @POST("/report/reportScene")
    Observable<BaseDataBean> reportScene(@FieldMap Map<String, String> params);

    //重置消息未读数目
    @FormUrlEncoded
    @POST("/message/markAllUnRead")
    Observable<BaseDataBean> clearUnread(@FieldMap Map<String, String> params);

    //单条消息设为已读
    @FormUrlEncoded
    @POST("/message/setMsgRead")
    Observable<BaseDataBean> msgReadSingle(@FieldMap Map<String, String> params);

    //删除私聊
    @FormUrlEncoded
    @POST("/message/delChat")
    Observable<BaseDataBean> delChat(@FieldMap Map<String, String> params);

    //全部消息设为已读
    @FormUrlEncoded
    @POST("/message/setAllMsgRead")
    Observable<BaseDataBean> msgRead(@FieldMap Map<String, String> params);

    //好友申请列表
    @GET("/ucenter/friends/friendList")
    Observable<BaseDataBean<FriendApplyResult>> getFriendApplyList(@QueryMap Map<String, String> params);

    //同意添加好友
    @FormUrlEncoded
    @POST("/ucenter/friends/addFriends")
    Observable<BaseDataBean> agreeAddFriend(@FieldMap Map<String, String> params);

    //拉黑
    @FormUrlEncoded
    @POST("/ucenter/friends/pullBlack")
    Observable<BaseDataBean> pullFriendBlack(@FieldMap Map<String, String> params);

    //设置备注
    @FormUrlEncoded
    @POST("/ucenter/friends/setRemark")
    Observable<BaseDataBean> setFriendRemark(@FieldMap Map<String, String> params);

    //申请已读
    @FormUrlEncoded
    @POST("/ucenter/friends/applyRead")
    Observable<BaseDataBean> applyRead(@FieldMap Map<String, String> params);

    //申请好友
    @FormUrlEncoded
    @POST("/ucenter/friends/apply")
    Observable<BaseDataBean> friendApply(@FieldMap Map<String, String> params);

    //通讯录申请好友
    @FormUrlEncoded
    @POST("/ucenter/book/applyFriends")
    Observable<BaseDataBean<FriendsApplyBean>> boolApplyFriend(@FieldMap Map<String, String> params);

    //获取用户信息
    @GET("/ucenter/friends/getUserInfo")
    Observable<BaseDataBean<SessionUserBean>> getUserInfo(@QueryMap Map<String, String> params);

    //获取好友信息
    @GET("/ucenter/friends/getFriendInfo")
    Observable<BaseDataBean<SessionUserBean>> getFriendInfo(@QueryMap Map<String, String> params);

    //查询ticket和优惠卷状态
    @GET("/ticket/getTicketNumBySpu")
    Observable<BaseDataBean<AvailableTicketNumBean>> getAvailableTicketNum(@QueryMap Map<String, String> params);

    //购票查询校验接口
    @FormUrlEncoded
    @POST("/ticket/room/checkTicket")
    Observable<BaseDataBean<CheckTicketBean>> checkTicket(@FieldMap Map<String, String> params);


    //发送私聊消息
    @FormUrlEncoded
    @POST("/message/sendMessage")
    Observable<BaseDataBean<MessagePrivate>> sendMessagePrivate(@FieldMap Map<String, String> params);

    //未读聊天数目
    @GET("/message/selectNewChatContentNum")
    Observable<BaseDataBean<NewChatContentBean>> getNewChat(@QueryMap Map<String, String> params);

    //私聊内容列表
    @GET("/message/chatContentList")
    Observable<BaseDataBean<MessagePrivateResult>> chatContentList(@QueryMap Map<String, String> params);

    //通知列表
    @GET("/message/getMsg")
    Observable<BaseDataBean<NotificationListBean>> getNotificationList(@QueryMap Map<String, String> params);

    //发送消息到app
    @FormUrlEncoded
    @POST("/message/sendMessage")
    Observable<BaseDataBean> multiWatchSendMessage(@FieldMap Map<String, String> params);

    //获取用户信息
    @GET("personal/user/getInfo")
    Observable<BaseDataBean<UserInfoBean>> getPersonalUserInfo(@QueryMap Map<String, String> params);

    //创建首映换脸任务
    @FormUrlEncoded
    @POST("/activity/createMagicFaceTask")
    Observable<BaseDataBean<CreateMovieTaskBean>> createPremiereMagicFaceTask(@FieldMap Map<String, String> params);

    //获取任务数据
    @GET("/activity/queryMagicFaceTask")
    Observable<BaseDataBean<CreateMovieTaskBean>> queryPremiereMagicFaceTask(@QueryMap Map<String, String> params);

    //获取影厅列表
    @GET("/activity/room/getFilmHallList")
    Observable<BaseDataBean<BrandListResult>> getHallList(@QueryMap Map<String, String> params);

    //圈子点赞
    @FormUrlEncoded
    @POST("/comment/like")
    Observable<BaseDataBean<LikeBean>> communityCommentLike(@FieldMap Map<String, String> params);

    //获取电影详情简介
    @GET("/index/v2/getFilmDetail")
    Observable<BaseDataBean<PrivateRoomFilmDetailBean>> getFilmDeteialIntro(@QueryMap Map<String, String> params);

    //圈子取消点赞
    @FormUrlEncoded
    @POST("/comment/unLike")
    Observable<BaseDataBean<LikeBean>> communityCommentUnLike(@FieldMap Map<String, String> params);

    //获取电影粉首页数据
    @GET("/comment/community/index")
    Observable<BaseDataBean<NewHomeFanBean>> getFanHomeData(@QueryMap Map<String, String> params);

    //获取电影粉首页推荐
    @GET("/comment/community/recommand")
    Observable<BaseDataBean<ItemFanListBean>> getRecommendData(@QueryMap Map<String,String> params);

    //获取最近包场用户列表
    @GET("/fans/user/getLatelyPackUserList")
    Observable<BaseDataBean<NewRoomHistoryFatherBean>> getLatelyPackUserList();

    //获取电影粉广场列表
    @GET("/fans/packroom/square")
    Observable<BaseDataBean<NewFanListItemBean>> squareList(@QueryMap Map<String,String> params);

    //获取用户信息
    @GET("/fans/user/getUserInfo")
    Observable<BaseDataBean<SessionUserBean>> getUserInfoSession(@QueryMap Map<String,String> params);

    //查询社区用户是否能参加
    @GET("/fans/special/canJoin")
    Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(@QueryMap Map<String,String> params);

    //我的开场房间列表
    @GET("/activity/room/getMyRoomList")
    Observable<BaseDataBean<FilmOpeningListBean>> getFilmOpeningList(@QueryMap Map<String,String> params);

    //观影专家
    @GET("/comment/community/masterList")
    Observable<BaseDataBean<FilmExpertListBean>> getExpertList(@QueryMap Map<String,String> params);

    //用户的观点列表
    @GET("/comment/topic/getCommentsByUserId")
    Observable<BaseDataBean<ExpertProductionListBean>> getExpertProductionList(@QueryMap Map<String,String> params);

    //直播广场大咖列表
    @GET("/fans/square/getSquareStarList")
    Observable<BaseDataBean<TycoonListBean>> getStarList(@QueryMap Map<String,String> params);

    //直播广场电影
    @GET("/fans/square/v1/getSquareShotList")
    Observable<BaseDataBean<TycoonListBean>> getShotList(@QueryMap Map<String,String> params);

    //直播广场
    @GET("/fans/square/v1/getSquareList")
    Observable<BaseDataBean<MoiveFanListBean>> getSquareList(@QueryMap Map<String,String> params);

    //我的房间列表
    @GET("/activity/room/getPackRoomList")
    Observable<BaseDataBean<PrivateNewRoomIdList>> getPrivateRoomlist(@QueryMap Map<String, String> params);

    //获取本场房间列表
    @GET("/activity/room/getNoShowRoomList")
    Observable<BaseDataBean<RoomPrivateList>> getNoShowRoomList(@QueryMap Map<String, String> params);

    //获取下场房间列表
    @GET("/activity/room/getPackCardList")
    Observable<BaseDataBean<RoomPrivateList>> getNewRoomList(@QueryMap Map<String, String> params);

    //获取包场房间信息
    @GET("/activity/room/getPackRoomInfo")
    Observable<BaseDataBean<PrivateRoomInfoBean>> getPrivateRoomInfo(@QueryMap Map<String, String> params);

    //获取包场房间用户列表
    @GET("/activity/getPackRoomUserList")
    Observable<BaseDataBean<PrivateRoomUserListBean>> getPrivateRoomUserList(@QueryMap Map<String, String> params);

    //我创建的包场房间记录
    @GET("/fans/packroom/getUserPackRoomList")
    Observable<BaseDataBean<RoomHistoryJoinResult>> getRoomHistoryCreatedByMe(@QueryMap Map<String, String> params);

    //我加入的包场房间记录
    @GET("/fans/packroom/geJointPackRoomList")
    Observable<BaseDataBean<RoomHistoryJoinResult>> getRoomHistoryJoin(@QueryMap Map<String, String> params);

    //查询通讯录
    @GET("/fans/addressBook/getFansUserFriendList")
    Observable<BaseDataBean<NewRoomFriendBean>> getFansUserFriendList(@QueryMap Map<String, String> params);

    //上报用户状态
    @FormUrlEncoded
    @POST("/fans/status/reportUserStatus")
    Observable<BaseDataBean> userStatus(@FieldMap Map<String, String> params);

    //通过券获取场次
    @GET("/fans/special/getShotsByCoupon")
    Observable<BaseDataBean<CrowdByCouponResult>> getCrowdByCoupon(@QueryMap Map<String, String> params);

    //获取用户群信息
    @GET("/fans/crowd/getUserCrowdInfo")
    Observable<BaseDataBean<CrowdDetialInfo>> getCrowdInfo(@QueryMap Map<String, String> params);

    //评论列表
    @GET("/comment/getCrowdCommentList")
    Observable<BaseDataBean<CrowdCommentListResult>> getCommentList(@QueryMap Map<String, String> params);

    //获取用户群列表
    @GET("/fans/crowd/getUserCrowdList")
    Observable<BaseDataBean<CrowdListResult>> getCrowdList(@QueryMap Map<String, String> params);

    //评论点赞
    @FormUrlEncoded
    @POST("/comment/like")
    Observable<BaseDataBean> commentLike(@FieldMap Map<String, String> params);

    //取消评论点赞
    @FormUrlEncoded
    @POST("/comment/unLike")
    Observable<BaseDataBean> commentUnLike(@FieldMap Map<String, String> params);

    //评论回复点赞回执
    @FormUrlEncoded
    @POST("/comment/receiptLike")
    Observable<BaseDataBean> commentReceiptLike(@FieldMap Map<String, String> params);

    //评论已读回执
    @FormUrlEncoded
    @POST("/comment/receiptRead")
    Observable<BaseDataBean> receiptRead(@FieldMap Map<String, String> params);

    //私聊回执
    @FormUrlEncoded
    @POST("/message/receipt")
    Observable<BaseDataBean> chatReceipt(@FieldMap Map<String, String> params);

    //评论列表
    @GET("/comment/getCrowdCommentList")
    Observable<BaseDataBean<CrowdCommentListResult>> getCrowdCommentList(@QueryMap Map<String, String> params);

    //评论详情
    @GET("/comment/detail")
    Observable<BaseDataBean<CrowdCommentReplyListResult>> getCrowdCommentDetial(@QueryMap Map<String, String> params);

    //评论
    @FormUrlEncoded
    @POST("/comment/add")
    Observable<BaseDataBean<CrowdComment>> commentAdd(@FieldMap Map<String, String> params);

    //评论回复
    @FormUrlEncoded
    @POST("/comment/reply")
    Observable<BaseDataBean<CrowdCommentReply>> commentReply(@FieldMap Map<String, String> params);

    //删除评论
    @FormUrlEncoded
    @POST("/comment/delete")
    Observable<BaseDataBean> commentDelete(@FieldMap Map<String, String> params);

    //附近的人列表
    @GET("/fans/near/getNearList")
    Observable<BaseDataBean<NearbyListBean>> getNearbyList(@QueryMap Map<String, String> params);

    //生成赠票码
    @FormUrlEncoded
    @POST("/ticket/createGiveCode")
    Observable<BaseDataBean<GiveCodeBean>> createGiveCode(@FieldMap Map<String, String> params);

}
