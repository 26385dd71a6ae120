/*
 * Uploads the current user's public key to the server, at most once per user and device unless
 * forced, and marks the local row as uploaded on success. The public uploadPubCert stores the
 * force flag and callback in fields and then runs the private request method. The request runs on
 * the io scheduler, results are delivered on the Android main thread, and failures are retried
 * through RetryWithDelay(5, 2). The subscriber reads the callback field when results arrive, so a
 * second call on the same instance before the first finishes redirects the first call's results to
 * the newer callback.
 */
package com.pribenix.baseplayer.business.certuplaod;

import android.content.Context;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.Erro;
import com.pribenix.baseplayer.business.report.ReportUtill;
import com.pribenix.baseplayer.listener.SCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PubCertUploadUtill {
    Context context;
    SCallBack sCallBack;
    boolean isForce;

    public PubCertUploadUtill(Context context) {
        this.context = context;
    }

    /**
     * Without a logged-in user nothing is sent and the callback is never invoked.
     */
    public void uploadPubCert(boolean force, SCallBack sCallBack) {
        if (!BaseLoginUtil.haveUser()) {
            return;
        }
        isForce = force;
        this.sCallBack = sCallBack;
        uploadPubCert();
    }

    private void uploadPubCert() {
        // Skips the request, again without calling back, when the stored row is already flagged as
        // uploaded and the call is not forced.
        if (LocalKeysUtill.isUplaodToServer(context) && !isForce) {
            return;
        }
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        IRepositoryManager iRepositoryManager = ArmsUtils.obtainAppComponentFromContext(context).repositoryManager();
        iRepositoryManager.obtainRetrofitService(BasePlayerApi.class).uploadPublicKey(getParamsUtill.
                add("publicKey", LocalKeysUtill.getPublicKey(context)).
                getParams()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                retryWhen(new RetryWithDelay(5, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // On success the row's flag is set to "1" before the callback runs. On
                        // failure the callback gets the server code, and the sent parameters plus
                        // that code are passed to ReportUtill.
                        if (baseDataBean.success()) {
                            LocalKeysUtill.userKeyUpSuccess(context);

                            if (sCallBack != null) {
                                sCallBack.onSuccess(baseDataBean);
                            }
                        } else {
                            if (sCallBack != null) {
                                sCallBack.onFail(502002004, baseDataBean.code);
                            }
                            ReportUtill reportUtill = new ReportUtill(context);
                            reportUtill.reportServerErro(getParamsUtill.getStrParams(), baseDataBean.code + "");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The superclass hands the throwable to the app's rxErrorHandler first;
                        // the callback then receives a detail string built from it.
                        super.onError(t);
                        if (sCallBack != null) {
                            sCallBack.onFail(502002005, Erro.getDetailErroFromThrowAble(t));
                        }
                    }
                });
    }
}
