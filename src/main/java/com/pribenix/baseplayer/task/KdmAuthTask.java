/*
 * Authenticates the player's native library with a certificate. doAuth sets the files-directory
 * path and the two IDs, then authToServer requests a certificate through Retrofit on the io
 * scheduler. A received certificate is stored through AuthUtill and passed to
 * IjkMediaPlayer._auth_certificate. On a request error, the last stored certificate is used
 * instead. Each outcome is saved as status 0, 1 or 2, any failure waits two seconds and starts
 * again, and the static isRun flag keeps a single chain running across instances.
 */
package com.pribenix.baseplayer.task;

import android.text.TextUtils;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.GatewayBean;
import com.pribenix.baseplayer.business.auth.AuthUtill;
import com.pribenix.baseplayer.utils.StoreUtill;

import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class KdmAuthTask {
  private final String TAG ="KdmAuthTask";
  private String chanel = "1";
  private String authPath;
  private String theatreChainId;
  private String appkey;
  /**
   * Static, so every instance shares it. It is set while a request chain is in flight and cleared
   * only on success or just before retry re-enters authToServer.
   */
  private static boolean isRun;

  public KdmAuthTask() {
  }

  /**
   * Call this rather than authToServer directly, because it sets authPath, theatreChainId and
   * appkey, which both the request and the native call read.
   */
  public void doAuth() {
    authPath = AppGlobal.mApp.getFilesDir().getAbsolutePath();
    theatreChainId = "YOUR_THEATRE_CHAIN_ID";
     appkey = "YOUR_APP_KEY";
     authToServer();
  }

  public void authToServer() {
    if (isRun) {
      return;
    }
    isRun = true;
    GetParamsUtill getParamsUtill = new GetParamsUtill();
    getParamsUtill.add("theatreChainId", theatreChainId).add("appKey", appkey)
        .add("apiType", "GETAPPCERTIFICATE");
    updateAuthStatus("0");
    ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager().obtainRetrofitService(
        BasePlayerApi.class).getCertificate(getParamsUtill.getParams()).subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .retryWhen(new RetryWithDelay(1, 1))
        .subscribe(new ErrorHandleSubscriber<BaseDataBean<GatewayBean>>(
            ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
          @Override
          public void onNext(BaseDataBean<GatewayBean> bean) {
            //认证服务器响应数据
            handleResponse(bean);
          }

          @Override
          public void onError(Throwable t) {
            // Lets the app-wide rxErrorHandler see the error first; the local-certificate fallback
            // still runs after it.
            super.onError(t);
            //请求失败时用本地之前保存的证书认证
            handleErro(t);
          }
        });
  }

  private void handleResponse(BaseDataBean<GatewayBean> bean) {
    boolean ok = false;
    // A response flagged unsuccessful skips the native call and goes straight to the failure
    // branch; no stored certificate is tried on this path.
    if (bean.success()) {

      AuthUtill.getInstance().updateAuthCert(bean.data.getCertificate());
      int result = IjkMediaPlayer
          ._auth_certificate(chanel, "YOUR_APP_SECRET", theatreChainId,
              appkey, bean.data.getCertificate(), authPath, AuthUtill.getInstance().getRegion());
      LogUtils.i(TAG, "认证结果 "+result+" "+authPath);
      // Only a non-negative native result counts as success. For example, 0 gives status 1, while
      // -1 gives status 2 and a retry.
      if (result >= 0) {
        ok = true;
        updateAuthStatus("1");
      }
    }
    if (ok) {
      updateAuthStatus("1");
      isRun = false;
    } else {
      updateAuthStatus("2");
      retry();
    }
  }

  private void handleErro(Throwable t) {
    LogUtils.i(TAG, "handleErro: "+t.getMessage());
    String lastCert = AuthUtill.getInstance().getLastAuthCert();
    // A missing stored certificate is passed to the native call as an empty string, not null.
    if (TextUtils.isEmpty(lastCert)) {
      lastCert = "";
    }
    int result = IjkMediaPlayer
        ._auth_certificate(chanel, "YOUR_APP_SECRET", theatreChainId, appkey,
            lastCert, authPath, AuthUtill.getInstance().getRegion());
    LogUtils.i(TAG, "无网 认证结果"+result);
    if (result >= 0) {
      updateAuthStatus("1");
      isRun = false;
    }else{
      retry();
      updateAuthStatus("2");
    }
  }

  private void retry() {
    try {
      // Blocks the thread that delivered the result for two seconds. isRun must be cleared after
      // this, or authToServer would return at once.
      Thread.sleep(2000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    isRun = false;
    authToServer();
  }

  //默认初试认证结果 0，未认证  1， 成功  2失败
  private void updateAuthStatus(String status) {
    StoreUtill storeUtill = new StoreUtill(AppGlobal.mApp);
    storeUtill.save("smart_player_auth_result", status);
  }
}
