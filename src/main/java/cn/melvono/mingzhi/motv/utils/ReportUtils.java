/*
 * Sends the device information report once per install. A stored boolean flag is checked first,
 * and only a response with code 0 sets it, so any failed or rejected attempt is sent again on the
 * next call.
 */
package cn.melvono.mingzhi.motv.utils;

import android.content.Context;

import cn.melvono.mingzhi.motv.net.Api;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSharePreferenceUtill;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 上报设备信息，成功后不再重复上报
 */

public class ReportUtils {
    /**
     * Key of the success flag. Changing it makes installs that already reported send the report
     * again.
     */
    private static String AD_ASO_REPORT_DEVICEINFO_SUCCESSED_KEY = "adAsoReportDeviceInfoSuccessedKey";
    public static void reportDeviceInfo(){
        Context mContext = AppGlobal.mApp;
        boolean aBoolean = BaseSharePreferenceUtill.getBooleanData(mContext,AD_ASO_REPORT_DEVICEINFO_SUCCESSED_KEY,false);
        if (aBoolean){//已经上报成功，不再请求；
            return;
        }
        // The request runs on the io scheduler and its response is handled on the main thread.
        // Errors are passed on to ErrorHandleSubscriber, which holds the app's RxErrorHandler.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(Api.class)
                .adAsoReportDeviceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code==0){
                            BaseSharePreferenceUtill.saveBooleanData(mContext,AD_ASO_REPORT_DEVICEINFO_SUCCESSED_KEY,true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                });
    }
}
