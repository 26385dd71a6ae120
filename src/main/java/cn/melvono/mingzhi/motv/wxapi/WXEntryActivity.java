/*
 * Receives callbacks from the WeChat SDK, turns them into app actions, then closes itself.
 * onCreate and onNewIntent pass the incoming intent to the SDK's handleIntent with this activity
 * as handler, which leads to onReq or onResp. A request to show a message from WeChat routes to
 * the URI carried in the message. Responses dispatch by type to the login callback stored in
 * MMDataUtils, to a share event on EventBus, or to navigation to a URI returned by a mini-program.
 * The ThirdUtil created in onCreate supplies the SDK object and is destroyed in onDestroy.
 */
package cn.melvono.mingzhi.motv.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.app.MMDataUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.MMLog;
import com.jess.arms.utils.Nav;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.pribenix.share.third.ThirdLoginCallback;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.share.third.WXShareEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Response type codes compared against BaseResp.getType(): 1 is handled as login and 2 as
     * share.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    /**
     * Created in onCreate and used for its mWeixinApi in both intent handlers; released in
     * onDestroy.
     */
    private ThirdUtil mThirdUtil;
    private MMLog mmlog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mmlog = new MMLog("WXEntryActivity");
        mmlog.v("onCreate");
        mThirdUtil = new ThirdUtil(this);
        // An exception from the first dispatch is only printed, and no finish() runs on this path,
        // so the activity stays open.
        try {
            mThirdUtil.mWeixinApi.handleIntent(this.getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mmlog.v("onStart");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mmlog.v("onNewIntent");
        // Replacing the stored intent keeps getIntent() consistent with the intent being handled.
        setIntent(intent);
        mThirdUtil.mWeixinApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        mmlog.v("onReq");
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // 微信启动微信客户端时传递过来的参数
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
        }

    }

    @Subscribe
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        String routeUri = showReq.message.messageExt;
        if (!TextUtils.isEmpty(routeUri)) {
            BaseSystemUtils.jumpRoute(this, routeUri);
        } else {
            // 如果此时无法转换URL，那么打开首页
            ARouter.getInstance().build("/app/MainActivity").navigation(this);
        }
        // Runs after either route so this entry activity does not stay open.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any exception, such as a failed cast of the response, is only logged, and the finally
        // block still closes the activity.
        try {
            mmlog.v(baseResp.getType() + "");
            if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
                //登录回调
                mmlog.v("登录");
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String code = resp.code; //即为所需的code
                    // The callback is looked up by the activity name MMDataUtils recorded; if none
                    // is registered, the code is dropped.
                    ThirdLoginCallback callback = MMDataUtils.getInstance().mLoginCallbacks.get(MMDataUtils.getInstance().mActivityName);
                    if (callback != null) {
                        // Passes 3 as the first argument alongside the authorization code, with
                        // the remaining arguments null.
                        callback.success(3,code,null, null,null);
                    }
                } else {
                    ThirdLoginCallback callback = MMDataUtils.getInstance().mLoginCallbacks.get(MMDataUtils.getInstance().mActivityName);
                    if (callback != null) {
                        callback.error("分享失败");
                    }
                }
            } else if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
                //分享回调
                mmlog.v("分享");
                // Subscribers receive the raw errCode and decide success or failure themselves.
                EventBus.getDefault().post(new WXShareEvent(baseResp.errCode));
            } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                mmlog.v("小程序");

                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
                String extraData = launchMiniProResp.extMsg;
                // With an empty or null extMsg, the mini-program response does nothing beyond
                // closing.
                if(!TextUtils.isEmpty(extraData)) {
                    Nav.toUri(this,extraData);
                }
            }
        } catch (Exception e) {
            mmlog.v(e.getMessage());
        } finally {
            finish();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mThirdUtil.destroy();
    }
}
