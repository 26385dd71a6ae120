package com.pribenix.baseplayer.business.report;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.NetUtils;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.Erro;
import com.pribenix.baseplayer.bean.report.Extras;
import com.pribenix.baseplayer.bean.report.ReportBean;
import com.pribenix.localdata.entity.kdm.ErroEntity;
import com.pribenix.localdata.utils.DaoUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面崩溃or出错上报
 */
public class ReportUtill {
    public static final String TAG = "ReportUtill";
    /**
     * Static, so it is shared by every instance. ReportUtill$1 clears it after a batch finishes.
     */
    static boolean isCacheUploading = false;
    DaoUtils daoUtils;
    Context context;

    public ReportUtill(Context context) {
        this.context = context;
        daoUtils = new DaoUtils(context);
    }

    final void saveErro(String code, Extras extras) {
        ErroEntity erroEntity = new ErroEntity();
        erroEntity.code = Erro.formatErroCode(Erro.formatErroCode(code));
        // Unlike getOneReportStr, extras must not be null here.
        erroEntity.extra = extras.getExtraStr();
        daoUtils.insert(erroEntity);
    }


    /**
     * 一条上报的json
     */
    private String getOneReportStr(String code, Extras extras) {
        // A null or empty code gives null, meaning there is nothing to send.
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

    private String getBatchJsons() {
        List<ReportBean> reportBeans = new ArrayList<>();
        List<ErroEntity> jsons = daoUtils.queryAllEntity(ErroEntity.class);
        if (jsons == null || jsons.size() <= 0) return null;
        for (ErroEntity s : jsons) {
            ReportBean reportBean = new ReportBean();
            reportBean.ecode = s.code;
            reportBean.extra = s.extra;
            // Device and network fields are read at upload time for every cached row, not taken
            // from when the error was saved.
            reportBean.phoneType = BaseSystemUtils.getSystemModel();
            reportBean.phoneSystem = BaseSystemUtils.getSystemVersion();
            reportBean.networkType = NetUtils.getNetWorkTypeName(context);
            reportBeans.add(reportBean);
        }
        Gson gson = new Gson();
        String json = gson.toJson(reportBeans);
        return json;
    }

    public void reportServerErro(String apiStr, int code) {
        reportServerErro(apiStr, code + "");
    }

    public void reportServerErro(String apiStr, String code) {
        Extras extras = new Extras(this.context);
        extras.setParams(apiStr);
        reportOneErroToServer(code, extras);
    }

    public void reporErro(String code, Extras extras) {
        reportOneErroToServer(code, extras);
    }

    public void reportKdmAuthErro(int authErrCode, String callStack) {
        // The native auth code is mapped through Erro.getKdmErro, and the call stack goes into
        // mparams.
        String ercode = Erro.getKdmErro(authErrCode);
        Extras extras = new Extras(this.context);
        extras.setMparams(callStack);
        reporErro(ercode,extras);
    }

    private void reportOneErroToServer(final String code, final Extras extras) {
        String json = getOneReportStr(code, extras);
        if (TextUtils.isEmpty(json)) return;
        report(json).subscribe(new ReportUtill$2(this, ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler(), code, extras));
    }

    /**
     * 批量上报缓存的错误，同一时间只有一批在发送
     */
    public void reportAllErros() {
        if (isCacheUploading) return;
        String json = getBatchJsons();
        if (TextUtils.isEmpty(json)) return;
        isCacheUploading = true;
        report(json).subscribe(new ReportUtill$1(this, ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()));
    }

    private Observable<BaseDataBean> report(String json) {
        GetParamsUtill paramsUtill = new GetParamsUtill();
        paramsUtill.add("data", json);
        return ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(BasePlayerApi.class)
                .report(paramsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }
}
