/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: account, config, red-dot
 * messages, VR binding, payment, coupons, tickets, friends, points, comments and group-room calls.
 * Retrofit turns it into a working client at runtime, and every method returns an Observable of
 * the BaseDataBean envelope wrapping that endpoint's payload type. All but one method take a
 * single Map<String, String>. GET methods put its entries in the query string, and POST methods
 * send them as a form-encoded body. The interface holds no state and fixes no call order, so
 * sequences such as creating an order and then confirming and verifying payment are left to
 * callers.
 */
package cn.melvono.mingzhi.motv.net;

import cn.melvono.mingzhi.motv.bean.AcceptTicketBean;
import cn.melvono.mingzhi.motv.bean.AcceptTicketRecordBean;
import cn.melvono.mingzhi.motv.bean.AliPayOrderInfoBean;
import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.bean.AvailableCouponNum;
import cn.melvono.mingzhi.motv.bean.CashRuleBean;
import cn.melvono.mingzhi.motv.bean.CashWithdrawalBean;
import cn.melvono.mingzhi.motv.bean.CommentResult;
import cn.melvono.mingzhi.motv.bean.CommonHallBean;
import cn.melvono.mingzhi.motv.bean.CouponBudgetBean;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.bean.CrowdBean;
import cn.melvono.mingzhi.motv.bean.DirectPayBean;
import cn.melvono.mingzhi.motv.bean.DrawerListBean;
import cn.melvono.mingzhi.motv.bean.FindFriendListBean;
import cn.melvono.mingzhi.motv.bean.FriendsApplyBean;
import cn.melvono.mingzhi.motv.bean.GiveCodeBean;
import cn.melvono.mingzhi.motv.bean.GiveTicketDetailBean;
import cn.melvono.mingzhi.motv.bean.MobileMirInfoBean;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.bean.OhterCouponBean;
import cn.melvono.mingzhi.motv.bean.OrderCreateBean;
import cn.melvono.mingzhi.motv.bean.OrderListBean;
import cn.melvono.mingzhi.motv.bean.PayModeBean;
import cn.melvono.mingzhi.motv.bean.PayVerifyBean;
import cn.melvono.mingzhi.motv.bean.PersonalCenterBean;
import cn.melvono.mingzhi.motv.bean.PersonalMessage;
import cn.melvono.mingzhi.motv.bean.PointsRecordBean;
import cn.melvono.mingzhi.motv.bean.PointsUserAccountInfoBean;
import cn.melvono.mingzhi.motv.bean.PopLayerConfigBean;
import cn.melvono.mingzhi.motv.bean.PremiereCommentLikeBean;
import cn.melvono.mingzhi.motv.bean.PremiereCommentStarDetailBean;
import cn.melvono.mingzhi.motv.bean.ReadPointBean;
import cn.melvono.mingzhi.motv.bean.SplashAdBean;
import cn.melvono.mingzhi.motv.bean.TalkBackBean;
import cn.melvono.mingzhi.motv.bean.TicketFolderBean;
import cn.melvono.mingzhi.motv.bean.TicketFolderDetailBean;
import cn.melvono.mingzhi.motv.bean.TicketShowingBean;
import cn.melvono.mingzhi.motv.bean.UserFriendBean;
import cn.melvono.mingzhi.motv.bean.VRDeviceBean;
import cn.melvono.mingzhi.motv.bean.VideoListBean;
import cn.melvono.mingzhi.motv.bean.WXPayOrderInfoBean;
import cn.melvono.mingzhi.motv.bean.WechatAuthInfoBean;
import cn.melvono.mingzhi.motv.bean.WechatAuthInfoUserinfoBean;
import cn.melvono.mingzhi.motv.mvp.model.ThirdAccountListBean;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.ConfigBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.bean.VersionBean;
import com.pribenix.baseui.view.widget.webview.H5CacheConfigBean;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.share.bean.ShareInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create builds the implementation as a proxy. Each call returns a fresh request for that
 * endpoint. Paths that start with a slash resolve against the host root of the base URL. Paths
 * without one are appended to the base URL's own path. Returning Observable only works if the
 * Retrofit instance has an RxJava call adapter registered.
 */
public interface Api {

    @GET("/app/config")
    Observable<BaseDataBean<ConfigBean>> config(@QueryMap Map<String, String> map);

    /**
     * Works like config and hits the same /app prefix, but the payload is parsed as VersionBean.
     * Any version or platform parameters the server needs must be put in the map by the caller,
     * because nothing is added here.
     */
    @GET("/app/version")
    Observable<BaseDataBean<VersionBean>> checkVersion(@QueryMap Map<String, String> map);

    /**
     * The payload is a list, so one response can carry several red-dot entries. This read pairs
     * with setReadPoint and setReadInfo, which change the same red-dot state. The V2 suffix is
     * part of the path, so it must match the server route exactly.
     */
    @GET("/message/redpoint/redPoint/V2")
    Observable<BaseDataBean<List<ReadPointBean>>> getReadPoint(@QueryMap Map<String, String> map);

    /**
     * This call changes read state but is sent as a GET, so its parameters travel in the URL
     * rather than in a body. The raw BaseDataBean gives callers no typed payload, only the
     * envelope.
     */
    @GET("/message/redpoint/setRead/V2")
    Observable<BaseDataBean> setReadPoint(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/message/redpoint/setReadInfo")
    Observable<BaseDataBean> setReadInfo(@FieldMap Map<String, String> map);

    @Deprecated
    @FormUrlEncoded
    @POST("v3/ClientFilm/getGroupInfo")
    Observable<BaseDataBean<List<TicketShowingBean>>> getFilmSubjectList(@FieldMap Map<String, String> map);

    /**
     * 获取启动页广告
     */
    @GET("/index/getStarPage")
    Observable<BaseDataBean<SplashAdBean>> getSplashImageUrl(@QueryMap Map<String, String> map);

    /**
     * 获取首页抽屉视频
     */
    @GET("/index/getDrawerVideo")
    Observable<BaseDataBean<MobileMirInfoBean>> getMoibleMirInfo(@QueryMap Map<String, String> map);

    /**
     * 获取首页电影列表
     */
    @GET("/index/filmList")
    Observable<BaseDataBean<DrawerListBean>> getDrawerList(@QueryMap Map<String, String> map);

    /**
     * 上报设备信息
     */
    @POST("/ad/aso/reportDeviceInfo")
    Observable<BaseDataBean> adAsoReportDeviceInfo();

    /**
     * 查询个人中心数据
     */
    @GET("personal/navigation/v1/getList")
    Observable<BaseDataBean<PersonalCenterBean>> getPersonalCenterData(@QueryMap Map<String, String> map);

    /**
     * 查询个人中心用户信息
     */
    @GET("personal/user/getInfo")
    Observable<BaseDataBean<UserInfoBean>> getPersonalUserInfo(@QueryMap Map<String, String> map);

    /**
     * 绑定VR设备
     */
    @FormUrlEncoded
    @POST("/vr/connection")
    Observable<BaseDataBean> bindVRDevice(@FieldMap Map<String, String> map);

    /**
     * 获取VR广告
     */
    @GET("/vr/advertise")
    Observable<BaseDataBean<VRDeviceBean>> getVRAdvertise(@QueryMap Map<String, String> map);

    /**
     * 查询我已绑定vr
     */
    @GET("/vr/myDevice")
    Observable<BaseDataBean<VRDeviceBean>> queryMyVRDevice(@QueryMap Map<String, String> map);

    /**
     * 解除vr绑定
     */
    @FormUrlEncoded
    @POST("/user/setTokenExp")
    Observable<BaseDataBean<VRDeviceBean>> relieveVRDevice(@FieldMap Map<String, String> map);


    /**
     * 解除第三方账号绑定
     **/

    @FormUrlEncoded
    @POST("/user/releaseAuthBinding")
    Observable<BaseDataBean> thirdAccountUnbind(@FieldMap Map<String, String> map);

    /**
     * This is a read, the current third-party binding list, even though it uses POST with form
     * fields. Its payload type, ThirdAccountListBean, is imported from the mvp.model package
     * rather than from the bean package used by the other calls. It sits between
     * thirdAccountUnbind and thirdAccountBind, so callers can query the binding state before or
     * after changing it.
     */
    @FormUrlEncoded
    @POST("/user/getAuthListByUserId")
    Observable<BaseDataBean<ThirdAccountListBean>> thirdAccountBindStatus(@FieldMap Map<String, String> map);


    /**
     * Binds a third-party account using whatever token fields the caller puts in the form. The
     * matching unbind call posts to /user/releaseAuthBinding. Both return an untyped envelope, so
     * success can only be read from BaseDataBean's own fields.
     */
    @FormUrlEncoded
    @POST("/user/bindingByToken")
    Observable<BaseDataBean> thirdAccountBind(@FieldMap Map<String, String> map);

    /**
     * 上传cid
     */
    @FormUrlEncoded
    @POST("/user/setUserCid")
    Observable<BaseDataBean> uploadCid(@FieldMap Map<String, String> map);

    /**
     * Sends identity data as form fields to /user/identity and returns no typed payload. The
     * response cannot carry structured data back to the caller, so anything needed afterwards must
     * be fetched with another call, such as getUserInfo.
     */
    @FormUrlEncoded
    @POST("/user/identity")
    Observable<BaseDataBean> userIdentity(@FieldMap Map<String, String> map);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("/app/issue")
    Observable<BaseDataBean> feedBack(@FieldMap Map<String, String> map);

    /**
     * 查询弹层配置
     */
    @GET("/app/popplayer")
    Observable<BaseDataBean<PopLayerConfigBean>> getPoplayerConfig(@QueryMap Map<String, String> map);

    /**
     * 查询H5预加载配置
     */
    @GET("/preload/scapp")
    Observable<BaseDataBean<H5CacheConfigBean>> getWebView(@QueryMap Map<String, String> map);

    /**
     * 查询系统开关
     */
    @GET("/app/systemSwitch")
    Observable<BaseDataBean> getServiceCode(@QueryMap Map<String, String> map);

    /**
     * 查询SKU信息
     */
    @GET("/sku/getSkuH")
    Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(@QueryMap Map<String, String> map);

    /**
     * 获取支付方式
     */
    @GET("/pay/payment/get")
    Observable<BaseDataBean<PayModeBean>> getPayMode(@QueryMap Map<String, String> map);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("/order/flow/flowAdd")
    Observable<BaseDataBean<OrderCreateBean>> createOrder(@FieldMap Map<String, String> map);

    /***
     * 微信支付配置
     */
    @GET("/pay/wxpay/confirm")
    Observable<BaseDataBean<WXPayOrderInfoBean>> getWechatPayInfo(@QueryMap Map<String, String> map);

    /***
     * 校验支付是否成功
     */
    @GET("/pay/wxpay/notify")
    Observable<BaseDataBean<PayVerifyBean>> verifyPayWechat(@QueryMap Map<String, String> map);

    /***
     * alipay支付配置
     */
    @GET("/pay/alipay/payOrderInfo")
    Observable<BaseDataBean<AliPayOrderInfoBean>> getAliPayInfo(@QueryMap Map<String, String> map);

    /***
     * 校验支付是否成功
     */
    @FormUrlEncoded
    @POST("/pay/alipay/verifyPayment")
    Observable<BaseDataBean<PayVerifyBean>> verifyPayAli(@FieldMap Map<String, String> map);

    /**
     * 查询订单列表
     */
    @GET("/order/flow/flowList")
    Observable<BaseDataBean<OrderListBean>> getOrderList(@QueryMap Map<String, String> map);

    /***
     * 获取已购买视频SKU列表
     */
    @FormUrlEncoded
    @POST("/goods/getGoodsBoughtList")
    Observable<BaseDataBean<List<VideoListBean>>> getVideoListSku(@FieldMap Map<String, String> map);

    /***
     * 更新密码
     */
    @FormUrlEncoded
    @POST("user/updatePassWord")
    Observable<BaseDataBean<LoginDataBean>> backPwd(@FieldMap Map<String, String> map);


    /***
     * 获取卡券列表
     */
    @GET("/coupon/list")
    Observable<BaseDataBean<CouponListBean>> getCardRollList(@QueryMap Map<String, String> map);

    /***
     * 获取卡券数量
     */
    @GET("/coupon/list/count")
    Observable<BaseDataBean<AvailableCouponNum>> getAvailableCouponNum(@QueryMap Map<String, String> map);

    /***
     * 获取卡券可用影片列表
     */
    @GET("/coupon/couponFilm/spuList")
    Observable<BaseDataBean<AvailableCouponBean>> getAvailableCouponBeanList(@QueryMap Map<String, String> map);

    /***
     * 获取卡券可购买影片SKU
     */
    @GET("/coupon/couponFilm/skuList")
    Observable<BaseDataBean<SkuInfoBean>> getAvailableFilmSku(@QueryMap Map<String, String> map);

    /**
     * 查询本地通讯录用户
     */
    @GET("/fans/addressBook/getBookUserFriendList")
    Observable<BaseDataBean<UserFriendBean>> getBookUserFriendList(@QueryMap Map<String, String> map);

    /**
     * 查询用户信息
     */
    @GET("/user/userInfo")
    Observable<BaseDataBean<UserInfoBean>> getUserInfo(@QueryMap Map<String, String> map);

    /**
     * 生成赠送码
     */
    @FormUrlEncoded
    @POST("/ticket/createGiveCode")
    Observable<BaseDataBean<GiveCodeBean>> createGiveCode(@FieldMap Map<String, String> map);

    /**
     * 到院券详情
     */
    @GET("/ticket/getFilmsPlanDetail")
    Observable<BaseDataBean<GiveTicketDetailBean>> giveTicketDetail(@QueryMap Map<String, String> map);

    /**
     * 添加好友申请
     */
    @FormUrlEncoded
    @POST("/ucenter/friends/apply")
    Observable<BaseDataBean<FriendsApplyBean>> friendApply(@FieldMap Map<String, String> map);

    /**
     * 同意或者拒绝添加好友接口
     */
    @FormUrlEncoded
    @POST("/ucenter/friends/addFriends")
    Observable<BaseDataBean> agreeAddFriend(@FieldMap Map<String, String> map);

    /**
     * 拉黑和释放好友接口
     */
    @FormUrlEncoded
    @POST("/ucenter/friends/pullBlack")
    Observable<BaseDataBean> pullFriendBlack(@FieldMap Map<String, String> map);

    /**
     * 搜索好友
     */
    @GET("/ucenter/friends/searchUserFriend")
    Observable<BaseDataBean<FindFriendListBean>> getSearchList(@QueryMap Map<String, String> map);

    /***
     * 查询影片可用卡券
     */
    @GET("/coupon/film/list")
    Observable<BaseDataBean<CouponListBean>> getCouponByFilm(@QueryMap Map<String, String> map);

    /***
     * 听障模式配置
     */
    @GET("/index/v2/disability/getIndexInfo")
    Observable<BaseDataBean<TalkBackBean>> getIndexInfo(@QueryMap Map<String, String> map);

    /** 获取分享信息 */
    @GET("/ucenter/friends/getShareData")
    Observable<BaseDataBean<ShareInfoBean>> getShareInfo(@QueryMap Map<String, String> map);

    /**
     * 消息设置已读
     */
    @FormUrlEncoded
    @POST("/message/setMsgRead")
    Observable<BaseDataBean> msgReadSingle(@FieldMap Map<String, String> map);

    /**
     * 消息删除
     */
    @FormUrlEncoded
    @POST("/message/delMsg")
    Observable<BaseDataBean> deleteMsg(@FieldMap Map<String, String> map);

    /**
     * 直接支付
     */
    @FormUrlEncoded
    @POST("/pay/directPay")
    Observable<BaseDataBean<DirectPayBean>> payDirectPay(@FieldMap Map<String, String> map);

    /**
     * 微信pack支付确认
     */
    @GET("/pay/wxpay/pack/confirm")
    Observable<BaseDataBean<WXPayOrderInfoBean>> payPackConfirm(@QueryMap Map<String, String> map);


    /**
     * 获取中奖记录
     */
    @FormUrlEncoded
    @POST("/prizeActivity/prizeRecord")
    Observable<BaseDataBean<OhterCouponBean>> getPrizeRecord(@FieldMap Map<String, String> map);

    /**
     * 保存分享标语
     */
    @FormUrlEncoded
    @POST("/points/share/saveSlogan")
    Observable<BaseDataBean> saveSlogan(@FieldMap Map<String, String> map);

    /**
     * 积分体系：获取用户积分账户信息
     */
    @FormUrlEncoded
    @POST("/points/user/accountInfo")
    Observable<BaseDataBean<PointsUserAccountInfoBean>> getPointsUserAccountInfo(@FieldMap Map<String, String> map);

    /**
     * 积分体系：查询积分使用记录
     */
    @FormUrlEncoded
    @POST("/points/record/cdpf")
    Observable<BaseDataBean<PointsRecordBean>> getRecordList(@FieldMap Map<String, String> map);

    /**
     * 上传通讯录
     */
    @FormUrlEncoded
    @POST("/ucenter/book/addUserAddress")
    Observable<BaseDataBean<UserFriendBean>> pushUserAddress(@FieldMap Map<String, String> map);

    /**
     * 卡券预算价格
     */
    @FormUrlEncoded
    @POST("/coupon/budget")
    Observable<BaseDataBean<CouponBudgetBean>> getCouponBudgetPrice(@FieldMap Map<String, String> map);

    /**
     * The request goes to /app/report, under the same /app prefix as config and feedBack, not
     * under /ticket where createGiveCode posts. What the server does with it depends only on the
     * form fields the caller supplies. The response has no typed payload.
     */
    @FormUrlEncoded
    @POST("/app/report")
    Observable<BaseDataBean> destroyGiveCode(@FieldMap Map<String, String> map);

    /**
     * 请求提现规则
     */
    @FormUrlEncoded
    @POST("/points/cash/rule")
    Observable<BaseDataBean<CashRuleBean>> getCashRuleInfo(@FieldMap Map<String, String> map);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("/points/cash/withdrawal")
    Observable<BaseDataBean<CashWithdrawalBean>> getCashWithdrawal(@FieldMap Map<String, String> map);

    /**
     * 获取微信授权信息
     */
    @FormUrlEncoded
    @POST("/points/wechat/authInfo")
    Observable<BaseDataBean<WechatAuthInfoBean>> getWeChatAuthInfo(@FieldMap Map<String, String> map);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("/points/wechat/auth")
    Observable<BaseDataBean<WechatAuthInfoUserinfoBean>> bindWeChat(@FieldMap Map<String, String> map);

    /**
     * 获取邀请码
     */
    @FormUrlEncoded
    @POST("/points/share/getInviteCode")
    Observable<BaseDataBean<MyPointBean>> getInviteCode(@FieldMap Map<String, String> map);

    /**
     * 获取主消息体
     */
    @GET("personal/navigation/getMessageInfo")
    Observable<BaseDataBean<PersonalMessage>> getMessageInfo(@QueryMap Map<String, String> map);

    /**
     * 打赏支付确认
     */
    @GET("/pay/wxpay/reward/confirm")
    Observable<BaseDataBean<WXPayOrderInfoBean>> payReward(@QueryMap Map<String, String> map);

    /**
     * 可领取到院券列表
     */
    @GET("/ticket/tickets/accept/list")
    Observable<BaseDataBean<List<AcceptTicketBean>>> acceptTicketList(@QueryMap Map<String, String> map);

    /**
     * 到院券记录
     */
    @GET("/ticket/wallet/tickets/accept")
    Observable<BaseDataBean<List<AcceptTicketRecordBean>>> acceptTicketRecordList(@QueryMap Map<String, String> map);

    /**
     * 到院券文件夹
     */
    @GET("/ticket/wallet/films")
    Observable<BaseDataBean<TicketFolderBean>> getTicketFolderList(@QueryMap Map<String, String> map);

    /**
     * 到院券文件夹详情
     */
    @GET("/ticket/getWalletFilmsDetail")
    Observable<BaseDataBean<TicketFolderDetailBean>> ticketFolderDetail(@QueryMap Map<String, String> map);

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("/comment/add")
    Observable<BaseDataBean<CommentResult>> commentAdd(@FieldMap Map<String, String> map);

    /**
     * 更新评论
     */
    @FormUrlEncoded
    @POST("/comment/update")
    Observable<BaseDataBean<CommentResult>> commentUpdata(@FieldMap Map<String, String> map);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("/comment/like")
    Observable<BaseDataBean<PremiereCommentLikeBean>> premiereCommentLike(@FieldMap Map<String, String> map);

    /**
     * 取消点赞
     */
    @FormUrlEncoded
    @POST("/comment/unLike")
    Observable<BaseDataBean<PremiereCommentLikeBean>> premiereCommentUnlike(@FieldMap Map<String, String> map);

    /**
     * 回复
     */
    @FormUrlEncoded
    @POST("/comment/reply")
    Observable<BaseDataBean<CommentResult>> commentReply(@FieldMap Map<String, String> map);


    /**
     * 查询首映主评论列表
     */
    @GET("/comment/premiere/mainCommentList")
    Observable<BaseDataBean<PremiereCommentStarDetailBean>> getPremiereCommentStarDetail(@QueryMap Map<String, String> map);

    /**
     * 群聊付费
     **/
    @FormUrlEncoded
    @POST("/activity/crowdBillPay")
    Observable<BaseDataBean<DirectPayBean>> crowdBillPay(@FieldMap Map<String, String> map);

    /**
     * A plain GET under /fans/special rather than /activity, unlike the neighbouring crowd and
     * hall calls. It returns CrowdBean, while crowdBillPay and hallPay both return DirectPayBean.
     * A caller can fetch this group info first and then pay through one of those form-posting
     * endpoints.
     */
    @GET("/fans/special/info")
    Observable<BaseDataBean<CrowdBean>> getCrowdInfo(@QueryMap Map<String, String> map);

    /**
     * 大厅支付
     **/
    @FormUrlEncoded
    @POST("/activity/crowd/hallPay")
    Observable<BaseDataBean<DirectPayBean>> hallPay(@FieldMap Map<String, String> map);

    /**
     * 查询大厅支付信息
     **/
    @GET("/activity/room/getHallPayInfo")
    Observable<BaseDataBean<CommonHallBean>> getHallPayInfo(@QueryMap Map<String, String> map);

    /**
     * 领取卡券
     **/
    @FormUrlEncoded
    @POST("/coupon/addCoupon")
    Observable<BaseDataBean> addCoupon(@FieldMap Map<String, String> map);

    /**
     * 群聊申请连麦
     **/
    @FormUrlEncoded
    @POST("/activity/room/applySeatFriend")
    Observable<BaseDataBean> applySeatFriend(@FieldMap Map<String, String> map);

    /**
     * 零元购
     **/
    @FormUrlEncoded
    @POST("/pay/account/zeroBuy")
    Observable<BaseDataBean<PayVerifyBean>> payZero(@FieldMap Map<String, String> map);
}
