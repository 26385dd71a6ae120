/*
 * Static handlers that the JavaScript bridge calls with the calling WebView, the page's JSON
 * payload and a callback to answer it. Each handler checks its input and then does one of three
 * things. It answers at once through X5JsCallback.invokeJsCallback with a status string such as
 * HY_SUCCESS or HY_PARAM_ERR. It opens a native screen through Nav, ARouter or PayUtil. Or it
 * posts a HybridEvent on the default EventBus carrying the raw payload, the WebView's identity
 * hash and often the callback's sid, leaving any later reply to the event's subscriber. The only
 * shared state is the static firstTime, which isCanClick uses to throttle openNativePage.
 */
package cn.melvono.mingzhi.motv.hybrid;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.bean.ShareInfo;
import cn.melvono.mingzhi.motv.listener.LoginCallback;
import cn.melvono.mingzhi.motv.mvp.ui.activity.WebActivity;
import cn.melvono.mingzhi.motv.pay.PayUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SystemUtils;
import com.obvano.jsbridge.core.X5JsCallback;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.core.HybridEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.zoomimage.GPreviewBuilder;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.mvp.ui.activity.CustomPictureActivity;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.videohall.player.widget.PlayerRequestCotroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * UI相关--具体方法
 */
public class SCHYUIInterface {

    //上一次被接受的点击时间，间隔不超过500ms的点击不作处理。
    public static long firstTime = 0;

    /**
     * 如果在两次点击的时间小于500ms的话,都判定为快速点击
     */
    public static boolean isCanClick(long mtime) {
        boolean flag = false;
        //快速点击，500ms以后才能发生正常点击事件。
        if (mtime - firstTime > 500) {
            flag = true;
            firstTime = mtime;
        }
        return flag;
    }

    /**
     * Parses the payload into ShareInfo only to check that shareData is present, and answers
     * HY_FAILED if it is missing. On success it posts the original JSON text rather than the
     * parsed object. It does not answer the callback itself; the sid travels with the event.
     */
    public static void openShareWindow(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        ShareInfo shareInfo = new Gson().fromJson(data.toString(), ShareInfo.class);
        if (shareInfo == null || shareInfo.shareData == null) {
            X5JsCallback.invokeJsCallback(callback, null, "HY_FAILED");
            return;
        }
        // System.identityHashCode(webView) identifies this WebView instance, so a subscriber can
        // tell which page raised the event.
        HybridEvent event = new HybridEvent(HybridEvent.OPEN_SHARE_WINDOW, data.toString(), System.identityHashCode(webView), callback.getSid());
        EventBus.getDefault().post(event);
    }


    /**
     * 跳转指定url地址，在新标签页打开
     */
    public static void openNewWebView(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        // getValue uses optString, which gives an empty string for a missing key, so the isEmpty
        // check treats an absent urlString and an empty one alike.
        String urlString = getValue(data, "urlString");
        if (!TextUtils.isEmpty(urlString)) {
            Nav.geToWEB(webView.getContext(), "", urlString, "", false, null);
            // Success is reported as soon as navigation is started, not when the new page has
            // loaded.
            X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }
    }

    /**
     * webview 设置标题
     */
    public static void setWebViewTitle(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        // The event carries no sid, so nothing can answer later; success is reported right after
        // posting whether or not a subscriber acts on it.
        HybridEvent event = new HybridEvent(HybridEvent.SET_WEBVIEW_TITLE, data.toString(), System.identityHashCode(webView));
        EventBus.getDefault().post(event);
        X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
    }

    /**
     * 登录页面
     */
    public static void showLoginPage(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        // Every value other than "0" counts as refresh-on-login, including a missing key, which
        // reads as an empty string. So "" or "1" reloads the page and "0" does not.
        String refreshWhenLogin = getValue(data, "refreshWhenLogin");
        if (webView.getContext() instanceof WebActivity) {
            // The login listener is set on the app manager's current activity, not on the
            // WebView's own context; the instanceof test only decides whether a listener is set at
            // all.
            WebActivity webActivity =
                    (WebActivity) ArmsUtils.obtainAppComponentFromContext(webView.getContext()).appManager().getCurrentActivity();
            if (webActivity != null) {
                webActivity.setOnLoginStatusCallBack(new LoginCallback() {
                    @Override
                    public void success() {
                        if (!"0".equals(refreshWhenLogin)) {
                            webView.reload();
                            LogUtils.d("#####", "js 刷新 mWebview");
                        }
                        // The page gets the stored user with its token copied in, so the page
                        // receives the token as part of the user object.
                        UserInfoBean user = LoginUtil.getUser();
                        user.setuToken(LoginUtil.getUserToken());
                        X5JsCallback.invokeJsCallback(callback, user, "HY_SUCCESS");
                        LogUtils.d("#####", "js 调用--登录成功");
                    }

                    @Override
                    public void cancel() {
                        X5JsCallback.invokeJsCallback(callback, null, "HY_CLOSED");
                    }

                    @Override
                    public void error() {
                        X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
                    }
                });
            }
        }
        // If a user is already logged in, the page is answered HY_SUCCESS at once with no user
        // data and no login screen is opened.
        if (LoginUtil.haveUser()) {
            X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
        } else {
            if (CommentUtils.isOpenPhoneAuth(webView.getContext())) {
                // The phone-auth route also gets the callback's sid; both login routes pass the
                // same fromWhere value of 2.
                ARouter.getInstance().build("/passport/PhoneAuthActivity")
                        .withInt("fromWhere", 2)
                        .withString("sid", callback.getSid())
                        .navigation(webView.getContext());
            } else {
                Nav.toLogin(webView.getContext(), 2);
            }
        }
    }

    /**
     * 关闭当前webview页面
     */
    public static void closeWebView(WebView webView, JSONObject data, X5JsCallback callback) {
        // A host that is not an AppCompatActivity makes this return silently, with no reply to the
        // page.
        if (webView == null || data == null || callback == null
                || !(webView.getContext() instanceof AppCompatActivity)) {
            return;
        }
        ((AppCompatActivity) webView.getContext()).finish();
        // finish() only requests that the activity close, so the reply is still sent after it.
        X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
    }

    /**
     * 用于片单/电影热评（埋点）
     */
    public static void filmCommentService(WebView webView, JSONObject data, X5JsCallback callback) {
        // webView is not checked here; for a null webView, System.identityHashCode gives 0 as the
        // event's WebView key.
        if (data == null || callback == null) {
            return;
        }
        EventBus.getDefault().post(new HybridEvent(HybridEvent.FILM_COMMENT_SERVICE, data.toString(), System.identityHashCode(webView), callback.getSid()));
    }

    /**
     * open native page
     */
    public static void openNativePage(WebView webView, JSONObject data, X5JsCallback callback) {
        //狂点间隔
        if (!isCanClick(System.currentTimeMillis())) {
            // A throttled call returns with no reply at all. Because the throttle runs before the
            // null and parameter checks, even an invalid call that passes it starts a new 500 ms
            // window.
            return;
        }
        if (webView == null || data == null || callback == null) {
            return;
        }
        String urlString = getValue(data, "schemeURL");
        // optInt gives 0 when backHome is absent, so the default is a plain route jump. A value of
        // 1 goes through Nav.toMainWithFLag. Any other value, such as 2, neither navigates nor
        // replies.
        int backHome = data.optInt("backHome");
        if (!TextUtils.isEmpty(urlString)) {
            if (backHome == 0) {
                SystemUtils.jumpRoute(webView.getContext(), urlString);
                X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
            } else if (backHome == 1) {
                Nav.toMainWithFLag(webView.getContext(), urlString);
                X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
            }
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }

    }

    /**
     * set share info
     */
    public static void setShareInfo(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        // Like the title setter, this has no sid and answers success right after posting.
        EventBus.getDefault().post(new HybridEvent(HybridEvent.SET_WEBVIEW_SHARE_INFO, data.toString(), System.identityHashCode(webView)));
        X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
    }

    /**
     * 打开选座页面
     */
    public static void openBuyWindow(WebView webView, JSONObject data, X5JsCallback callback) {
        // webView is not checked; with a null webView the event key is 0.
        if (data == null || callback == null) {
            return;
        }
        String roomType = data.optString("screenType");
        String spuId = data.optString("spuId");
        String skuId = data.optString("skuId");
        String roomId = data.optString("roomId");
        String guideType = data.optString("guideType");
        String crowdId = data.optString("crowdId");
        // screenType "1", "3" and "4" go straight to the pay screen through ARouter without a
        // context and without a reply. A missing screenType reads as "" and takes the event path
        // below, which still requires a non-empty spuId.
        if ("1".equals(roomType) || "3".equals(roomType) || "4".equals(roomType)) {
            ARouter.getInstance().build("/pay/PayActivity").withString("sid", callback.getSid())
                    .withString("spuId", spuId).withString("skuId", skuId).withString("roomType", roomType)
                    .withString("roomId", roomId).withString("guideType", guideType).withString("source", "WebViewActitity")
                    .withString("crowdId", crowdId).navigation();
        } else {
            if (!TextUtils.isEmpty(spuId)) {
                HybridEvent hybridEvent = new HybridEvent(HybridEvent.OPEN_BUY_WINDOW,
                        data.toString(),
                        System.identityHashCode(webView),
                        callback.getSid());
                EventBus.getDefault().post(hybridEvent);
            } else {
                X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
            }
        }

    }

    /**
     * None of the three native pay handlers answers the callback; they only pass string fields
     * read with optString, where a missing key becomes "". This one also needs the host to be an
     * AppCompatActivity because of the cast.
     */
    public static void webOpenNativePay(WebView webView, JSONObject data, X5JsCallback callback) {
        if (data == null || callback == null) {
            return;
        }
        String skuId = data.optString("skuId");
        String buyNumber = data.optString("buyNumber");
        String payType = data.optString("payType");
        String orderId = data.optString("orderId");
        PayUtil.openNativePay((AppCompatActivity) webView.getContext(), skuId, buyNumber, payType, orderId);
    }


    public static void webOpenNativeReward(WebView webView, JSONObject data, X5JsCallback callback) {
        if (data == null || callback == null) {
            return;
        }
        String ticketNo = data.optString("ticketNo");
        String rewardFee = data.optString("rewardFee");
        PayUtil.openNativeReward(webView.getContext(), ticketNo, rewardFee);
    }

    public static void webOpenNativePayPack(WebView webView, JSONObject data, X5JsCallback callback) {
        if (data == null || callback == null) {
            return;
        }
        // activityId is read as a number and turned into text, so a missing or non-numeric value
        // becomes "0".
        String activityId = String.valueOf(data.optInt("activityId"));
        String skuIds = data.optString("skuIds");
        String packFee = data.optString("packFee");
        String openId = data.optString("openId");
        PayUtil.openNativePayPack(webView.getContext(), activityId, skuIds, packFee, openId);
    }


    /**
     * Webview 关闭自己跳转原生页面
     */
    public static void closedWebToNativeView(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        String urlString = getValue(data, "schemeURL");
        if (!TextUtils.isEmpty(urlString)) {
            ((AppCompatActivity) webView.getContext()).finish();
            SystemUtils.jumpRoute(webView.getContext(), urlString);
            X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }
    }

    /**
     * 打开影片播放器
     */
    public static void openMoviePlayer(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        String ticketNo = getValue(data, "ticketNo");
        getValue(data, "spuId");
        if (!TextUtils.isEmpty(ticketNo)) {
            // The player is started only from an AppCompatActivity host; any other host gets
            // HY_PARAM_ERR even when ticketNo is present.
            if (webView.getContext() instanceof AppCompatActivity) {
                Activity rootActivity = (Activity) webView.getContext();
                new PlayerRequestCotroller(rootActivity, ticketNo, null).start();
                X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
            } else {
                X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
            }
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }
    }

    /**
     * 红包兑换链接请求
     */
    public static void openCouponExchangeWindow(WebView webView, JSONObject data, X5JsCallback callback) {
        if (data == null || callback == null) {
            return;
        }
        // The payload is parsed with Gson only to check couponId; the event carries the original
        // JSON text.
        CouponBean couponBean = new Gson().fromJson(data.toString(), CouponBean.class);
        if (couponBean == null) {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
            return;
        }
        if (!TextUtils.isEmpty(couponBean.getCouponId())) {
            HybridEvent hybridEvent = new HybridEvent(HybridEvent.OPEN_COUPON_EXCHANGE_WINDOW,
                    data.toString(),
                    System.identityHashCode(webView),
                    callback.getSid());
            EventBus.getDefault().post(hybridEvent);
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }
    }

    /**
     * 红包兑换跳转影片
     */
    public static void openCouponFilmListPage(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        String couponId = getValue(data, "couponId");
        if (!TextUtils.isEmpty(couponId)) {
            // On success nothing answers the page here; the opened screen receives the sid and
            // this WebView's identity hash as a decimal string, so a reply can be tied back to
            // this page.
            ARouter.getInstance().build("/ticket/AvailableCouponFilmsActivity")
                    .withString("couponId", couponId)
                    .withString("sid", callback.getSid())
                    .withString("couponFlag", "WebActivity")
                    .withString("sourceIdentityHashCode", String.valueOf(System.identityHashCode(webView)))
                    .navigation(webView.getContext());
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }
    }

    public static void openCouponExchangeSuccWindow(WebView webView, JSONObject data, X5JsCallback callback) {
        if (data == null || callback == null) {
            return;
        }
        String content = getValue(data, "content");
        String ticketNo = getValue(data, "ticketNo");

        // Both content and ticketNo must be non-empty; if either one is missing, the page gets
        // HY_PARAM_ERR.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(ticketNo)) {
            HybridEvent hybridEvent = new HybridEvent(HybridEvent.OPEN_COUPON_EXCHANGE_SUCC_WINDOW,
                    data.toString(),
                    System.identityHashCode(webView),
                    callback.getSid());
            EventBus.getDefault().post(hybridEvent);
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }
    }

    /**
     * 唤醒app好友
     */
    public static void wakeUpAppFriends(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        String friendId = getValue(data, "friendId");
        if (!TextUtils.isEmpty(friendId)) {
            // The event is posted only when the host is an AppCompatActivity; otherwise the page
            // gets HY_PARAM_ERR even with a valid friendId.
            if (webView.getContext() instanceof AppCompatActivity) {
                HybridEvent hybridEvent = new HybridEvent(HybridEvent.WAKEUP_APP_FRIENDS,
                        data.toString(),
                        System.identityHashCode(webView),
                        callback.getSid());
                EventBus.getDefault().post(hybridEvent);
            } else {
                X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
            }
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }
    }

    /**
     * 上拉举报面板，未处理，直接返回 HY_NO_HANDLER
     */
    public static void pullUpReportingPanel(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        // Every call with complete arguments is answered HY_NO_HANDLER, so the page can tell the
        // feature apart from a bad call.
        X5JsCallback.invokeJsCallback(callback, null, "HY_NO_HANDLER");
    }

    /**
     * 未处理，直接返回 HY_NO_HANDLER
     */
    public static void pickUpChat(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        X5JsCallback.invokeJsCallback(callback, null, "HY_NO_HANDLER");

    }

    /**
     * 未处理，直接返回 HY_NO_HANDLER
     */
    public static void pullUpAboutSee(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        X5JsCallback.invokeJsCallback(callback, null, "HY_NO_HANDLER");
    }

    /**
     * 用户头像的名片详情
     */
    public static void showUserInfoCard(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        String userId = getValue(data, "userId");
        if (!TextUtils.isEmpty(userId)) {
            // Same checks as wakeUpAppFriends: a non-empty userId and an AppCompatActivity host
            // are both required before the event is posted.
            if (webView.getContext() instanceof AppCompatActivity) {
                HybridEvent hybridEvent = new HybridEvent(HybridEvent.SHOW_USER_INFO_CARD,
                        data.toString(),
                        System.identityHashCode(webView),
                        callback.getSid());
                EventBus.getDefault().post(hybridEvent);
            } else {
                X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
            }
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }
    }

    /**
     * 获取剪切板数据
     */
    public static void getShearPlate(WebView webView, JSONObject data, X5JsCallback callback) {
        // Only webView is checked here; data is not used and callback is passed on as given.
        if (webView == null) {
            return;
        }
        // Any failure while reading the clipboard is answered HY_FAILED. This includes having no
        // clip, or a first item with no text, where getText() returns null and toString() throws.
        // Only the first clip item is read, through the application context.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            String shearPlateContent = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("shearPlateContent", shearPlateContent);
            X5JsCallback.invokeJsCallback(callback, dataMap, "HY_SUCCESS");
        } catch (Exception e) {
            e.printStackTrace();
            X5JsCallback.invokeJsCallback(callback, null, "HY_FAILED");
        }
    }

    /**
     * 第三方账号绑定
     */
    public static void thirdAccountBind(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        // Posting failures are only printed; the page gets no reply from here either way.
        try {
            HybridEvent event = new HybridEvent(HybridEvent.THIRD_AUTHORIZATION,
                    data.toString(),
                    System.identityHashCode(webView),
                    callback.getSid());
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取值
     */
    private static String getValue(JSONObject object, String key) {
        // optString returns an empty string for a missing key, which is what lets every caller use
        // TextUtils.isEmpty as its "not supplied" test.
        return object.optString(key);
    }


    /**
     * H5请求本地方法
     */
    public static void h5RequestNative(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        try {
            // Like thirdAccountBind, this forwards the whole payload with the sid and never
            // answers the page directly.
            HybridEvent event = new HybridEvent(HybridEvent.H5_REQUEST_NATIVE,
                    data.toString(),
                    System.identityHashCode(webView),
                    callback.getSid());
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开原生图片浏览器
     */
    public static void openStagePhotoBrowser(WebView webView, JSONObject data, X5JsCallback callback) {
        if (webView == null || data == null || callback == null) {
            return;
        }
        String title = getValue(data, "title");
        // photoArr is read as text and parsed as a JSON array. If the page sends a real JSON
        // array, optString gives its JSON text, so both forms parse the same way.
        String photoArr = getValue(data, "photoArr");

        Gson gson = new Gson();
        JsonArray array = new JsonParser().parse(photoArr).getAsJsonArray();
        List<VideoDetailBean.VideoSonBean> imageList = new ArrayList<>();
        for (JsonElement jsonElement : array) {
            // Each array element is turned into a String path with Gson and wrapped in its own
            // VideoSonBean.
            String imgPath = gson.fromJson(jsonElement, String.class);
            VideoDetailBean.VideoSonBean imageBean = new VideoDetailBean.VideoSonBean();
            imageBean.imgPath = imgPath;
            imageList.add(imageBean);
            int iWidth = SystemUtils.getDisplayWidth(MyApplication.getInstance().getApplicationContext()) / 2;
            int iHeight = SystemUtils.getDisplayHeight(MyApplication.getInstance().getApplicationContext()) / 2;
            Rect bounds = new Rect();
            // Each image gets a zero-area rect at the centre of the display; on a 1080x1920 screen
            // that is (540, 960, 540, 960).
            bounds.set(iWidth, iHeight, iWidth, iHeight);
            imageBean.mBounds = bounds;
        }

        // photoIndex is text and is converted with Integer.parseInt for setCurrentIndex, so "2"
        // selects the entry at index 2 of imageList.
        String photoIndex = getValue(data, "photoIndex");
        // An empty photo array opens nothing and answers HY_PARAM_ERR.
        if (imageList.size() > 0) {
            GPreviewBuilder.from((AppCompatActivity) webView.getContext())
                    .to(CustomPictureActivity.class)
                    .setData(imageList)
                    .setCurrentIndex(Integer.parseInt(photoIndex))
                    .setSingleFling(false)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .setExtraData("title", title)
                    .setExtraData("fromH5","fromH5")
                    .start();
            X5JsCallback.invokeJsCallback(callback, null, "HY_SUCCESS");
        } else {
            X5JsCallback.invokeJsCallback(callback, null, "HY_PARAM_ERR");
        }
    }


    /**
     * 用于海报详情评论埋点
     */
    public static void posterDetailCommentService(WebView webView, JSONObject data, X5JsCallback callback) {
        // Same handling as filmCommentService: webView is unchecked, and the event carries the sid
        // with no direct reply.
        if (data == null || callback == null) {
            return;
        }
        EventBus.getDefault().post(new HybridEvent(HybridEvent.POSTER_DETAIL_COMMENT_SERVICE, data.toString(), System.identityHashCode(webView), callback.getSid()));
    }

}
