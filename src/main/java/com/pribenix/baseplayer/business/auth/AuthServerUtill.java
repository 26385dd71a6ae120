/*
 * Gets an app certificate from the gateway and checks it with IjkMediaPlayer's native
 * _auth_certificate. If the request fails, it checks the last stored certificate instead. A caller
 * passes an SCallBack to authToServer, and the request runs on an io scheduler. handleResponse or
 * handleErro then runs the native check, writes "1" or "2" to the stored auth result that
 * AuthUtill.getAuthStatus reads, and posts a Message to the handler. The handler turns what 0 into
 * onSuccess and any other what into onFail(arg1, arg2). A failed offline check re-requests the
 * server until retryCount reaches maxRetry.
 */
package com.pribenix.baseplayer.business.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.Erro;
import com.pribenix.baseplayer.bean.GatewayBean;
import com.pribenix.baseplayer.business.report.ReportUtill;
import com.pribenix.baseplayer.listener.SCallBack;
import com.pribenix.baseplayer.net.MethodParamUtill;
import com.pribenix.baseplayer.utils.StoreUtill;

import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AuthServerUtill {
    private String theatreChainId;
    private String appkey;
    Context context;
    SCallBack sCallBack;
    /**
     * Channel argument passed first to both native certificate checks and included in failure
     * reports.
     */
    private  String chanel = "1";
    // 设备ID
    private  String deviceId ;

    // 认证类缓存路径
    private String authPath ;

    public static final String TAG = "AuthServerUtill";

    /**
     * The context's files directory becomes authPath, and the context is reused for the API
     * component, reporting and storage.
     */
    public AuthServerUtill(Context context) {
        this.context = context;
        initParams();
    }


    private void initParams() {
        deviceId = AuthUtill.getDeviceId();
        authPath = context.getFilesDir().getAbsolutePath();
        theatreChainId = "YOUR_THEATRE_CHAIN_ID";
        appkey = "YOUR_APP_KEY";
        // The no-argument Handler binds to the Looper of the thread running the constructor, so
        // this object must be built on a thread with a Looper. Callbacks are delivered there, not
        // on the io thread that produced the result.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Failures carry the outer code in arg1 and a detail code in arg2.
                if(msg.what == 0){
                    sCallBack.onSuccess(null);
                }else{
                    sCallBack.onFail(msg.arg1,msg.arg2);
                }
            }
        };
    }

    /**
     * Stores the callback first, because the handler dereferences sCallBack when a result arrives.
     */
    public void authToServer(SCallBack sCallBack){
        this.sCallBack = sCallBack;
        authToServer();
    }

    /**
     * retryCount is incremented before the compare, so offline failures one to four re-request the
     * server and the fifth posts a failure. The count is kept on this instance across calls.
     */
    private int maxRetry = 5;
    private int retryCount = 0;
    private Handler handler;
    /**
     * Builds the certificate request and subscribes to it; handleErro also reuses it as the retry
     * path.
     */
    private void authToServer(){
        final GetParamsUtill parms = new GetParamsUtill();
        parms.
                add("theatreChainId","YOUR_THEATRE_CHAIN_ID").
                add("appKey","YOUR_APP_KEY").
                add("apiType","GETAPPCERTIFICATE");

        // RetryWithDelay(1, 1) resubscribes once after a one-second delay, so onError runs only
        // after the second failed attempt.
        ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(BasePlayerApi.class)
                .getCertificate(parms.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GatewayBean>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<GatewayBean> bean) {
                        // Passes the flattened request parameters so that a server-side failure
                        // report can include them.
                        handleResponse(bean,parms.getStrParams());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError lets the app's rxErrorHandler see the error before the
                        // offline fallback runs.
                        super.onError(t);
                        handleErro(t);
                    }
                });
    }

    private void handleResponse(BaseDataBean<GatewayBean> bean, String requestParams) {
        if (bean.success()) {
            // Saves the new certificate before checking it, so later offline fallbacks use it even
            // if this check fails.
            AuthUtill.getInstance().updateAuthCert(bean.data.getCertificate());
            int result = IjkMediaPlayer._auth_certificate(chanel, "YOUR_AUTH_SECRET", theatreChainId, appkey,
                    bean.data.getCertificate(), authPath, AuthUtill.getInstance().getRegion());
            LogUtils.i(TAG, "认证结果 " + result);
            // A non-negative native result means the certificate verified; negative values are
            // error codes.
            if (result >= 0) {
                // 认证成功
                updateAuthStatus("1");
                handler.sendEmptyMessage(0);
            } else {
                updateAuthStatus("2");
                String params = new MethodParamUtill().add("chanel", chanel)
                        .add("deviceId", deviceId)
                        .add("theatreChainId", theatreChainId)
                        .add("appkey", appkey)
                        .add("cert", bean.data.getCertificate())
                        .add("authPath", authPath)
                        .getParams();
                Message message = Message.obtain();
                message.what = 1;
                // Both args carry the native result formatted by Erro.formatErroCode and parsed
                // back to an int.
                message.arg1 = Integer.parseInt(Erro.formatErroCode(result));
                message.arg2 = Integer.parseInt(Erro.formatErroCode(result));
                handler.sendMessage(message);
                new ReportUtill(context).reportKdmAuthErro(result, params);
            }
        } else {
            // 服务端返回错误，502002004
            Message message = Message.obtain();
            message.what = 1;
            // The server's own failure code goes into arg2.
            message.arg1 = 502002004;
            message.arg2 = bean.code;
            handler.sendMessage(message);
            updateAuthStatus("2");
            new ReportUtill(context).reportServerErro(requestParams, bean.code + "");
        }
    }

    private void handleErro(Throwable t) {
        LogUtils.i("KdmAuthTask", "handleErro: "+t.getMessage());
        // Falls back to the certificate last saved by handleResponse; this is an empty string if
        // none was saved.
        String cert = AuthUtill.getInstance().getLastAuthCert();
        // cert为空时不进行缓存认证
        if (!TextUtils.isEmpty(cert)) {
            // 有缓存数据，需要进行缓存认证
            int result = IjkMediaPlayer._auth_certificate(chanel, "YOUR_AUTH_SECRET", theatreChainId, appkey,
                    cert, authPath, AuthUtill.getInstance().getRegion());
            LogUtils.i(TAG, "无网 认证结果" + result);
            if (result < 0) {
                // 离线认证失败，需要重复认证
                String params = new MethodParamUtill().add("chanel", chanel)
                        .add("deviceId", deviceId)
                        .add("theatreChainId", theatreChainId)
                        .add("appkey", appkey)
                        .add("cert", cert)
                        .add("authPath", authPath)
                        .getParams();
                new ReportUtill(context).reportKdmAuthErro(result, params);
                updateAuthStatus("2");
                try {
                    // Blocks the current io thread for one second before this retry is counted.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 离线认证失败进行重新认证过程中的错误码为502002005
                if (++retryCount >= maxRetry) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = 502002005;
                    // arg2 carries a detail code derived from the network error.
                    message.arg2 = Erro.getDetailErroFromThrowAble(t);
                    handler.sendMessage(message);
                } else {
                    // 重新请求服务器
                    authToServer();
                }
            } else {
                // The offline check with the cached certificate passed, so it is reported as a
                // full success.
                updateAuthStatus("1");
                handler.sendEmptyMessage(0);
            }
        }
    }

    private void updateAuthStatus(String status) {
        // Stored under the key AuthUtill.getAuthStatus reads, where "1" maps to SUCCESS and "2" to
        // FAIL.
        new StoreUtill(context).save("smart_player_auth_result", status);
    }


}
