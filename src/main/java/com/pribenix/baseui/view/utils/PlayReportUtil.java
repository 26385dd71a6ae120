/*
 * Stores playback progress reports locally and later posts them to the server, and it also posts
 * player error reports directly. savePlayReport turns the report fields into JSON and saves them
 * in a PlayReportEntity. uploadPlayReport reads every stored entity back, turns each one into
 * request parameters and calls ticketProgress. It deletes an entity only after the server answers
 * with code 0, so entries whose upload fails stay stored for the next call. uploadErrorReport
 * builds parameters from a PlayerExceptionBean, adds extra fields chosen by its eType, and calls
 * reportError without storing anything. Both uploads subscribe and observe on the RxJava io
 * scheduler and go through RetryWithDelay(2, 2).
 */
package com.pribenix.baseui.view.utils;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.PlayReportBean;
import com.jess.arms.bean.PlayerExceptionBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseui.core.BaseUiApi;
import com.pribenix.localdata.entity.PlayReportEntity;
import com.pribenix.localdata.utils.PlayReportDaoUtils;

import java.util.List;

import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PlayReportUtil {
    /**
     * Sends one request per stored entry, and the requests run asynchronously, so the loop returns
     * before any of them answers.
     */
    public static void uploadPlayReport() {
        // Without a logged-in user nothing is sent and the stored entries stay in place.
        if (!BaseLoginUtil.haveUser())
            return;
        PlayReportDaoUtils daoUtils = new PlayReportDaoUtils(AppGlobal.mApp);
        List<PlayReportEntity> playReports = daoUtils.queryAllEntity(PlayReportEntity.class);
        for (final PlayReportEntity entity : playReports) {
            // Only the JSON column is read back here; the skuId and type inside the bean are not
            // sent, and skuId is used only in the success log.
            PlayReportBean bean=new Gson().fromJson(entity.json,PlayReportBean.class);
            String ticketNo=bean.ticketNo;
            String codingStandard=bean.codingStandard;
            String resolution=bean.resolution;
            String networkType=bean.networkType;

            int playProgress=bean.playProgress;

            int playMode=bean.playMode;
            int decodingMode=bean.decodingMode;

            // The optional fields are added only when they are set: strings that are null or empty
            // and ints equal to 0 are left out of the request.
            GetParamsUtill paramsUtill=new GetParamsUtill();
            if(!TextUtils.isEmpty(codingStandard)){
                paramsUtill.add("codingStandard",codingStandard);
            }
            if(!TextUtils.isEmpty(resolution)){
                paramsUtill.add("resolution",resolution);
            }
            if(!TextUtils.isEmpty(networkType)){
                paramsUtill.add("networkType",networkType);
            }
            if(playMode!=0){
                paramsUtill.add("playMode",String.valueOf(playMode));
            }
            if(decodingMode!=0){
                paramsUtill.add("decodingMode", String.valueOf(decodingMode));
            }

            //            上传当前停留地方
            ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager()
                    .obtainRetrofitService(BaseUiApi.class)
                    .ticketProgress(paramsUtill
                            .add("reportType","2")
                            .add("playProgress", String.valueOf(playProgress / 1000))
                            .add("ticketNo", ticketNo)
                            .add("phoneSystem", String.valueOf( Build.VERSION.SDK_INT))
                            .add("phoneType", Build.MODEL)
                            .getParams())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {

                        @Override
                        public void onNext(BaseDataBean bean) {
                            // A code other than 0 keeps the entity, so the same report is sent
                            // again on the next call to uploadPlayReport.
                            if (bean.code == 0){
                                daoUtils.delete(entity);
                                LogUtils.i("witcher", "上报成功 删除 skuid:"+ entity.skuId);
                            }
                        }
                    });
        }
    }

    public static void saveErrorReport() {
    }

    /**
     * Saves a snapshot of one report for a later uploadPlayReport. Every field goes into the JSON,
     * but only skuId is also copied to its own column.
     */
    public static void savePlayReport(PlayReportDaoUtils daoUtils
            ,int type
            ,int playProgress
            ,String ticketNo
            ,String skuId
            ,String codingStandard
            ,String resolution
            ,int playMode
            ,int decodingMode
            ,String networkType){

        // Passing null is allowed: a new DAO helper is created from the application context.
        if (daoUtils == null)
            daoUtils = new PlayReportDaoUtils(AppGlobal.mApp);

        PlayReportBean bean=new PlayReportBean();
        bean.codingStandard=codingStandard;
        bean.decodingMode=decodingMode;
        bean.networkType=networkType;
        bean.playMode=playMode;
        bean.playProgress=playProgress;
        bean.resolution=resolution;
        bean.skuId=skuId;
        bean.type=type;
        bean.ticketNo=ticketNo;

        PlayReportEntity entity=new PlayReportEntity();
        entity.skuId=skuId;
        Gson gson=new Gson();
        entity.json=gson.toJson(bean);

        // insertOrReplace decides from the entity's key whether a new row is added or an existing
        // one is overwritten.
        daoUtils.insertOrReplace(entity);
    }

    /**
     * Sends one error report at once, with no local copy, so a report whose request fails is only
     * logged. A null bean sends nothing.
     */
    public static void uploadErrorReport(PlayerExceptionBean playerExceptionBean) {
        if (playerExceptionBean == null) {
            return;
        }
        LogUtils.i("witcher","eType:"+playerExceptionBean.geteType());
        GetParamsUtill paramsUtill = new GetParamsUtill();
        // These four fields go into every error report, whatever its eType.
        paramsUtill.add("eType", String.valueOf(playerExceptionBean.geteType()))
                .add("phoneSystem", playerExceptionBean.getPhoneSystem())
                .add("phoneType", playerExceptionBean.getPhoneType())
                .add("networkType", playerExceptionBean.getNetworkType());

        // Only the listed eType strings add extra fields. Any other value sends just the four
        // common fields.
        if (playerExceptionBean.geteType().equals("021")){
            LogUtils.i("witcher","21 "+"VideoConstant.PLAYER_CERT_TYPE");
            paramsUtill.add("eCode", playerExceptionBean.geteCode());


        } else if(playerExceptionBean.geteType().equals("023")||playerExceptionBean.geteType().equals("024")){
            // This branch only logs: these types send the common fields and nothing else.
            LogUtils.i("witcher","23 24 "+"VideoConstant.PLAYER_PUB_GEN_TYPE  PLAYER_PUB_UPLOAD_TYPE");
        }
        else if(playerExceptionBean.geteType().equals("022")){
            LogUtils.i("witcher","22 "+"VideoConstant.PLAYER_VIDEO_CHECK_IN_TYPE");

            paramsUtill.add("eCode", playerExceptionBean.geteCode())
                    .add("ticketNo", playerExceptionBean.getTicketNo())
                    .add("codingStandard", playerExceptionBean.getCodingStandard())
                    .add("resolution", playerExceptionBean.getResolution())
                    .add("playMode", String.valueOf(playerExceptionBean.getPlayMode()));

        } else if (playerExceptionBean.geteType().equals("025")){
            // Same fields as the "022" branch, plus playProgress and decodingMode. The progress is
            // divided by 1000 with integer division, so for example 65432 is sent as "65".
            LogUtils.i("witcher","25 "+"VideoConstant.PLAYER_ERROR_TYPE");

            paramsUtill.add("eCode", playerExceptionBean.geteCode())
                    .add("ticketNo", playerExceptionBean.getTicketNo())
                    .add("codingStandard", playerExceptionBean.getCodingStandard())
                    .add("resolution", playerExceptionBean.getResolution())
                    .add("playMode", String.valueOf(playerExceptionBean.getPlayMode()))
                    .add("playProgress", String.valueOf(playerExceptionBean.getPlayProgress() / 1000))
                    .add("decodingMode", String.valueOf(playerExceptionBean.getDecodingMode()));


        }else if(playerExceptionBean.geteType().equals("026")){
            // Only ticketNo is added here, with no eCode.
            LogUtils.i("witcher","25 "+"VideoConstant.PLAYER_ERROR_TYPE");
            paramsUtill
                    .add("ticketNo",playerExceptionBean.getTicketNo());

        }

        LogUtils.i("witcher","playerExceptionBean tostring = " +playerExceptionBean.toString());
        // The result is only logged; a code other than 0 does not lead to a resend.
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).repositoryManager()
                .obtainRetrofitService(BaseUiApi.class)
                .reportError(paramsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean bean) {
                        if (bean.code == 0){
                            LogUtils.i("上送成功");
                        } else {
                            LogUtils.i("上送失败");
                        }
                    }

                    // Overriding onError skips the default handling of ErrorHandleSubscriber, so
                    // an error still present after the retries is only written to the log.
                    @Override
                    public void onError(Throwable t) {
                        LogUtils.e("发送失败",t);
                    }
                });
    }
}
