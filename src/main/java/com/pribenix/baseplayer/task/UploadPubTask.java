/*
 * Uploads the public key for the logged-in user through PubCertUploadUtill and only logs the
 * server's reply.
 */
package com.pribenix.baseplayer.task;

import android.content.Context;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.business.certuplaod.LocalKeysUtill;
import com.pribenix.baseplayer.business.certuplaod.PubCertUploadUtill;
import com.pribenix.baseplayer.listener.SCallBack;

public class UploadPubTask {

  private static final String TAG = "UploadPubTask";

  public static  void startWork(Context context){
    startWork(context,false);
  }

  /**
   * With no user, nothing happens, not even key generation. isForce true skips the
   * already-uploaded check and uploads again.
   */
  public static void startWork(Context context,boolean isForce) {
    if(!BaseLoginUtil.haveUser()){
      return;
    }
    LocalKeysUtill.generaUserKeys(context);
    if (LocalKeysUtill.isUplaodToServer(context)&&!isForce){
      return;
    }
    new PubCertUploadUtill(AppGlobal.mApp)
        .uploadPubCert(true, new SCallBack() {
          @Override
          public void onSuccess(BaseDataBean o) {
            if(o.success()){
              LogUtils.i(TAG,"上传公钥成功 "+o.toString());
            }else{
              LogUtils.i(TAG,"上传公钥失败 "+o.toString());
            }
          }

          // Failures are ignored; only onSuccess logs, covering both accepted and rejected
          // uploads.
          @Override
          public void onFail(int code, int reason) {
          }
        });
  }
}
