/*
 * Receives a request's outcome: playable items or an error code pair and message, each flagged by
 * isFromCache.
 */
package com.pribenix.baseplayer.business.filminfo;

import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;

import java.util.List;

public interface IVideoInfoCallBack {

    void onSuccess(List<SplayinfoVideoViewBean> videoInfoList, boolean isFromCache);

    void onFail(int errCode, int detailErrocode, String msg, boolean isFromCache);
}
