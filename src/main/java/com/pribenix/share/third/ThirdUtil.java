package com.pribenix.share.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.pribenix.share.R;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.ui.ShareLoading;
import com.pribenix.share.utils.BitMapUtil;
import com.pribenix.share.utils.ImgDonwload;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 第三方登陆分享工具类，使用此工具类的页面必须统一传达所有activity的生命周期方法
 */
public class ThirdUtil implements WbShareCallback {

    /**
     * WX_ID is used both to create and to register the WeChat API, in the constructor and again in
     * wxLogin. WX_MINI_ID is the fallback mini-program userName when the share bean supplies none.
     */
    public static final String WX_ID = "YOUR_WX_APP_ID";
    public static final String WX_MINI_ID = "YOUR_WX_MINI_PROGRAM_ID";

    /**
     * Passed as the app key in the Weibo AuthInfo built in the constructor.
     */
    public static final String SINA_ID = "YOUR_SINA_APP_KEY";

    /**
     * Passed to Tencent.createInstance in getTencent.
     */
    public static final String QQ_ID = "YOUR_QQ_APP_ID";

    /**
     * Login type codes that login(int) dispatches on. They are also handed back as the type
     * argument of onLoginSuccess, so the callback can tell which platform succeeded.
     */
    public static final int LOGIN_WX = 3;

    public static final int LOGIN_QQ = 4;
    public static final int LOGIN_SINA = 5;

    /**
     * Edge length in pixels of the square thumbnails built for WeChat web, video and image shares
     * and for the Weibo fallback icon. The source is stretched to 90x90 whatever its aspect ratio.
     */
    public static final int THUMB_SIZE = 90;
    public static final String TAG = "ThirdUtil";

    public ThirdLoginCallback mLoginCallback;
    public ThirdShareCallback mShareCallback;

    /**
     * Target size for mini-program thumbnails. It is applied only when the downloaded image is
     * wider than 200 and taller than 160.
     */
    int width = 200;
    int height = 160;

    //qq
    public Tencent mTencent;
    /**
     * mIUiListener receives QQ login results and publishToQzone results, while qqShareListener
     * receives QQ and QZone share results. activityResult chooses between them by request code, so
     * each share method must store its listener here before the QQ screen returns.
     */
    public IUiListener mIUiListener;
    public IUiListener qqShareListener;
    /**
     * Context for every SDK call, resource lookup and runOnUiThread post. destroy sets it to null.
     */
    public Activity mActivity;

    //微信
    public IWXAPI mWeixinApi;

    //    微博分享
    private IWBAPI mWBAPI;

    /**
     * Shown by the share entry points and hidden through dismissDialog. Its dismissal usually
     * comes right after the SDK request is sent, not when the share result arrives.
     */
    public Dialog loadingDialog;

    /**
     * Shared by every share call: each worker thread overwrites these fields, and the later UI
     * step reads whatever they hold at that moment. bmpToByteArray recycles thumbBmp once its
     * bytes are taken.
     */
    public Bitmap shareBmp;
    public Bitmap thumbBmp;

    /**
     * Order matters: the WeChat API is registered before any send, the dialog needs the live
     * Activity, and EventBus registration comes last so that WXLoginEvent and WXShareEvent reach
     * this instance. Each instance must be matched by one destroy, because EventBus keeps a
     * reference to it until it is unregistered.
     */
    public ThirdUtil(Activity activity) {
        mActivity = activity;

        mWeixinApi = WXAPIFactory.createWXAPI(activity, WX_ID, true);
        mWeixinApi.registerApp(WX_ID);

        loadingDialog = ShareLoading.getInstance().createLoadingDialog(mActivity, mActivity.getString(R.string.loading_wait_tip));

        // Weibo OAuth settings: the app key, the redirect page and the permission scopes requested
        // at authorize time.
        AuthInfo authInfo = new AuthInfo(activity, SINA_ID, "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mWBAPI = WBAPIFactory.createWBAPI(activity);
        mWBAPI.registerApp(activity, authInfo);

        // Subscribes onWeixinLoginEvent and onWeixinShareEvent. EventBus throws if the same object
        // registers twice, so construct one ThirdUtil per screen.
        EventBus.getDefault().register(this);
    }

    /**
     * 登陆回调
     */
    public void registerLoginCallBack(ThirdLoginCallback loginCallback) {
        // Replaces any previously registered login callback; only one is kept.
        mLoginCallback = loginCallback;
    }

    /**
     * 分享回调
     */
    public void registerShareCallBack(ThirdShareCallback shareCallback) {
        // Replaces any previously registered share callback; only one is kept.
        mShareCallback = shareCallback;
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // The WeChat and Weibo download threads check mActivity before posting back. Clearing it
        // first stops any of them that have not yet reached that check.
        mActivity = null;

        // Recycled bitmaps cannot be drawn or compressed again, so destroy must run after every
        // pending share has been sent.
        if (thumbBmp != null) {
            //回收并且置为null
            thumbBmp.recycle();
            thumbBmp = null;
        }

        if (shareBmp != null) {
            //回收并且置为null
            shareBmp.recycle();
            shareBmp = null;
        }

        // mWBAPI is kept, so activityResult and onNewIntent still reach the Weibo SDK after
        // destroy, but with a null Activity.
        mWeixinApi = null;
        mLoginCallback = null;
        mShareCallback = null;
        mTencent = null;
        mIUiListener = null;
        qqShareListener = null;
        mLoginCallback = null;
        mShareCallback = null;
        loadingDialog = null;
        // Pairs with the register call in the constructor; after this, WeChat login and share
        // events no longer reach this object.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Call this from the Activity's onActivityResult. Weibo gets every result first; QQ then gets
     * only its known request codes, each with the listener that the matching login or share call
     * stored.
     */
    public void activityResult(int requestCode, int resultCode, Intent data) {
        if (mWBAPI != null) {
            mWBAPI.authorizeCallback(mActivity, requestCode, resultCode, data);
        }
        // 11101 QQ登录，10103 / 10104 QQ及QQ空间分享
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        } else if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);;
        }
    }

    /**
     * Returns true when the API is null, for example after destroy, so callers then treat WeChat
     * as installed.
     */
    public boolean isWeixinAppInstalled() {
        if (mWeixinApi != null)
            return mWeixinApi.isWXAppInstalled();
        return true;
    }

    /**
     * 开始登陆
     * @param type
     */
    public void login(int type) {
        // Types other than the three LOGIN_ constants fall through, and no callback fires.
        switch (type) {
            case LOGIN_QQ:
                qqLogin();
                break;
            case LOGIN_WX:
                wxLogin();
                break;
            case LOGIN_SINA:
                sinaLogin();
                break;
        }
    }

    //分享微信朋友
    public void shareWXUrl(int tranType, String link, String title, String content) {
        // Runs synchronously on the caller's thread and does not touch the loading dialog. The
        // thumbnail always comes from the bundled share_img_wx drawable.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        // If the drawable cannot be decoded, the message is sent without thumbData.
        Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.share_img_wx);
        if (thumb != null) {
            //压缩图片
            thumb = generateScaleBitmap(thumb, 31744);
            msg.thumbData = bmpToByteArray(thumb, true);
        }
        //  构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A unique transaction id, made of the type followed by the current milliseconds, so that
        // responses can be matched to requests.
        req.transaction = buildTranscation("webpage");
        req.message = msg;
        // tranType is passed straight through as the WeChat scene, so the caller chooses between a
        // chat and the moments feed.
        req.scene = tranType;
        mWeixinApi.sendReq(req);
    }

    /**
     * 分享到微信，回调在WXShareEvent中
     * @param shareInfoBean
     */
    public void shareWX(int tranType, ShareInfoBean shareInfoBean) {
        // The dialog is dismissed inside the chosen method's UI step. Mini-program shares ignore
        // tranType and always go to a chat.
        loadingDialog.show();

        // 0 网页，1 视频，2 图片，5、6 小程序
        switch (shareInfoBean.getShareType()) {
            case 0:
                shareWXWeb(tranType, shareInfoBean);
                break;
            case 2:
                shareWXImage(tranType, shareInfoBean);
                break;
            case 1:
                shareWXVideo(tranType, shareInfoBean);
                break;
            case 5:
            case 6:
                shareWXMiniProgram(shareInfoBean);
                break;
            default:
                shareWXWeb(tranType, shareInfoBean);
                break;
        }
    }

    /**
     * 分享到QQ
     *
     * @param shareInfoBean
     */
    public void shareQQ(ShareInfoBean shareInfoBean) {
        loadingDialog.show();

        // Only type 2 goes through an image download; types 0 and 1 and any unknown type share a
        // link card.
        switch (shareInfoBean.getShareType()) {
            case 2:
                shareQQImage(shareInfoBean);
                break;
            case 0:
            case 1:
                shareQQWeb(shareInfoBean);
                break;
            default:
                shareQQWeb(shareInfoBean);
                break;
        }
    }

    public void shareQZone(ShareInfoBean shareInfoBean) {
        loadingDialog.show();

        // Same split as shareQQ: type 2 downloads and posts the image, and everything else posts a
        // link.
        switch (shareInfoBean.getShareType()) {
            case 2:
                shareQZoneImage(shareInfoBean);
                break;
            case 0:
            case 1:
                shareQZoneWeb(shareInfoBean);
                break;
            default:
                shareQZoneWeb(shareInfoBean);
                break;
        }
    }

    /**
     * 分享微博
     *
     * @param shareInfoBean
     */
    public void shareWeibo(ShareInfoBean shareInfoBean) {
        // shareWeiboWeb shows the dialog again; calling show on a dialog that is already showing
        // has no further effect.
        loadingDialog.show();

        // All three branches call the same method; type 2 is only handled differently inside
        // shareWeiboWeb, where the full image URL replaces the thumbnail URL.
        switch (shareInfoBean.getShareType()) {
            case 2:
                shareWeiboWeb(shareInfoBean);
                break;
            case 0:
            case 1:
                shareWeiboWeb(shareInfoBean);
                break;
            default:
                shareWeiboWeb(shareInfoBean);
                break;
        }
    }

    /**
     * 直接分享QQ图片
     * @param toSharePath 本地路径
     */
    public void shareImgToQQ(String toSharePath) {
        // The listener is stored in qqShareListener before the request is sent, because
        // activityResult passes QQ share results (request codes 10103/10104) to that field.
        try {
            final Bundle params = new Bundle();
            qqShareListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    onShareSuccess();
                }

                @Override
                public void onError(UiError uiError) {
                    onShareError();
                }

                @Override
                public void onCancel() {
                    onShareCancel();
                }
            };
            // runOnUiThread runs the block at once when the caller is already on the UI thread,
            // and otherwise queues it there.
            mActivity.runOnUiThread(() -> {
                params.putString("imageLocalUrl", toSharePath);
                params.putInt("req_type", 5);
                getTencent().shareToQQ(mActivity, params, qqShareListener);
                // The dialog closes as soon as the request is handed to QQ; the outcome arrives
                // later through qqShareListener.
                dismissDialog();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接分享QQ图片
     * @param toShareBitMap 要分享的图片
     */
    public void shareImgToQQ(Bitmap toShareBitMap) {
        // Same flow as the path overload, except that the bitmap is first written to a file so
        // that QQ gets a local path.
        try {
            final Bundle params = new Bundle();
            qqShareListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    onShareSuccess();
                }

                @Override
                public void onError(UiError uiError) {
                    onShareError();
                }

                @Override
                public void onCancel() {
                    onShareCancel();
                }
            };
            mActivity.runOnUiThread(() -> {
                // BitMapUtil.saveBitmap does its file write on the UI thread here, inside the
                // posted block.
                String toSharePath = BitMapUtil.saveBitmap(toShareBitMap);
                params.putString("imageLocalUrl", toSharePath);
                params.putInt("req_type", 5);
                getTencent().shareToQQ(mActivity, params, qqShareListener);
                dismissDialog();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享QQ空间图片
     * @param toSharePath 本地图片路径
     */
    public void shareToQzoneImage(String toSharePath) {
        // Shares a local image through shareToQQ with the cflag extra set. This method never calls
        // dismissDialog.
        try {
            final Bundle params = new Bundle();

            qqShareListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    onShareSuccess();
                }

                @Override
                public void onError(UiError uiError) {
                    onShareError();
                }

                @Override
                public void onCancel() {
                    onShareCancel();
                }
            };
            mActivity.runOnUiThread(() -> {
                params.putString("imageLocalUrl", toSharePath);
                params.putInt("req_type", 5);
                // 自动打开QQ空间分享
                params.putInt("cflag", 1);
                getTencent().shareToQQ(mActivity, params, qqShareListener);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发表图片到QQ空间
     *
     * @param toSharePath 图片地址
     */
    public void shareToQzone(String toSharePath) {
        // Unlike the other share methods, this stores its listener in mIUiListener, the field that
        // activityResult uses only for request code 11101.
        try {
            mIUiListener = new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    onShareSuccess();
                }

                @Override
                public void onError(UiError uiError) {
                    onShareError();
                }

                @Override
                public void onCancel() {
                    onShareCancel();
                }
            };
            mActivity.runOnUiThread(() -> {
                // publishToQzone takes a list of image paths; here the list holds the single given
                // path and the summary is left empty.
                Bundle params = new Bundle();
                params.putInt("req_type", 3);
                params.putString("summary", "");
                ArrayList<String> imagePaths = new ArrayList<>();
                imagePaths.add(toSharePath);
                params.putStringArrayList("imageUrl", imagePaths);

                getTencent().publishToQzone(mActivity, params, mIUiListener);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信分享链接
     *
     * @param tranType         分享到微信朋友圈还是微信对话框
     * @param shareInfoBean 分享所有内容
     */
    public void shareWXWeb(int tranType, ShareInfoBean shareInfoBean) {
        //创建一个线程,目的也是为了下载图片转换成Bitmap对象
        new Thread(() -> {
            //创建URL对象
            URL url = null;
            // Network or URL errors are caught and printed, and the send still goes ahead;
            // thumbBmp then keeps whatever an earlier share left in it.
            try {
                if (!TextUtils.isEmpty(shareInfoBean.getShareThumImgUrl())) {
                    url = new URL(shareInfoBean.getShareThumImgUrl());
                    //下载图片,并转换成Bitmap对象
                    Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
                    if (bitmap != null) {
                        // The original decoded bitmap is kept only long enough to build the 90x90
                        // copy.
                        thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the Activity is gone or finishing, the thread ends here: nothing is sent, no
            // callback fires and the dialog is not dismissed by this path.
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareInfoBean.getShareResourceUrl();
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = shareInfoBean.getShareTitle();
                    msg.description = shareInfoBean.getShareContent();

                    //  构造一个Req
                    if (thumbBmp != null) {
                        //压缩图片
                        thumbBmp = generateScaleBitmap(thumbBmp, 31744);
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTranscation("webpage");
                    req.message = msg;
                    req.scene = tranType;
                    mWeixinApi.sendReq(req);
                    dismissDialog();
                });
            }
        }).start();
    }

    /**
     * 微信分享小程序链接
     *
     * @param shareInfoBean 分享所有内容
     */
    public void shareWXMiniProgram(ShareInfoBean shareInfoBean) {
        //创建一个线程,目的也是为了下载图片转换成Bitmap对象
        new Thread(() -> {
            //创建URL对象
            URL url = null;
            try {
                if (!TextUtils.isEmpty(shareInfoBean.getShareThumImgUrl())) {
                    url = new URL(shareInfoBean.getShareThumImgUrl());
                    //下载图片,并转换成Bitmap对象
                    Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());

                    // Example: a 400x300 image becomes 200x160, a 300x100 image is kept as is, and
                    // an undecodable image or an empty URL is replaced by the launcher icon
                    // stretched to 200x160.
                    if (bitmap != null) {
                        if (bitmap.getWidth() > 200 && bitmap.getHeight() > 160)
                            thumbBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        else
                            thumbBmp = bitmap;
                    } else {
                        Bitmap bit = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
                        thumbBmp = Bitmap.createScaledBitmap(bit, width, height, true);
                    }
                } else {
                    Bitmap bit = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
                    thumbBmp = Bitmap.createScaledBitmap(bit, width, height, true);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.runOnUiThread(() -> {
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                    // Fallback page for WeChat clients that cannot open mini programs.
                    miniProgramObj.webpageUrl = shareInfoBean.getShareResourceUrl();//低版本的网页链接
                    miniProgramObj.userName = TextUtils.isEmpty(shareInfoBean.getMiniProgramUserName()) ? WX_MINI_ID : shareInfoBean.getMiniProgramUserName();     // 小程序原始id
                    miniProgramObj.path = shareInfoBean.getMiniProgramPath();//小程序页面路径

                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = shareInfoBean.getShareTitle();
                    msg.description = shareInfoBean.getShareContent();

                    if (thumbBmp != null) {
                        //压缩图片
                        thumbBmp = generateScaleBitmap(thumbBmp, 128000);
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTranscation("miniProgram");
                    req.message = msg;
                    // Fixed to a chat conversation whatever the caller wanted, which is why
                    // shareWXMiniProgram takes no tranType.
                    req.scene = SendMessageToWX.Req.WXSceneSession;

                    mWeixinApi.sendReq(req);
                    dismissDialog();
                });
            }
        }).start();
    }

    /**
     * 微信分享视频
     *
     * @param tranType          分享到微信朋友圈还是微信对话框
     * @param shareInfoBean 分享所有内容
     */
    public void shareWXVideo(int tranType, ShareInfoBean shareInfoBean) {
        //创建一个线程,目的也是为了下载图片转换成Bitmap对象
        new Thread(() -> {
            //创建URL对象
            URL url = null;
            try {
                if (!TextUtils.isEmpty(shareInfoBean.getShareThumImgUrl())) {
                    url = new URL(shareInfoBean.getShareThumImgUrl());
                    //下载图片,并转换成Bitmap对象
                    Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
                    if (bitmap != null) {
                        thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Same guard as in shareWXWeb: if the Activity is gone, the send and dismissDialog are
            // both skipped.
            if (mActivity == null || mActivity.isFinishing()) return;
            mActivity.runOnUiThread(() -> {
                WXVideoObject video = new WXVideoObject();
                // The video is shared by its URL; only the thumbnail is downloaded here.
                video.videoUrl = shareInfoBean.getShareResourceUrl();
                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = shareInfoBean.getShareTitle();
                msg.description = shareInfoBean.getShareContent();

                //  构造一个Req
                if (thumbBmp != null) {
                    //压缩图片
                    thumbBmp = generateScaleBitmap(thumbBmp, 31744);
                    msg.thumbData = bmpToByteArray(thumbBmp, true);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTranscation("video");
                req.message = msg;
                req.scene = tranType;
                mWeixinApi.sendReq(req);
                dismissDialog();
            });
        }).start();
    }

    /**
     * 微信分享图片
     *
     * @param tranType      微信分享到朋友圈还是微信对话框
     * @param shareInfoBean 分享所有内容
     */
    public void shareWXImage(int tranType, ShareInfoBean shareInfoBean) {
        //创建一个线程,目的也是为了下载图片转换成Bitmap对象
        new Thread(() -> {
            //创建URL对象
            URL url = null;
            // Both the thumbnail and the full image are read from getShareResourceUrl, as two
            // separate downloads.
            try {
                //下载缩略图
                if (!TextUtils.isEmpty(shareInfoBean.getShareResourceUrl())) {
                    url = new URL(shareInfoBean.getShareResourceUrl());
                    //下载图片,并转换成Bitmap对象
                    Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
                    if (bitmap != null) {
                        thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                    }
                }

                //下载原图
                if (!TextUtils.isEmpty(shareInfoBean.getShareResourceUrl())) {
                    url = new URL(shareInfoBean.getShareResourceUrl());
                    // The full-size bitmap is sent as is; only the thumbnail is size-limited.
                    shareBmp = BitmapFactory.decodeStream(url.openStream());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (mActivity == null || mActivity.isFinishing()) return;
            mActivity.runOnUiThread(() -> {
                // The request is sent only when the full image decoded. If it did not, neither the
                // send nor dismissDialog runs, and no share callback fires.
                if (shareBmp != null) {
                    WXImageObject imgObj = new WXImageObject(shareBmp);
                    WXMediaMessage msg = new WXMediaMessage(imgObj);
                    msg.title = shareInfoBean.getShareTitle();
                    msg.description = shareInfoBean.getShareContent();

                    //  构造一个Req
                    if (thumbBmp != null) {
                        thumbBmp = generateScaleBitmap(thumbBmp, 31744);
                        //设置缩略图
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    }
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTranscation("img");
                    req.message = msg;
                    req.scene = tranType;
                    mWeixinApi.sendReq(req);
                    dismissDialog();
                }
            });
        }).start();
    }

    /**
     * 微信分享图片
     *
     * @param shareBmp             分享图片
     * @param tranType             微信分享到朋友圈还是微信对话框
     */
    public void shareWXImage(int tranType, Bitmap shareBmp, String shareTitle, String shareContent) {

        // The bitmap parameter shadows the shareBmp field. The thumbnail is whatever thumbBmp
        // holds from an earlier call, and a message with no thumbData is sent when thumbBmp is
        // null.
        mActivity.runOnUiThread(() -> {
            if (shareBmp != null) {
                try {
                    WXImageObject imgObj = new WXImageObject(shareBmp);
                    WXMediaMessage msg = new WXMediaMessage(imgObj);
                    msg.title = shareTitle;
                    msg.description = shareContent;

                    //  构造一个Req
                    if (thumbBmp != null) {
                        thumbBmp = generateScaleBitmap(thumbBmp, 31744);
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    }
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTranscation("img");
                    req.message = msg;
                    req.scene = tranType;

                    mWeixinApi.sendReq(req);
                    dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 微博分享链接
     *
     * @param shareInfoBean 分享所有内容
     */
    public void shareWeiboWeb(ShareInfoBean shareInfoBean) {
        // A link-card share whose image is downloaded in full, without the 90x90 scaling used for
        // WeChat.
        loadingDialog.show();
        //创建一个线程,目的也是为了下载图片转换成Bitmap对象
        new Thread(() -> {
            URL url = null;
            try {
                // The download is attempted only when a thumbnail URL is set, even for type 2,
                // where the resource URL is what gets fetched. With an empty thumbnail URL,
                // thumbBmp keeps any bitmap left from an earlier share.
                if (!TextUtils.isEmpty(shareInfoBean.getShareThumImgUrl())) {
                    // 图片类型分享使用原图
                    url = new URL(shareInfoBean.getShareType() == 2 ? shareInfoBean.getShareResourceUrl() : shareInfoBean.getShareThumImgUrl());
                    //下载图片,并转换成Bitmap对象
                    Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
                    if (bitmap != null) {
                        thumbBmp = bitmap;
                    } else {
                        // On a decode failure the launcher icon, stretched to THUMB_SIZE square,
                        // takes the place of the image.
                        Bitmap bit = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
                        thumbBmp = Bitmap.createScaledBitmap(bit, THUMB_SIZE, THUMB_SIZE, true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mActivity == null || mActivity.isFinishing()) return;
            mActivity.runOnUiThread(() -> {
                WeiboMultiMessage mMultiMessage = new WeiboMultiMessage();
                TextObject textObject = new TextObject();
                // The text comes from the share_content_weibo format string, filled in the order
                // of the handle, the share title and the resource URL.
                String shareContentSin = String.format(mActivity.getString(R.string.share_content_weibo),
                        "@示例应用DemoApp", shareInfoBean.getShareTitle(), shareInfoBean.getShareResourceUrl());
                textObject.text = shareContentSin;
                mMultiMessage.textObject = textObject;

                if (thumbBmp != null) {
                    ImageObject imageObject = new ImageObject();
                    imageObject.setImageData(thumbBmp);
                    mMultiMessage.imageObject = imageObject;
                }

                // No callback is passed here; in this class, Weibo share results reach the
                // onShare* helpers through onNewIntent's doResultIntent handler.
                mWBAPI.shareMessage(mActivity, mMultiMessage, false);
                dismissDialog();
            });
        }).start();
    }

    /**
     * Re-encodes the image as JPEG, stepping the quality down by 10 until the byte size divided by
     * 1024 is no more than size, then decodes the result. The first pass inside the loop repeats
     * quality 100 before dropping to 90. For example, with size 100, a 250 KB encoding is retried
     * at 100, then at 90, 80 and so on until it fits.
     */
    public Bitmap compressImage(Bitmap image,int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;

        while ( baos.toByteArray().length / 1024>size) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * 微博分享图片
     *
     * @param shareInfoBean 分享所有内容
     */
    public void shareWeiboImage(ShareInfoBean shareInfoBean) {
        // A bitmap carried in the bean takes priority; otherwise getShareThumImgUrl is treated as
        // a local file path.
        if (shareInfoBean != null && shareInfoBean.getShareBitmap() != null) {
            shareWeiboImage(shareInfoBean.getShareBitmap());
            return;
        }

        new Thread(() -> {
            try {
                if (shareInfoBean != null && !TextUtils.isEmpty(shareInfoBean.getShareThumImgUrl())) {
                    File imageFile = new File(shareInfoBean.getShareThumImgUrl());
                    Intent share = new Intent();
                    // 分享的主要部分
                    share.setPackage("com.sina.weibo");
                    share.setAction(Intent.ACTION_SEND);
                    // NEW_TASK is set, and the Weibo package is targeted directly, so the chooser
                    // only offers that app's share activities.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                    share.setType("image/*");
                    // Runs on the worker thread; any exception, including a missing Weibo app, is
                    // caught and printed without reaching the share callback.
                    mActivity.startActivity(Intent.createChooser(share, "分享"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 微博分享图片
     */
    public void shareWeiboImage(Bitmap shareImage) {

        new Thread(() -> {
            try {
                Intent share = new Intent();
                // 分享的主要部分
                share.setPackage("com.sina.weibo");
                share.setAction(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // insertImage copies the bitmap into the shared media store and returns a content
                // URI string. If it returns null, Uri.parse throws, and the catch below swallows
                // that.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), shareImage, null, null)));
                share.setType("image/*");
                mActivity.startActivity(Intent.createChooser(share, "分享"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 直接快速分享新浪
     *
     * @param content
     */
    public void shareSinaUrl(String content) {
        // Sends immediately on the caller's thread with the bundled share_img_sina picture; the
        // loading dialog is not used.
        WeiboMultiMessage mMultiMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = content;
        mMultiMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        Bitmap bit = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.share_img_sina);
        imageObject.setImageData(bit);
        mMultiMessage.imageObject = imageObject;
        mWBAPI.shareMessage(mActivity, mMultiMessage, false);
    }


    /**
     * 分享到QQ好友
     *
     * @param shareInfoBean 分享所有内容
     */
    public void shareQQWeb(ShareInfoBean shareInfoBean) {
        // No download happens here: QQ is given the remote thumbnail URL and fetches it itself.
        loadingDialog.show();
        qqShareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                onShareSuccess();
            }

            @Override
            public void onError(UiError uiError) {
                onShareError();
            }

            @Override
            public void onCancel() {
                onShareCancel();
            }
        };

        // Request extras for a link share in the QQ share API: the title, summary, click-through
        // URL and remote thumbnail URL.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfoBean.getShareTitle());
        params.putString("summary", shareInfoBean.getShareContent());
        params.putString("targetUrl", shareInfoBean.getShareResourceUrl());
        params.putString("imageUrl", shareInfoBean.getShareThumImgUrl());
        params.putString("cflag", "其它附加功能");
        getTencent().shareToQQ(mActivity, params, qqShareListener);
        // The dialog closes as soon as QQ is launched; the share result comes later through
        // qqShareListener.
        dismissDialog();
    }

    public void shareQQImage(ShareInfoBean shareInfoBean) {
        loadingDialog.show();
        // A bitmap already in the bean skips the download and is written to a file by
        // shareImgToQQ.
        if (shareInfoBean.getShareBitmap() != null) {
            shareImgToQQ(shareInfoBean.getShareBitmap());
            return;
        }
        // ImgDonwload returns the saved file's path to the callback, and shareImgToQQ then posts
        // the QQ request to the UI thread itself.
        new ImgDonwload().donwloadImg(shareInfoBean.getShareResourceUrl(), new ImgDonwload.ImageLoadCallBack() {
            @Override
            public void call(Bitmap bitmap, String urlPath) {
                shareImgToQQ(urlPath);
            }
        }, mActivity);
        // Runs right after the download starts, so the dialog closes before the image is ready;
        // shareImgToQQ dismisses it again after sending.
        dismissDialog();
    }

    public void shareQQImageBase64(Bitmap jBitmap) {
        loadingDialog.show();
        new Thread(() -> {
            // The bitmap is saved on a worker thread, and the path is used on the UI thread.
            String filePath = BitMapUtil.saveBitmap(jBitmap);
            mActivity.runOnUiThread(() -> {
                File pathTemp = new File(filePath);
                if (pathTemp != null && pathTemp.exists()) {
                    final Bundle params = new Bundle();
                    params.putString("imageLocalUrl", filePath);
                    params.putString("appName", "示例应用");
                    params.putInt("req_type", 5);
                    // A null listener is passed, so this share reports no success, cancel or error
                    // to mShareCallback.
                    getTencent().shareToQQ(mActivity, params, null);
                }
                dismissDialog();
            });
        }).start();
    }

    /**
     * 分享到QQ空间
     *
     * @param shareInfoBean 分享所有内容
     */
    public void shareQZoneWeb(ShareInfoBean shareInfoBean) {
        loadingDialog.show();
        qqShareListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                onShareSuccess();
            }

            @Override
            public void onError(UiError uiError) {
                onShareError();
            }

            @Override
            public void onCancel() {
                onShareCancel();
            }
        };

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfoBean.getShareTitle());
        params.putString("summary", shareInfoBean.getShareContent());
        params.putString("targetUrl", shareInfoBean.getShareResourceUrl());

        // When no thumbnail URL is set, an empty list is still passed under imageUrl.
        ArrayList<String> imgUrl = new ArrayList<>();
        if (!TextUtils.isEmpty(shareInfoBean.getShareThumImgUrl())) {
            imgUrl.add(shareInfoBean.getShareThumImgUrl());
        }

        params.putStringArrayList("imageUrl", imgUrl);
        // Uses shareToQzone, unlike shareQQWeb, and stores the listener in qqShareListener.
        getTencent().shareToQzone(mActivity, params, qqShareListener);
        dismissDialog();
    }

    public void shareQZoneImage(ShareInfoBean shareInfoBean) {
        loadingDialog.show();
        // The downloaded image's local path goes to shareToQzoneImage, which opens QQ with the
        // cflag extra. The dismissDialog below runs before the download finishes.
        new ImgDonwload().donwloadImg(shareInfoBean.getShareResourceUrl(), new ImgDonwload.ImageLoadCallBack() {
            @Override
            public void call(Bitmap bitmap, String urlPath) {
                shareToQzoneImage(urlPath);
            }
        }, mActivity);
        dismissDialog();
    }

    /**
     * Lazily creates the QQ instance and restores a saved session, but only when all three values
     * stored by initQQOpenidAndToken are non-empty. A partly saved session is ignored, and the
     * user must log in again.
     */
    public Tencent getTencent() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(QQ_ID, mActivity);
            String token = ShareSpUtil.getStringData(mActivity, "qqToken", "");
            String expires = ShareSpUtil.getStringData(mActivity, "qqexpires", "");
            String openId = ShareSpUtil.getStringData(mActivity, "qqopenId", "");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        }
        return mTencent;
    }


    /**
     * 微信登录
     */
    public void wxLogin() {
        // The result does not return here; the WeChat callback activity posts a WXLoginEvent,
        // which onWeixinLoginEvent handles on the main thread.
        if (mActivity == null) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes this state string in its response; nothing in this class compares it.
        req.state = "wechat_sdk_demo_test";
        // Rebuilds and re-registers the API if it has been cleared.
        if (mWeixinApi == null) {
            mWeixinApi = WXAPIFactory.createWXAPI(mActivity, WX_ID, true);
            mWeixinApi.registerApp(WX_ID);
        }
        mWeixinApi.sendReq(req);
    }


    /**
     * 开始QQ登录
     */
    public void qqLogin() {
        // The listener is stored before the Activity check, because activityResult hands request
        // code 11101 to mIUiListener.
        mIUiListener = new IUiListener() {
            @Override
            public void onError(UiError uiError) {
                onLoginError("QQ登录失败 错误代码:" + uiError.errorCode + ",错误原因:" + uiError.errorMessage);
            }

            @Override
            public void onComplete(Object result) {
                // On success the QQ SDK passes a JSONObject holding the token fields that
                // initQQOpenidAndToken reads.
                JSONObject response = (JSONObject) result;
                //初始token和openid
                initQQOpenidAndToken(response);
                //获取用户信息
                getQQUserInfo();
            }

            @Override
            public void onCancel() {
                onLoginCancel();
            }
        };

        if (mActivity == null) return;
        Tencent tencent = getTencent();
        tencent.login(mActivity, "all", mIUiListener);
    }

    /**
     * 初始化token和openid
     */
    public void initQQOpenidAndToken(JSONObject jsonObject) {
        // A missing key throws JSONException and reports an error. qqLogin still calls
        // getQQUserInfo afterwards, and that method checks isSessionValid on its own.
        try {
            String accessToken = jsonObject.getString("access_token");
            String expiresIn = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openId)) {
                // mTencent was created by getTencent in qqLogin, so it is non-null by the time
                // this listener runs.
                mTencent.setAccessToken(accessToken, expiresIn);
                mTencent.setOpenId(openId);
                // Saves the session under the keys that getTencent reads back when it creates the
                // QQ instance.
                ShareSpUtil.saveStringData(mActivity, "qqToken", accessToken);
                ShareSpUtil.saveStringData(mActivity, "qqexpires", expiresIn);
                ShareSpUtil.saveStringData(mActivity, "qqopenId", openId);
            }
        } catch (Exception e) {
            onLoginError("QQ登录失败 获取token发生错误");
        }
    }

    /**
     * 获取QQ用户信息
     */
    public void getQQUserInfo() {
        if (mActivity == null) return;
        // Fetches the profile only when the QQ session has a usable token; otherwise it reports
        // the token-check error.
        if (getTencent().isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                    onLoginError("QQ获取用户信息失败 错误代码:" + e.errorCode + ",错误原因:" + e.errorMessage);
                }

                @Override
                public void onComplete(Object response) {
                    try {
                        JSONObject jsonRes = (JSONObject) response;
                        String nickName = null;
                        // Missing nickname or avatar keys leave those values null instead of
                        // failing the login.
                        if (jsonRes.has("nickname")) {
                            nickName = jsonRes.getString("nickname");
                        }
                        String figureUrl = null;
                        if (jsonRes.has("figureurl_qq_2")) {
                            figureUrl = jsonRes.getString("figureurl_qq_2");
                        }
                        // For QQ, the openId is passed in the token slot, and sinaUid is null.
                        onLoginSuccess(LOGIN_QQ, mTencent.getOpenId(), nickName, figureUrl, null);
                    } catch (Exception e) {
                        onLoginError("QQ登录发生错误,获取用户信息失败");
                    }
                }

                @Override
                public void onCancel() {
                    onLoginCancel();
                }
            };
            UserInfo qqInfo = new UserInfo(mActivity, mTencent.getQQToken());
            qqInfo.getUserInfo(listener);
        } else {
            onLoginError("QQ登录发生错误,token校验失败");
        }
    }
    /*--------------------------------QQ登录end--------------------------------*/

    /**
     * 微博登录
     */
    public void sinaLogin() {
        if (mActivity == null) return;
        // The listener's onComplete runs after activityResult forwards the result to
        // mWBAPI.authorizeCallback.
        mWBAPI.authorize(mActivity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {
                // 保存 Token
                AccessTokenHelper.writeAccessToken(mActivity, oauth2AccessToken);
                onLoginSuccess(LOGIN_SINA, oauth2AccessToken.getAccessToken(), null, null, oauth2AccessToken.getUid());
            }

            @Override
            public void onError(com.sina.weibo.sdk.common.UiError uiError) {
                onLoginError("微博登录失败 错误代码: " + uiError.errorCode + ", 原因:" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                onLoginCancel();
            }
        });
    }


    /**
     * 登陆成功
     */
    public void onLoginSuccess(int type, String token, String nickName, String headUrl, String sinaUid) {
        // What is passed as token differs by platform: WeChat passes event.openId, QQ passes the
        // openId, and Weibo passes the access token together with sinaUid.
        if (mLoginCallback != null) {
            mLoginCallback.success(type, token, nickName, headUrl, sinaUid);
        }
    }

    /**
     * 登陆取消
     */
    public void onLoginCancel() {
        if (mLoginCallback != null) {
            mLoginCallback.cancel();
        }
    }

    /**
     * 登陆错误
     */
    public void onLoginError(String msg) {
        if (mLoginCallback != null) {
            mLoginCallback.error(msg);
        }
    }

    /**
     * Encodes as JPEG at quality 100. A null or already-recycled bitmap yields an empty array.
     * When needRecycle is true, the bitmap is recycled after encoding, so the caller must not use
     * it again.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if (bmp != null && !bmp.isRecycled()) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        }
        if (needRecycle && bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Halves both dimensions and tries again until the JPEG bytes fit in contentMaxSize. For
     * example, if a 400x400 bitmap encodes to 80000 bytes against a cap of 31744, it is retried at
     * 200x200, then at 100x100 if still too large. The input comes back unchanged when it already
     * fits.
     */
    public Bitmap generateScaleBitmap(final Bitmap bmp, final int contentMaxSize) {
        final byte[] bytes = bmpToByteArray(bmp, false);
        if (bytes.length > contentMaxSize) {
            final Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * 0.5), (int) (bmp.getHeight() * 0.5), true);
            return generateScaleBitmap(scaledBmp, contentMaxSize);
        }
        return bmp;
    }


    /**
     * A null type gives the bare millisecond timestamp; otherwise the type is used as a prefix,
     * for example "img" followed by the milliseconds.
     */
    public String buildTranscation(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    //微信登录回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinLoginEvent(WXLoginEvent event) {
        // event.openId is passed as the token argument for a WeChat login.
        if (event.code == 0) { //微信登录成功了!!!
            onLoginSuccess(LOGIN_WX, event.openId, null, null, null);
        } else if (event.code == -2) { //用户取消
            onLoginCancel();
        } else {
            onLoginError("微信登录失败 错误代码:" + event.code);
        }
    }

    /**
     * 微信分享回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinShareEvent(WXShareEvent event) {
        if (event.code == 0) { //微信分享成功
            onShareSuccess();
        } else if (event.code == -2) { //分享取消
            onShareCancel();
        } else { //分享错误
            onShareError();
        }
    }

    /**
     * Null-safe, so it can still be called after destroy has cleared the dialog.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 抖音分享
     *
     * @param shareInfoBean
     */
    public void shareDouYin(ShareInfoBean shareInfoBean) {

        // 1.初始化OpenApi
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(mActivity);
        // 2.创建请求
        Share.Request shareRequest = new Share.Request();

        // The resource URL is the only entry; when it is empty, the media object gets an empty
        // path list.
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(shareInfoBean.getShareResourceUrl())) {
            list.add(shareInfoBean.getShareResourceUrl());
        }

        MediaContent mediaContent = null;
        // 1 视频，2 图片
        switch (shareInfoBean.getShareType()) {
            case 1:
                VideoObject videoObject = new VideoObject();
                videoObject.mVideoPaths = list;
                mediaContent = new MediaContent();
                mediaContent.mMediaObject = videoObject;
                shareRequest.mMediaContent = mediaContent;
                shareRequest.mState = "ss";
                break;
            case 2:
                com.bytedance.sdk.open.aweme.base.ImageObject imageObject = new com.bytedance.sdk.open.aweme.base.ImageObject();
                imageObject.mImagePaths = list;
                mediaContent = new MediaContent();
                mediaContent.mMediaObject = imageObject;
                shareRequest.mMediaContent = mediaContent;
                break;
        }

        // Douyin is told to return its result to this Activity's class only when that Activity
        // implements IApiEventHandler; otherwise callerLocalEntry stays unset.
        if (mActivity instanceof IApiEventHandler)
            shareRequest.callerLocalEntry = mActivity.getClass().getName();
        // 3.发起请求
        douYinOpenApi.share(shareRequest);
    }

    public void onlyOpenWX() {
        // The package must be installed, since getLaunchIntentForPackage returns null otherwise
        // and getComponent below would then throw. Check with isWeixinAppInstalled first.
        Intent intent1 = mActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");

        // A fresh MAIN/LAUNCHER intent aimed at the app's launcher component opens WeChat, with
        // NEW_TASK giving it its own task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName cn = intent1.getComponent();
        intent.setComponent(cn);
        mActivity.startActivity(intent);
    }

    public void onlyOpenQQ() {
        // As in onlyOpenWX, the QQ package must be installed, or the launch intent is null and
        // getComponent throws.
        Intent intent2 = mActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName cn = intent2.getComponent();
        intent.setComponent(cn);
        mActivity.startActivity(intent);
    }

    /**
     * Activity中重写 {@link Activity#onNewIntent(Intent)} 方法调用此方法
     */
    public void onNewIntent(Intent intent) {
        // Call this from the Activity's onNewIntent. It passes Weibo's returned intent to the SDK,
        // which reports the share outcome through the anonymous callback below.
        if (mWBAPI == null) {
            return;
        }
        mWBAPI.doResultIntent(intent, new WbShareCallback() {
            @Override
            public void onComplete() {
                onShareSuccess();
            }

            @Override
            public void onError(com.sina.weibo.sdk.common.UiError uiError) {
                onShareError();
            }

            @Override
            public void onCancel() {
                onShareCancel();
            }
        });
    }

    /**
     * These three methods are the class's own WbShareCallback implementation, and they forward to
     * the same onShare* helpers as the anonymous callback in onNewIntent.
     */
    @Override
    public void onComplete() {
        onShareSuccess();
    }

    @Override
    public void onError(com.sina.weibo.sdk.common.UiError uiError) {
        onShareError();
    }

    @Override
    public void onCancel() {
        onShareCancel();
    }

    /**
     * Every share path in this class that reports an outcome ends in one of these three helpers;
     * nothing is forwarded while no share callback is registered.
     */
    public void onShareSuccess() {
        if (mShareCallback != null) {
            mShareCallback.onSuccess();
        }
    }

    public void onShareCancel() {
        if (mShareCallback != null) {
            mShareCallback.onCancel();
        }
    }

    public void onShareError() {
        if (mShareCallback != null) {
            mShareCallback.onError();
        }
    }
}
