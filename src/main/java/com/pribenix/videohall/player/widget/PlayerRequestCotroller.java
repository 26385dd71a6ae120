/*
 * Resolves the playback data for one film and opens the video detail screen through ARouter.
 * start() picks a path. When a cached list item was supplied, it rebuilds the URL bean from stored
 * JSON, sets online to 0 and launches at once. Otherwise it fetches the bean from HallApi by
 * ticket number and room and sets online to 1. Both paths turn the URL entries for the chosen
 * decoder into SwitchVideoModel objects held in list, and startPlayer reads list, cacheUrlBean,
 * skuId and spuId, so those must be set first. Online, a non-empty 2K map URL defers the launch
 * until the handler hears that download finish.
 */
package com.pribenix.videohall.player.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.FileUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.StringUtill;
import com.shuyu.gsyvideoplayer.model.SwitchVideoModel;
import com.pribenix.baseplayer.business.certuplaod.LocalKeysUtill;
import com.pribenix.baseplayer.business.certuplaod.PubCertUploadUtill;
import com.pribenix.baseplayer.business.report.ReportUtill;
import com.pribenix.baseplayer.listener.SCallBack;
import com.pribenix.baseplayer.widget.HevcdWidget;
import com.pribenix.baseplayer.widget.PlayerBurialUtils;
import com.pribenix.baseui.view.utils.LoadingDialogUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.entity.CacheEntity;
import com.pribenix.localdata.entity.PlayShowListItemEntity;
import com.pribenix.videohall.R;
import com.pribenix.videohall.api.HallApi;
import com.pribenix.videohall.bean.NewGetCacheUrlBean;
import com.pribenix.videohall.utils.DownloadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：播放器请求
 */
public class PlayerRequestCotroller {

    public static final String TAG = "PlayerRequestCotroller";
    private PlayHandleListener handleListener;
    /**
     * Key into filmUrlInfo that selects which URL set is used; every constructor lowers it to h264
     * when HevcdWidget.isHevcd() is false.
     */
    private String decoder = "h265";
    /**
     * Set by start() and passed to the player as ONLINE.
     */
    private int online = 0; //0:离线，1：在线
    /**
     * Forwarded unchanged to the player as TYPE; it stays zero unless one of the two constructors
     * taking a type sets it.
     */
    private int type = 0;

    /**
     * cert holds the local private key read in initCert and is copied into every SwitchVideoModel;
     * skuId, and on the cache path spuId, are filled from the URL bean before launch.
     */
    private String cert,ticketNo,skuId,spuId,roomId;
    protected String filmName;
    /**
     * Built by composeModel and passed whole as FILM_DATA; it stays null if the bean has no entry
     * for the decoder.
     */
    private List<SwitchVideoModel> list;
    private NewGetCacheUrlBean cacheUrlBean;

    private Activity activity;
    public static final int REQUES_TYPE = 1;
    private PlayShowListItemEntity itemEntity;
    /**
     * Kept so showLoading can dismiss the previous dialog before creating another, and so
     * hideLoading can close it.
     */
    private Dialog loadingDialog;

    /**
     * Each constructor repeats the decoder check and ends with initCert, so cert is ready before
     * start() is called; this form leaves roomId null, which getVideoInfo sends as "0".
     */
    public PlayerRequestCotroller(Activity activity, String ticketNo,PlayHandleListener handleListener) {
        if (!HevcdWidget.isHevcd()) {
            decoder = "h264";
        }
        this.activity = activity;
        this.ticketNo = ticketNo;
        this.handleListener = handleListener;
        initCert();
    }

    public PlayerRequestCotroller(Activity activity,String ticketNo,String roomId,PlayHandleListener handleListener) {
        if (!HevcdWidget.isHevcd()) {
            decoder = "h264";
        }
        this.activity = activity;
        this.ticketNo = ticketNo;
        this.roomId = roomId;
        this.handleListener = handleListener;
        initCert();
    }

    /**
     * A non-null itemEntity given here sends start() down the cached path instead of the network
     * request.
     */
    public PlayerRequestCotroller(Activity activity, String ticketNo, String spuId,String filmName, PlayShowListItemEntity itemEntity,PlayHandleListener handleListener) {
        if (!HevcdWidget.isHevcd()) {
            decoder = "h264";
        }
        this.spuId = spuId;
        this.activity = activity;
        this.ticketNo = ticketNo;
        this.filmName = filmName;
        this.itemEntity = itemEntity;
        this.handleListener = handleListener;
        initCert();
    }

    public PlayerRequestCotroller(Activity activity, String ticketNo, String spuId,String filmName, PlayShowListItemEntity itemEntity,PlayHandleListener handleListener,int type) {
        if (!HevcdWidget.isHevcd()) {
            decoder = "h264";
        }
        this.spuId = spuId;
        this.activity = activity;
        this.ticketNo = ticketNo;
        this.filmName = filmName;
        this.itemEntity = itemEntity;
        this.handleListener = handleListener;
        this.type = type;
        initCert();
    }

    public PlayerRequestCotroller(Activity activity, String ticketNo, String spuId,String filmName, PlayShowListItemEntity itemEntity,PlayHandleListener handleListener,int type, String roomId) {
        if (!HevcdWidget.isHevcd()) {
            decoder = "h264";
        }
        this.spuId = spuId;
        this.activity = activity;
        this.ticketNo = ticketNo;
        this.filmName = filmName;
        this.itemEntity = itemEntity;
        this.roomId = roomId;
        this.handleListener = handleListener;
        this.type = type;
        initCert();
    }

    /**
     * Reads the private key through the application context.
     */
    public void initCert() {
        cert = LocalKeysUtill.getPriKey(activity.getApplicationContext());
    }


    /**
     * Records a click through PlayerBurialUtils, then chooses the offline or online path by
     * whether a cached item was supplied.
     */
    public void start() {
        PlayerBurialUtils.successRate(activity, "click", spuId);
        if (itemEntity != null) {
            //从缓存里面来
            online = 0;
            initCacaheFilmData(getCacheData(itemEntity));
        } else {
            //直接在线点击
            online = 1;
            getVideoInfo(ticketNo,roomId);
        }
    }

    /**
     * Dismissing first means a repeated call does not leave an earlier loading dialog open behind
     * the new one.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialogUtils.getInstance().createLoadingDialog(activity,activity.getString(R.string.loading_wait_tip));
        loadingDialog.show();
    }

    /**
     * Closing the dialog also fires onComplete on the listener, so the listener hears it on launch
     * through startPlayer and on the error branches of getVideoInfo.
     */
    public void hideLoading() {
        LoadingDialogUtils.getInstance().closeDialog(loadingDialog);
        if(handleListener != null) {
            handleListener.onComplete();
        }
    }

    /**
     * 获取缓存Url
     *
     * @param ticketNo 影票号
     * @param roomId
     */
    public void getVideoInfo(String ticketNo, String roomId) {
        showLoading();
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        // TextUtils.isEmpty is true for null as well as "", so both are sent as "0".
        if (!TextUtils.isEmpty(roomId)) {
            //如果房间Id不为空的话，传递影厅房间Id
            getParamsUtill.add("roomId", roomId);
        } else {
            getParamsUtill.add("roomId", "0");
        }
        // The request runs on an IO thread with results delivered on the main thread;
        // RetryWithDelay retries a failed call up to twice, two seconds apart, before onError
        // runs.
        ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager()
                .obtainRetrofitService(HallApi.class)
                .getVideoInfo(getParamsUtill.add("ticketNo", ticketNo).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<NewGetCacheUrlBean>>(ArmsUtils.obtainAppComponentFromContext(activity.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<NewGetCacheUrlBean> dataBean) {
                        // On success the loading dialog is left up; initOnLineFilmData closes it
                        // through startPlayer, either now or after the 2K map download.
                        if (dataBean.success()) {
                            initOnLineFilmData(dataBean.data);
                        } else {
                            if (dataBean != null) {
                                new ReportUtill(activity.getApplicationContext()).reportServerErro(getParamsUtill.getStrParams(), dataBean.code);
                                LogUtils.i(TAG, "获取电影信息结果" + dataBean.toJson());
                                // This server code leads to a public key upload and a retry of the
                                // same request instead of an error dialog.
                                if (dataBean.codeStr().equals("135081001")) {
                                    handlePubKeyErro();
                                } else {
                                    showDialog(dataBean.msg, dataBean.codeStr());
                                }
                            }
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.i("PlayVideoPresenter", "dataBean = onError" + t.toString());
                        hideLoading();
                        showDialog("请稍后再试","");
                    }
                });

    }

    /**
     * Uploads the public certificate and, if the server accepts it, calls getVideoInfo again with
     * the stored ticket and room, which opens a fresh loading dialog; a rejected upload or a
     * failed call shows an alert instead.
     */
    private void handlePubKeyErro() {
        PubCertUploadUtill pubCertUploadUtill = new PubCertUploadUtill(activity.getApplicationContext());
        pubCertUploadUtill.uploadPubCert(true, new SCallBack() {
            @Override
            public void onSuccess(BaseDataBean data) {
                if (data.success()) {
                    getVideoInfo(ticketNo,roomId);
                } else {
                    showDialog(data.msg,data.codeStr());
                }
            }

            @Override
            public void onFail(int code, int detialCode) {
                showDialog("请稍后再试","");
            }
        });
    }

    private void showDialog(String msg, String code) {
        DialogUtils.showDialog(activity, new AlertDialog(activity, msg, activity.getString(R.string.alert_ok), "", true, null));
    }

    /**
     * Example: if the entry for h265 has a 2K item with a mapUrl, startPlayer is skipped here and
     * runs later from the handler; if 2K is missing or its mapUrl is empty, the player opens at
     * once.
     */
    public void initOnLineFilmData(NewGetCacheUrlBean cacheUrlBean) {
        this.cacheUrlBean = cacheUrlBean;
        skuId = cacheUrlBean.skuId + "";
        // Created before composeModel starts the map downloads; mkdir creates only the last
        // directory level.
        File file = new File(BaseSystemUtils.getDiskCacheDir(activity));
        if (!file.exists()) {
            file.mkdir();
        }
        composeModel(cacheUrlBean.filmUrlInfo,true);
        Map<String, NewGetCacheUrlBean.UrlInfoBean> decoderMap = cacheUrlBean.filmUrlInfo.get(decoder);
        NewGetCacheUrlBean.UrlInfoBean info2k = decoderMap == null ? null : decoderMap.get("2K");
        if (info2k == null || StringUtill.isEmpty(info2k.mapUrl)) {
            startPlayer();
        }
    }

    /**
     * Cache path: spuId comes from the stored data, no map files are downloaded, and the player
     * opens immediately.
     */
    public void initCacaheFilmData(NewGetCacheUrlBean cacheUrlBean) {
        this.cacheUrlBean = cacheUrlBean;
        skuId = cacheUrlBean.skuId + "";
        spuId = cacheUrlBean.spuId;
        composeModel(cacheUrlBean.filmUrlInfo,false);
        startPlayer();
    }


    /**
     * Builds list with one SwitchVideoModel per key under the current decoder, such as "2K", in
     * the map's iteration order. When the decoder has no entry, list keeps its previous value,
     * which is null on first use.
     */
    private void composeModel(Map<String, Map<String, NewGetCacheUrlBean.UrlInfoBean>> infoBeanMap , boolean isSave) {
        Map<String, NewGetCacheUrlBean.UrlInfoBean> map = infoBeanMap.get(decoder);
        if (map == null) {
            return;
        }
        list = new ArrayList<>();
        for (Map.Entry<String, NewGetCacheUrlBean.UrlInfoBean> entry : map.entrySet()) {
            String key = entry.getKey();
            NewGetCacheUrlBean.UrlInfoBean value = entry.getValue();
            // The local path is used only for the download; the model itself receives the remote
            // mapUrl.
            String mapUrlFilePathByType = FileUtils.getMapUrlFilePathByType(value.mapUrl);
            if(isSave) {
                saveMapFile(value.mapUrl, mapUrlFilePathByType, key);
            }
            // cert and the bean-wide isExistNarr and filmLength are shared by every model; all
            // other values come from the entry.
            SwitchVideoModel switchVideoModel = new SwitchVideoModel(key, value.videoUrl, value.audioUrl, value.kdmContent, value.kid, value.audioKid, value.audioContent, value.narratorHead,
                    value.filmSize, value.audioSize, cacheUrlBean.isExistNarr, value.isNarrator, value.displayType, value.positiveType, cert, cacheUrlBean.filmLength,
                    value.mapUrl);
            switchVideoModel.setScreenType(value.screenType);
            switchVideoModel.setShowChangeBtn(value.showChangeBtn);
            switchVideoModel.setNotice(value.notice);
            list.add(switchVideoModel);
        }
    }


    /**
     * Closes the loading dialog and notifies the listener before navigating; list goes in as a
     * Serializable extra, which the ArrayList built by composeModel satisfies.
     */
    private void startPlayer() {
        hideLoading();
        ARouter.getInstance().build("/player/VideoDetailActivity")
                .withString("TICKET_NO", ticketNo)
                .withString("FILM_NAME", filmName)
                .withString("SKU_ID", skuId)
                .withString("SPU_ID", spuId)
                .withSerializable("FILM_DATA", (Serializable) list)
                .withInt("FILM_PROGRESS", cacheUrlBean.playProgress)
                .withInt("ONLINE", online)
                .withSerializable("TYPE",type)
                .withSerializable("decoder", decoder)
                .navigation();
    }

    /**
     * Entries with an empty URL start no download; the entry key is passed to the download as its
     * id.
     */
    private void saveMapFile(String url, String filePath, String filmItemId) {
        if (!StringUtill.isEmpty(url)) {
            DownloadUtils.download(url, filePath, handler, filmItemId);
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this controller.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // When a 2K map file is downloaded, the online path opens the player from here, once a
            // message whose obj text is "2K" arrives; saveMapFile passes this handler to
            // DownloadUtils.download.
            if (msg.obj.toString().equals("2K")) {
                startPlayer();
            }
        }
    };

    /**
     * Rebuilds an online-shaped bean from two stored JSON strings: the URL info supplies
     * filmUrlInfo, and the complete info supplies spuId and a kdmTicketInfo map keyed by
     * filmItemId. For each entry under the current decoder, keys and contents are copied from the
     * matching kdmTicketInfo item, or from a fresh UrlInfoBean when none matches. Video path,
     * audio path and display type are replaced with the local cache values.
     */
    private NewGetCacheUrlBean getCacheData(PlayShowListItemEntity itemEntity) {
        CacheEntity cacheEntity = itemEntity.cacheEntity;
        String localUrlInfoJsonData = getJsonData(cacheEntity.localUrlInfoJsonData);
        String localCompleteInfoJsonData = getJsonData(cacheEntity.localCompleteInfoJsonData);
        NewGetCacheUrlBean urlBean = parseJsonWithGson(localUrlInfoJsonData, NewGetCacheUrlBean.class); //播放取路径的Bean
        //该types只解析一级Map
        Type type = new TypeToken<Map<String, NewGetCacheUrlBean.UrlInfoBean>>() {
        }.getType();
        Gson gson = new Gson();
        try {
            JSONObject object = new JSONObject(localCompleteInfoJsonData);
            urlBean.spuId = object.optString("spuId");
            Map map = gson.fromJson(object.optString("kdmTicketInfo"), type);
            Map<String, NewGetCacheUrlBean.UrlInfoBean> map2k = urlBean.filmUrlInfo.get(decoder);
            for (Map.Entry<String, NewGetCacheUrlBean.UrlInfoBean> entry : map2k.entrySet()) {
                NewGetCacheUrlBean.UrlInfoBean value = entry.getValue();
                // The lookup uses filmItemId as a string, so item 12 is read from key "12".
                NewGetCacheUrlBean.UrlInfoBean infoBean = (NewGetCacheUrlBean.UrlInfoBean) map.get(value.filmItemId + "");
                if (infoBean == null) {
                    infoBean = new NewGetCacheUrlBean.UrlInfoBean();
                }
                value.kdmContent = infoBean.kdmContent;
                value.audioContent = infoBean.audioContent;
                value.kid = infoBean.kid;
                value.audioKid = infoBean.audioKid;
                value.videoUrl = cacheEntity.videoPath;
                value.audioUrl = cacheEntity.voicePath;
                value.displayType = cacheEntity.displayType;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return urlBean;
    }


    /**
     * The target class must match the shape of the stored data JSON.
     */
    public <T> T parseJsonWithGson(String jsonData, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }

    /**
     * Returns the data member of a stored response as JSON text, or an empty string when the input
     * is empty or fails to parse; for example {"data":{"a":1}} yields {"a":1}.
     */
    private String getJsonData(String jsonStr) {
        String filmStr = "";
        if (!StringUtill.isEmpty(jsonStr)) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                filmStr = object.opt("data").toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return filmStr;
    }

}
