/*
 * Turns server play-info responses into lists of SplayinfoVideoViewBean for the player and offers
 * lookups over those lists. Film data goes through formatFilmData, which picks an H.264 or H.265
 * set from the server's codec hint, the device decoder info and a stored switch. It then keeps at
 * most one bean each for 2K, 1080P and saveflow. Live data becomes a single bean in
 * getLivePlaydata, and a short video becomes a single bean holding only the widest vod path. The
 * film and live parsers each send a video_parse_data report first, while the lookup helpers only
 * search and return null when nothing matches.
 */
package com.pribenix.baseplayer.business.filminfo;

import android.content.Context;
import android.media.MediaCodecList;
import android.text.TextUtils;

import com.pribenix.baseplayer.bean.DecoderSupportBean;
import com.pribenix.baseplayer.bean.playbean.Extras;
import com.pribenix.baseplayer.bean.playbean.GetFilmInfoBean;
import com.pribenix.baseplayer.bean.playbean.LiveInfoBean;
import com.pribenix.baseplayer.bean.playbean.SmallVideoInfo;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.bean.report.StreamReportBean;
import com.pribenix.baseplayer.business.certuplaod.LocalKeysUtill;
import com.pribenix.baseplayer.business.report.PlayStreamUploadUtil;
import com.pribenix.baseplayer.utils.StoreUtill;
import com.pribenix.baseplayer.widget.HevcdWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoInfoUtil {

    /**
     * Returns null, not an empty list, when the response has no url map for the chosen codec.
     * Returns an empty list when that map holds none of the three known clarity keys.
     */
    public static List<SplayinfoVideoViewBean> formatFilmData(Context context, GetFilmInfoBean rbean, PlayType type, String ticketNo, String sessionId) {
        StreamReportBean reportBean = new StreamReportBean(context)
                .setEvent_id("video_parse_data")
                .setCode(200)
                .setSku_id(rbean.skuId)
                .setPlay_type(1)
                .setTicket_no(ticketNo)
                .setSession_id(sessionId);
        // The parse event is reported with code 200 before any parsing, so it is sent even when
        // null is returned below.
        new PlayStreamUploadUtil().reportDotPlay(reportBean);

        DecoderSupportBean decoderSupportBean = HevcdWidget.getHevcdInfo();
        boolean is2k = decoderSupportBean.isAvc2k();
        // 视频格式: 跟随影片 > 设备不支持265时用264 > 265关闭时用264
        String videoType = rbean.codec != null && rbean.codec.equals("264") ? "h264" : "h265";
        // Worked cases: codec "264" gives h264. Codec "265" stays h265 even on a device without an
        // HEVC decoder, because only a null or "auto" codec falls back. "auto" on such a device
        // gives h264.
        if ((rbean.codec == null || rbean.codec.equals("auto")) && !decoderSupportBean.isHevcd()) {
            videoType = "h264";
        }
        StoreUtill storeUtill = new StoreUtill(context);
        // A stored value of "0" forces h264 in every case, while the default "1" leaves the
        // earlier choice alone.
        boolean cutUtil = storeUtill.getStringData("smart_player_support265", "1").equals("0");
        if (cutUtil) videoType = "h264";

        String clearType;
        // 2K is offered only when the device reports 2K support for the selected codec; otherwise
        // 1080P is the ceiling.
        if (videoType.equals("h264")) {
            clearType = !is2k ? "1080P" : "2K";
        } else {
            clearType = !decoderSupportBean.isHevc2k() ? "1080P" : "2K";
        }
        String decode = videoType;
        // The outer map is keyed by codec name (h264 or h265) and each inner map by clarity name.
        Map<String, GetFilmInfoBean.UrlInfoBean> filmUrlInfo = rbean.filmUrlInfo.get(videoType);
        if (filmUrlInfo == null) return null;// 数据有缺失
        List<SplayinfoVideoViewBean> tempBeanList = new ArrayList<>();
        String priKey = LocalKeysUtill.getPriKey(context);

        SplayinfoVideoViewBean t1080p = null;
        SplayinfoVideoViewBean t2k = null;
        SplayinfoVideoViewBean saveflow = null;

        // Every entry gets full Extras, including the cast stream from getCastData and the local
        // private key. Only the three recognised clarity keys are kept; a bean built for any other
        // key is discarded.
        Iterator<Map.Entry<String, GetFilmInfoBean.UrlInfoBean>> iterator = filmUrlInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, GetFilmInfoBean.UrlInfoBean> next = iterator.next();
            String clearType1 = next.getKey();
            GetFilmInfoBean.UrlInfoBean streamInfoBean = next.getValue();
            Extras extras = new Extras(1, ticketNo, clearType1, streamInfoBean.narratorHead, streamInfoBean.filmSize, rbean.isExistNarr,
                    streamInfoBean.isNarrator, streamInfoBean.displayType, streamInfoBean.positiveType, priKey, rbean.filmLength, streamInfoBean.mapUrl);
            extras.setEncryptedType(streamInfoBean.encryptedType);
            extras.setSessionId(sessionId);
            extras.setScreenType(streamInfoBean.screenType);
            extras.setShowChangeBtn(streamInfoBean.showChangeBtn);
            extras.setNotice(streamInfoBean.notice);
            extras.setCastHelpLinkUrl(rbean.tvHelpLink);
            extras.setKdmVersion(streamInfoBean.kdmVersion);
            extras.setSkuId(rbean.skuId);
            extras.setPlayProgress(rbean.playProgress);
            extras.setCodeType(decode);
            extras.setFilmId(rbean.filmId);
            extras.setCastBean(getCastData(rbean));
            if (!TextUtils.isEmpty(rbean.filmName)) extras.setFilmName(rbean.filmName);
            SplayinfoVideoViewBean bean = new SplayinfoVideoViewBean(streamInfoBean.videoUrl,
                    priKey, streamInfoBean.kid, streamInfoBean.kdmContent);
            bean.setExtras(extras);
            bean.setPlayType(type);
            if ("saveflow".equals(clearType1)) {
                saveflow = bean;
            } else if ("2K".equals(clearType1)) {
                t2k = bean;
            } else if ("1080P".equals(clearType1)) {
                t1080p = bean;
            }
        }
        // Output runs from highest clarity down: 2K when the device can play it, then 1080P, then
        // saveflow. A 2K entry on a device without 2K support is dropped rather than downgraded.
        if (t2k != null && clearType.equals("2K")) tempBeanList.add(t2k);
        if (t1080p != null) tempBeanList.add(t1080p);
        if (saveflow != null) tempBeanList.add(saveflow);
        return tempBeanList;
    }

    /**
     * Among streams whose type is video and whose play type is vod, keeps the one with the
     * greatest width. With equal widths the first stays, because the compare is strict: widths
     * 720, 1080, 1080 pick the first 1080 stream. The result is a one-item list whose bean has
     * only its path set. Returns null when the info or its stream list is missing or no stream
     * matches.
     */
    public static List<SplayinfoVideoViewBean> getSmallVideoMediaInfo(SmallVideoInfo smallVideoInfo) {
        SmallVideoInfo.StreamsBean pipeinfoVideoBeanList = null;
        if (smallVideoInfo != null && smallVideoInfo.getStreams() != null && smallVideoInfo.getStreams().size() > 0) {
            List<SmallVideoInfo.StreamsBean> streams = smallVideoInfo.getStreams();
            for (SmallVideoInfo.StreamsBean stream : streams) {
                if (stream.getType().equals("video") && stream.getPlayType().equals("vod")) {
                    if (pipeinfoVideoBeanList != null) {
                        if (stream.getWidth() > pipeinfoVideoBeanList.getWidth()) {
                            pipeinfoVideoBeanList = stream;
                        }
                    } else {
                        pipeinfoVideoBeanList = stream;
                    }
                }
            }
        }
        if (pipeinfoVideoBeanList != null) {
            List<SplayinfoVideoViewBean> tempBeanList = new ArrayList<>();
            SplayinfoVideoViewBean viewBean = new SplayinfoVideoViewBean();
            viewBean.setPath(pipeinfoVideoBeanList.getUrl());
            tempBeanList.add(viewBean);
            return tempBeanList;
        }
        return null;
    }

    private static GetFilmInfoBean.UrlInfoBean getCastData(GetFilmInfoBean rbean) {
        // Returns the first entry whose playType is cast, or null when the list is null, empty or
        // has no cast entry.
        if (rbean.streamInfo == null || rbean.streamInfo.size() == 0) return null;
        for (GetFilmInfoBean.UrlInfoBean streamInfo : rbean.streamInfo) {
            if (streamInfo.playType.equals("cast")) return streamInfo;
        }
        return null;
    }

    /**
     * 直播
     */
    public static List<SplayinfoVideoViewBean> getLivePlaydata(Context context, LiveInfoBean liveInfoBean, PlayType type, String ticketNo,
                                                               String sessionId, String skuId) {
        // The single bean's Extras takes 2 as its first argument, where formatFilmData passes 1.
        // The film-only values are passed as zeros and empty strings.
        List<SplayinfoVideoViewBean> tempBeanList = new ArrayList<>();
        StreamReportBean reportBean = new StreamReportBean(context)
                .setEvent_id("video_parse_data")
                .setCode(200)
                .setPlay_type(1)
                .setTicket_no(ticketNo)
                .setSession_id(sessionId);
        new PlayStreamUploadUtil().reportDotPlay(reportBean);
        String priKey = LocalKeysUtill.getPriKey(context);
        Extras extras = new Extras(2, ticketNo, "13", "", 0.0, 0, 0, 0, 0,
                priKey, liveInfoBean.videoTime, "");
        extras.setUseProxy(liveInfoBean.useProxy);
        extras.setEncryptedType(liveInfoBean.encryptedType);
        extras.setSessionId(sessionId);
        extras.setCurrentPoint(liveInfoBean.currentPoint);
        extras.setScreenType(liveInfoBean.screenType);
        extras.setShowChangeBtn(liveInfoBean.showChangeBtn);
        extras.setNotice(liveInfoBean.notice);
        extras.setKdmVersion("");
        extras.setCodeType("h264");
        // skuId must be numeric; Long.valueOf throws NumberFormatException for null or for text
        // such as "abc", and nothing here catches it.
        extras.setSkuId(Long.valueOf(skuId));
        extras.setCastLocalUrl(liveInfoBean.castLocalUrl);
        extras.setIndexM3u8Url(liveInfoBean.indexM3u8Url);
        extras.setCastHelpLinkUrl(liveInfoBean.tvHelpLink);
        // The cast bean is assembled from the live response fields, with the m3u8 url as its video
        // url.
        GetFilmInfoBean.UrlInfoBean infoBean = new GetFilmInfoBean.UrlInfoBean();
        infoBean.kdmContent = liveInfoBean.kdmContent;
        infoBean.kid = liveInfoBean.kid;
        infoBean.indexM3u8Url = liveInfoBean.indexM3u8Url;
        infoBean.castLocalUrl = liveInfoBean.castLocalUrl;
        infoBean.kdmVersion = liveInfoBean.kdmVersion;
        infoBean.encryptedType = liveInfoBean.encryptedType;
        infoBean.videoUrl = liveInfoBean.m3u8Url;
        extras.setCastBean(infoBean);
        SplayinfoVideoViewBean bean = new SplayinfoVideoViewBean(liveInfoBean.m3u8Url,
                priKey, liveInfoBean.kid, liveInfoBean.kdmContent);
        bean.setExtras(extras);
        bean.setPlayType(type);
        tempBeanList.add(bean);
        return tempBeanList;
    }

    /**
     * 获取对应清晰度的播放地址
     */
    public static SplayinfoVideoViewBean getVideoInfoByResolution(List<SplayinfoVideoViewBean> infos, String resolution) {
        // A null or empty list, or an empty resolution, returns null. Entries without Extras are
        // skipped, and the first whose clear type equals resolution exactly, case included, wins.
        if (infos == null || infos.size() <= 0) return null;
        if (TextUtils.isEmpty(resolution)) return null;
        for (SplayinfoVideoViewBean viewBean : infos) {
            if (viewBean == null || viewBean.getExtras() == null) continue;
            if (resolution.equals(viewBean.getExtras().getClearType())) {
                return viewBean;
            }
        }
        return null;
    }

    public static GetFilmInfoBean.UrlInfoBean getVideoInfoByKeyid(GetFilmInfoBean rbean, String keyId) {
        // Searches every codec map and clarity map for the entry whose kid equals keyId, returning
        // the first found in the maps' iteration order. Returns null if the response, its url map
        // or keyId is missing, or if nothing matches.
        if (rbean == null) return null;
        if (rbean.filmUrlInfo == null) return null;
        if (TextUtils.isEmpty(keyId)) return null;

        Iterator<Map.Entry<String, Map<String, GetFilmInfoBean.UrlInfoBean>>> iterator = rbean.filmUrlInfo.entrySet().iterator();
        while (iterator.hasNext()) {
            Map<String, GetFilmInfoBean.UrlInfoBean> value = iterator.next().getValue();
            Iterator<Map.Entry<String, GetFilmInfoBean.UrlInfoBean>> iterator1 = value.entrySet().iterator();
            while (iterator1.hasNext()) {
                GetFilmInfoBean.UrlInfoBean urlInfoBean = iterator1.next().getValue();
                if (urlInfoBean.kid.equals(keyId)) return urlInfoBean;
            }
        }
        return null;
    }

    /**
     * 判断是否支持h265
     */
    private static boolean isH265DecoderSupport() {
        // Scans every codec the device lists and returns true at the first whose name contains
        // both "decoder" and "hevc"; the match is case-sensitive.
        int count = MediaCodecList.getCodecCount();
        boolean result = false;
        for (int i = 0; i < count; i++) {
            String str = MediaCodecList.getCodecInfoAt(i).getName();
            if (str.contains("decoder") && str.contains("hevc")) {
                return true;
            }
        }
        return result;
    }

    /**
     * 清晰度转换为显示文字
     */
    public static String transformResolution(String resolution) {
        // Only 1080P and saveflow are renamed to display labels. Other values such as 2K come back
        // unchanged, and null or empty gives an empty string.
        if (TextUtils.isEmpty(resolution)) return "";
        if ("1080P".equals(resolution)) {
            return "高清";
        } else if ("saveflow".equals(resolution)) {
            return "省流";
        }
        return resolution;
    }
}
