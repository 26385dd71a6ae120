package cn.melvono.mingzhi.motv.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.listener.MyFinishCallback;
import cn.melvono.mingzhi.motv.utils.UrlEncoderUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.EncodeUtils;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MMLog;
import com.jess.arms.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribenix.baseui.core.RouterMap;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.videosession.utils.ChatActivityDispatch;

public class RouterActivity extends FragmentActivity {
    public MyFinishCallback mNavCallback;
    public static final String KEY_SCHEME_URL = "uridata";
    /**
     * Extra keys under which each target receives the host name and the full URI string.
     */
    public static final String HOST_TYPE = "host_type";
    public static final String SCHEME_URL = "scheme_url";
    /**
     * Static logger shared by all instances; it logs the incoming URI and the copied parameters.
     */
    public static MMLog mmlog = new MMLog("mmlog-RouterActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavCallback = new MyFinishCallback(this);
        handleUriData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Only the smartcinema scheme is accepted. With authority "route" the real target sits in the
     * query; otherwise the URI itself is the target.
     */
    private void handleUriData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Uri mUri = intent.getData();
        if (mUri == null) {
            finish();
            return;
        }
        String mScheme = mUri.getScheme();
        String mAuthority = mUri.getAuthority();
        // getQuery returns the decoded query, so an inner URI that was percent-encoded arrives
        // here already decoded.
        String mQuery = mUri.getQuery();

        mmlog.v("route_url=" + mUri.toString());
        if ("smartcinema".equals(mScheme)
                && "route".equals(mAuthority)) {
            // The query must begin with "uridata"; a missing query or any other leading key ends
            // the screen.
            if (mQuery == null || !mQuery.startsWith
                    ("uridata")) {
                //uridata key error
                finish();
            } else {
                try {
                    String url = mQuery.substring("uridata".length() + 1);
                    if (TextUtils.isEmpty(url)) {
                        finish();
                        return;
                    }
                    Uri sUri = Uri.parse(url);

                    if (sUri == null || TextUtils.isEmpty(sUri.toString())) {
                        finish();
                    }

                    // A true result means intercept has started its own flow, so the common page
                    // is skipped. A URI without a host makes intercept's switch throw
                    // NullPointerException, which the catch below handles.
                    if (!intercept(sUri)) {
                        if (sUri == null || TextUtils.isEmpty(sUri.toString())) {
                            finish();
                        }
                        String mAuthority_sub = sUri.getAuthority();
                        gotoCommonPage(sUri, mAuthority_sub);
                    }


                } catch (Exception e) {
                    ToastUtil.showToast(this, "mUri parse error");
                    finish();
                }
            }
        }
        //direct smartcinema://web?stringUrl=
        else if ("smartcinema".equals(mScheme) && !"route".equals(mAuthority)) {
            gotoCommonPage(mUri, mAuthority);
        } else {
            finish();
        }
    }

    /**
     * 非直播中流程处理
     *
     * @param pMUri
     * @param pMAuthority
     */
    private void gotoCommonPage(Uri pMUri, final String pMAuthority) {
        if ("web".equals(pMAuthority)) {
            if (TextUtils.isEmpty(RouterMap.sHashMap.get(pMAuthority))) {
                finish();
                return;
            }
            Postcard postcard = ARouter.getInstance().build(RouterMap
                    .sHashMap.get(pMAuthority));
            postcard.withString(HOST_TYPE, pMAuthority);
            postcard.withString(SCHEME_URL, pMUri.toString());
            String finalString = pMUri.toString().replace("smartcinema://web?stringUrl=","");
            // The string is decoded once, and only when reported as encoded (for example %2F
            // becomes /), so a plain URL passes through unchanged.
            boolean isEncode = UrlEncoderUtils.isEncoded(finalString);
            if (isEncode){
                finalString = EncodeUtils.urlDecode(finalString);
            }
            postcard.withString("stringUrl", finalString);
            postcard.navigation(this, mNavCallback);
        } else if ("miniProgram".equals(pMAuthority)) {
            openMiniProgram(pMUri, pMAuthority);
        } else if ("privateChat".equals(pMAuthority)) {
            toChat(pMUri, pMAuthority);
        } else {
            // A host missing from RouterMap, or mapped to an empty path, ends the screen without
            // navigating.
            if (TextUtils.isEmpty(RouterMap.sHashMap.get(pMAuthority))) {
                finish();
                return;
            }
            Postcard postcard = ARouter.getInstance().build(RouterMap
                    .sHashMap.get(pMAuthority));
            postcard.withString(HOST_TYPE, pMAuthority);
            postcard.withString(SCHEME_URL, pMUri.toString());
            // Each query parameter becomes a string extra under its own name. A repeated key gives
            // its first value each time, since getQueryParameter returns the first match.
            for (String key : pMUri.getQueryParameterNames()) {
                postcard.withString(key, pMUri.getQueryParameter(key));
                mmlog.v(key + "====" + pMUri.getQueryParameter(key));
            }
            postcard.navigation(this, mNavCallback);
        }

    }

    /**
     * 介入判断流程
     *
     * @param pUri
     */
    private boolean intercept(Uri pUri) {
        // Returns true for live-room hosts, and for login-gated hosts only when no user is logged
        // in; every other case falls through to gotoCommonPage.
        String hostValue = pUri.getHost();
        boolean needIntercept = false;
        switch (hostValue) {
            case "premiereCelebrate":
            case "specialCelebrate":
            case "kolCelebrate":
            case "specialFieldPlayer":
            case "premiereFieldPlayer":
            case "privateMovieField":
            case "kolMovieField":
            case "specialMovieField":
            case "kolCelebrateEcho":
            case "kolEcho":
            case "specialCelebrateEcho":
            case "kolMovieFieldEcho":
            case "specialMovieFieldEcho":
            case "newPrivatePlayWarm":
            case "kolMovieHall":
            case "premiereField":
            case "premiereEcho":
            case "privateMovieHall":
                String fromType = pUri.getQueryParameter("fromType");
                // A missing or empty fromType becomes "0" before it is stored in the shared static
                // CommentUtils.mFromType and passed to the controller.
                fromType = TextUtils.isEmpty(fromType) ? "0" : fromType;
                CommentUtils.mFromType = fromType;
                LivePlayerRequestCotroller controller = new LivePlayerRequestCotroller(this, pUri.getQueryParameter("roomId"), hostValue, 1, fromType);
                // This path does not call finish.
                controller.roomAccess();
                needIntercept = true;
                break;
            case "friendReqList":
            case "couponList":
            case "conversationList":
            case "notification":
            case "ticketList":
                //如果routeScheme没有登录,则跳转到登录页面
                if (!LoginUtil.haveUser()) {
                    // The phone-auth route also receives the original URI under schemeUrl; the
                    // login route gets only fromWhere 2.
                    if (CommentUtils.isOpenPhoneAuth(this)) {
                        ARouter.getInstance()
                                .build("/passport/PhoneAuthActivity")
                                .withInt("fromWhere", 2)
                                .withString("schemeUrl", pUri.toString())
                                .navigation(this);
                    } else {
                        ARouter.getInstance()
                                .build("/passport/LoginActivity")
                                .withInt("fromWhere", 2)
                                .navigation(this);
                    }
                    finish();
                    needIntercept = true;
                }
                break;
        }
        return needIntercept;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends a mini-program launch request through the WeChat SDK when WeChat is installed, and
     * otherwise shows a not-installed toast; the activity finishes in both cases.
     */
    public void openMiniProgram(Uri pMUri, final String pMAuthority) {
        ThirdUtil thirdUtil = new ThirdUtil(this);
        if (thirdUtil.isWeixinAppInstalled()) {
            thirdUtil.onlyOpenWX();

            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // 2: preview build, 0: release build
            req.miniprogramType = AppGlobal.isDebug
                    ?
                    2
                    :
                    0;
            LogUtils.i("req-type", "--->" + req.miniprogramType);
            // The userName and stringUrl query parameters override the defaults; without
            // stringUrl, req.path is left unset.
            if (!TextUtils.isEmpty(pMUri.getQueryParameter("userName"))) {
                req.userName = pMUri.getQueryParameter("userName");
            } else {
                req.userName = "YOUR_MINI_PROGRAM_USER_NAME";
            }
            if (!TextUtils.isEmpty(pMUri.getQueryParameter("stringUrl"))) {
                req.path = pMUri.getQueryParameter("stringUrl");
            }
            api.sendReq(req);
        } else {
            ToastUtil.showToast(this, getString(R.string.uninstall_wechat));
        }
        finish();
    }

    public void toChat(Uri pMUri, final String pMAuthority) {
        // The chat path comes from ChatActivityDispatch.isShowFansPath instead of RouterMap, and
        // the query parameters are copied as in gotoCommonPage's generic branch.
        Postcard postcard = ARouter.getInstance().build(ChatActivityDispatch.isShowFansPath(getBaseContext()));
        postcard.withString(HOST_TYPE, pMAuthority);
        postcard.withString(SCHEME_URL, pMUri.toString());
        for (String key : pMUri.getQueryParameterNames()) {
            postcard.withString(key, pMUri.getQueryParameter(key));
        }
        postcard.navigation(this, mNavCallback);
    }
}
