/*
 * Callback that reports a list of video view beans on success, or an integer status on failure.
 */
package com.pribenix.baseplayer.listener;

import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;

import java.util.List;

public interface FilmInfoCallBack {

    void onSuccess(List<SplayinfoVideoViewBean> temporaryList);

    void onFail(int status);
}
