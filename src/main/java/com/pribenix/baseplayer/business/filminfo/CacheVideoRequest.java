/*
 * Serves playback data for a title already stored on the device, without any network call.
 * requestVideo looks up the stored file info for the ticket number and builds one
 * SplayinfoVideoViewBean with its Extras from it. It then hands that list to the callback
 * synchronously, flagged as coming from cache. If nothing is stored, it uploads a play-stream
 * report and fails the callback instead.
 */
package com.pribenix.baseplayer.business.filminfo;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jess.arms.utils.BaseLoginUtil;
import com.pribenix.baseplayer.bean.cache.SCachFileInfoBean;
import com.pribenix.baseplayer.bean.playbean.Extras;
import com.pribenix.baseplayer.bean.playbean.GetFilmInfoBean;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.business.cache.FilmCacheUtil;
import com.pribenix.baseplayer.business.certuplaod.LocalKeysUtill;
import com.pribenix.baseplayer.business.report.PlayStreamUploadUtil;
import com.pribenix.localdata.utils.CacheDaoUtils;

import java.util.ArrayList;
import java.util.List;

public class CacheVideoRequest extends PlayRequest {

    /**
     * Kept as given, not converted to the application context; used for the progress database, the
     * local key lookup and reporting.
     */
    private Context mContext;

    public CacheVideoRequest(Context context, String ticketNo, String skuid, String mSessionId, String mRoomId) {
        super(ticketNo, skuid, mSessionId, mRoomId, "");
        mPlayType = PlayType.CACHE;
        mContext = context;
    }

    @Override
    public void requestVideo(IVideoInfoCallBack listener) {
        // The callback runs before requestVideo returns, on the caller's thread.
        List<SplayinfoVideoViewBean> cacheData = getCacheData(getTicketNo());
        if (cacheData != null && cacheData.size() > 0) {
            listener.onSuccess(cacheData, true);
        } else {
            // A missing or empty cache is reported with event video_request_getcache, and that
            // report's code is the detail code passed to onFail; isFromCache is true on both
            // paths.
            StreamReportBean streamReportBean = new StreamReportBean(mContext).setTicket_no(getTicketNo())
                    .setSku_id(Integer.valueOf(getmSkuid())).setSession_id(getmSessionId())
                    .setEvent_id("video_request_getcache").setCode(502001006);
            PlayStreamUploadUtil uploadUtill = new PlayStreamUploadUtil();
            uploadUtill.reportDotPlay(streamReportBean);
            listener.onFail(502002005, 502001006, "", true);
        }
    }

    /**
     * 构建视频播放数据
     *
     * @param ticketNo
     * @return
     */
    private List<SplayinfoVideoViewBean> getCacheData(String ticketNo) {
        CacheDaoUtils cacheDaoUtils = new CacheDaoUtils(mContext);
        // The saved progress is read per user and ticket before the cache lookup, so it is queried
        // even when no info turns out to be stored.
        long proccess = cacheDaoUtils.queryCacheProgress(Long.valueOf(BaseLoginUtil.getUserId()), ticketNo);
        // Steps the resume point back by 10 from the stored value: a stored 130 becomes 120 in
        // setPlayProgress, and a stored 4 becomes -6.
        proccess -= 10;
        SCachFileInfoBean.UrlInfoBean infoBean = FilmCacheUtil.getInstance().getInfobeanAsTicketNumber(ticketNo);
        // No cached info means no playable item; requestVideo treats the null as a cache miss.
        if(infoBean==null){
            return null;
        }
        String priKey = LocalKeysUtill.getPriKey(mContext);
        String localPrikey = priKey;
        // A key saved with the cached item takes precedence over the device-wide key from
        // LocalKeysUtill; the chosen key goes into both the view bean and its Extras.
        if (infoBean.prikey != null) {
            localPrikey = infoBean.prikey;
        }
        List<SplayinfoVideoViewBean> list = new ArrayList<>();
        SplayinfoVideoViewBean splayinfoVideoViewBean = new SplayinfoVideoViewBean(infoBean.videoSavePath,
                localPrikey, infoBean.kid, infoBean.kdmContent);
        Extras extras = new Extras(0, ticketNo, infoBean.resolution, infoBean.narratorHead, infoBean.filmSize,
                infoBean.isExistNarr, infoBean.isNarrator, infoBean.displayType, infoBean.positiveType,
                localPrikey, infoBean.filmLength, null);
        extras.setKdmVersion(infoBean.kdmVersion);
        extras.setCodeType(infoBean.codeType);
        extras.setSessionId(getmSessionId());
        extras.setScreenType(infoBean.screenType);
        extras.setShowChangeBtn(infoBean.showChangeBtn);
        extras.setNotice(infoBean.notice);
        extras.setSkuId(infoBean.skuId);
        extras.setCastBean(convert(infoBean.castBean));
        extras.setCastHelpLinkUrl(infoBean.tvHelpLink);
        extras.setPlayProgress((int) proccess);
        extras.setEncryptedType(infoBean.encryptedType);
        splayinfoVideoViewBean.setExtras(extras);
        // On this path the list holds exactly one item.
        list.add(splayinfoVideoViewBean);
        return list;
    }

    /**
     * Copies the cached cast info into the online bean type by serialising it to JSON with Gson
     * and parsing it back, so fields are matched by their JSON names; a JsonSyntaxException yields
     * null.
     */
    private GetFilmInfoBean.UrlInfoBean convert(SCachFileInfoBean.UrlInfoBean urlInfoBean) {
        GetFilmInfoBean.UrlInfoBean urlInfoBean1 = null;
        try {
            urlInfoBean1 = new GetFilmInfoBean.UrlInfoBean();
            urlInfoBean1 = new Gson().fromJson(new Gson().toJson(urlInfoBean), GetFilmInfoBean.UrlInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            urlInfoBean1 = null;
        }
        return urlInfoBean1;
    }

    /**
     * requestVideo finishes synchronously, so no work is left pending to stop.
     */
    @Override
    public void cancel() {

    }
}
