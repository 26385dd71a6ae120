/*
 * Contract for a player controller: it supplies its layout and plugin container, receives the
 * video view, and is told about play state, play info results, progress, completion, errors and
 * resolution switches.
 */
package com.pribenix.baseplayer.player.interfaces;

import android.view.View;
import android.view.ViewGroup;

import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.NetworkReceiver;

import java.util.List;

/**
 * The controller also receives network change notifications, through NetworkReceiver's callback.
 */
public interface ISContoller extends NetworkReceiver.NetworkCallback {

    void onPlayStateUpdate(SplayState state);

    int getLayoutId();

    ViewGroup getPluginContainer();

    void initView(View view);

    void setVideoView(ISVideoView iVideoView);

    void onSwitchResolution(String resolution);

    /**
     * The return value is a boolean whose meaning is left to implementations.
     */
    boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> data, String current);

    void onGetPlayInfoFail(int failCode, String content);

    void onProgressUpdate(long progress, long total);

    void onComplication();

    void release();

    void onPlayVideo();

    void onPlayErro(int what, int extra);

    /**
     * 获取本地视频播放进度
     * @param content
     * @return
     */
    int onGetLocalProgress(String content);
}
