/*
 * Implements the ISContoller player-controller interface with every callback doing nothing: no
 * layout id (0), no plugin container (null), false from onGetPlayInfoSuccess and 0 from
 * onGetLocalProgress.
 */
package com.pribenix.videohall.player.widget;

import android.view.View;
import android.view.ViewGroup;

import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;
import com.pribenix.baseplayer.player.interfaces.ISContoller;
import com.pribenix.baseplayer.player.interfaces.ISVideoView;

import java.util.List;

public class ItemHallController implements ISContoller {
    public static final String TAG = "ItemHallControllerTAG";
    private ISVideoView IVideoView;

    @Override
    public void release() {

    }

    @Override
    public void setVideoView(ISVideoView videoView) {

    }

    @Override
    public int getLayoutId() {
        // Returns 0, so no layout resource id is supplied to inflate.
        return 0;
    }

    @Override
    public void initView(View contentView) {

    }

    @Override
    public ViewGroup getPluginContainer() {
        return null;
    }

    @Override
    public void onNoNetwork() {

    }


    @Override
    public void onMobile() {

    }

    @Override
    public void onWifi() {

    }

    @Override
    public void onPlayErro(int what, int extra) {

    }

    @Override
    public void onPlayStateUpdate(SplayState playState) {

    }

    @Override
    public void onComplication() {

    }

    @Override
    public void onProgressUpdate(long currentProgress, long duration) {

    }

    @Override
    public void onPlayVideo() {

    }

    //分辨率切换
    @Override
    public void onSwitchResolution(String resolution) {

    }

    @Override
    public boolean onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> playinfos, String resolition) {
        // Returns false for any play-info list and resolution.
        return false;
    }

    @Override
    public void onGetPlayInfoFail(int code, String msg) {

    }

    @Override
    public int onGetLocalProgress(String resolution) {
        // Returns 0 as the local progress for every resolution.
        return 0;
    }
}
