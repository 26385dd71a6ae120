/*
 * Reports error codes to the server and stores reports that fail so they can be resent together
 * later. A single report is sent as a one-element JSON array; SingleReportSubscriber saves it as
 * an ErroEntity through DaoUtils when the reply is unsuccessful or the call errors. reportAllErros
 * turns every stored entity into one JSON array in a single request, and BatchUploadSubscriber
 * deletes all ErroEntity rows on success. Device model, system version and network type are read
 * when the JSON is built, so stored errors carry values from send time. The static
 * isCacheUploading flag lets only one batch be in flight.
 */
package com.pribenix.baseplayer.business.report;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.Erro;
import com.pribenix.baseplayer.bean.report.Extras;
import com.pribenix.baseplayer.bean.report.ReportBean;
import com.pribenix.localdata.entity.kdm.ErroEntity;
import com.pribenix.localdata.utils.DaoUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面崩溃or出错上报
 */
public class ReportUtill {
    public static final String TAG = "ReportUtill";
    /**
     * Static, so it is shared by every instance. BatchUploadSubscriber clears it after a batch finishes.
     */
    static boolean isCacheUploading = false;
    DaoUtils daoUtils;
    Context context;

    public ReportUtill(Context context) {
        this.context = context;
        daoUtils = new DaoUtils(context);
    }

    /**
     * Package-private so the nested subscribers can call it; the stored code has already been
     * through formatErroCode, so the batch sends it unchanged.
     */
    final void saveErro(String code, Extras extras) {
        ErroEntity erroEntity = new ErroEntity();
        erroEntity.code = Erro.formatErroCode(Erro.formatErroCode(code));
        erroEntity.extra = extras.getExtraStr();
        daoUtils.insert(erroEntity);
    }


    /**
     * 一条上报的json
     */
    private String getOneReportStr(String code, Extras extras) {
        if (TextUtils.isEmpty(code)) return null;
        List<ReportBean> reportBeans = new ArrayList<>();
        ReportBean cashErroReport = new ReportBean();
        cashErroReport.ecode = Erro.formatErroCode(code);
        if (extras != null) {
            cashErroReport.extra = extras.getExtraStr();
        }
        cashErroReport.phoneType = BaseSystemUtils.getSystemModel();
        cashErroReport.phoneSystem = BaseSystemUtils.getSystemVersion();
        cashErroReport.networkType = NetUtils.getNetWorkTypeName(context);
        reportBeans.add(cashErroReport);
        Gson gson = new Gson();
        String json = gson.toJson(reportBeans);
        return json;
    }

    /**
     * Builds one array from every stored row; returns null when there are none, so no request is
     * made.
     */
    private String getBatchJsons() {
        List<ReportBean> reportBeans = new ArrayList<>();
        List<ErroEntity> jsons = daoUtils.queryAllEntity(ErroEntity.class);
        if (jsons == null || jsons.size() <= 0) return null;
        for (ErroEntity s : jsons) {
            ReportBean reportBean = new ReportBean();
            reportBean.ecode = s.code;
            reportBean.extra = s.extra;
            reportBean.phoneType = BaseSystemUtils.getSystemModel();
            reportBean.phoneSystem = BaseSystemUtils.getSystemVersion();
            reportBean.networkType = NetUtils.getNetWorkTypeName(context);
            reportBeans.add(reportBean);
        }
        Gson gson = new Gson();
        String json = gson.toJson(reportBeans);
        return json;
    }

    /**
     * Example: code 500 becomes the string "500".
     */
    public void reportServerErro(String apiStr, int code) {
        reportServerErro(apiStr, code + "");
    }

    /**
     * The API string is carried in a new Extras as its params.
     */
    public void reportServerErro(String apiStr, String code) {
        Extras extras = new Extras(this.context);
        extras.setParams(apiStr);
        reportOneErroToServer(code, extras);
    }

    public void reporErro(String code, Extras extras) {
        reportOneErroToServer(code, extras);
    }

    /**
     * Maps the numeric auth code through Erro.getKdmErro and stores the call stack in the extras'
     * mparams.
     */
    public void reportKdmAuthErro(int authErrCode, String callStack) {
        String ercode = Erro.getKdmErro(authErrCode);
        Extras extras = new Extras(this.context);
        extras.setMparams(callStack);
        reporErro(ercode,extras);
    }

    /**
     * The raw code and extras go to the subscriber so a failed send can be stored through
     * saveErro.
     */
    private void reportOneErroToServer(final String code, final Extras extras) {
        String json = getOneReportStr(code, extras);
        if (TextUtils.isEmpty(json)) return;
        report(json).subscribe(new SingleReportSubscriber(this, ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler(), code, extras));
    }

    /**
     * 批量上报缓存的错误，同一时间只有一批在发送
     */
    public void reportAllErros() {
        // The flag is set only after non-empty JSON is built, so an empty store leaves it false.
        if (isCacheUploading) return;
        String json = getBatchJsons();
        if (TextUtils.isEmpty(json)) return;
        isCacheUploading = true;
        report(json).subscribe(new BatchUploadSubscriber(this, ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()));
    }

    /**
     * Builds the request but does not subscribe; replies arrive on an io thread.
     */
    private Observable<BaseDataBean> report(String json) {
        GetParamsUtill paramsUtill = new GetParamsUtill();
        paramsUtill.add("data", json);
        return ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(BasePlayerApi.class)
                .report(paramsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Static nested class holding an explicit ReportUtill reference; it clears the shared flag
     * after both success and failure.
     */
    static class BatchUploadSubscriber extends ErrorHandleSubscriber<BaseDataBean> {
        final ReportUtill reportUtill;

        BatchUploadSubscriber(ReportUtill reportUtill, RxErrorHandler handler) {
            super(handler);
            this.reportUtill = reportUtill;
        }

        public void onNext(BaseDataBean bean) {
            // Only a successful reply clears the store; otherwise the rows stay for the next
            // reportAllErros.
            if(bean.success()) {
                new DaoUtils(this.reportUtill.context).deleteAll(ErroEntity.class);
            }

            ReportUtill.isCacheUploading = false;
        }

        public void onError(Throwable e) {
            super.onError(e);
            LogUtils.e("\u53d1\u9001\u5931\u8d25", e);
            ReportUtill.isCacheUploading = false;
        }
    }

    /**
     * Keeps the code and extras so that an unsuccessful reply or an error can store the report.
     */
    static class SingleReportSubscriber extends ErrorHandleSubscriber<BaseDataBean> {
        final String code;
        final Extras extras;
        final ReportUtill reportUtill;

        SingleReportSubscriber(ReportUtill reportUtill, RxErrorHandler handler, String code, Extras extras) {
            super(handler);
            this.reportUtill = reportUtill;
            this.code = code;
            this.extras = extras;
        }

        public void onNext(BaseDataBean bean) {
            if(!bean.success()) {
                this.reportUtill.saveErro(this.code, this.extras);
            }
        }

        public void onError(Throwable e) {
            super.onError(e);
            LogUtils.e("\u53d1\u9001\u5931\u8d25", e);
            this.reportUtill.saveErro(this.code, this.extras);
        }
    }
}
