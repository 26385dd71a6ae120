/*
 * Callback contract through which a video view reports gravity-mode changes, playback completion
 * and progress given as current position and total.
 */
package com.pribenix.baseplayer.player.interfaces;

import com.pribenix.baseplayer.player.vr.GravityMode;

public interface IMediaCallBack {
    /**
     * 重力感应模式切换回调
     *
     * @param mode
     */
    void onGravityModeChange(GravityMode mode);

    void onAutoComplete();

    /**
     * 播放进度更新
     * @param progress
     */
    void onProgressUpdate(long progress, long total);
}
