/*
 * Listener contract through which a media player reports preparation, readiness, completion,
 * buffering, size changes, errors, info and report events. onCompletion and onVideoSizeChanged
 * receive ijkplayer's IMediaPlayer, while the other methods receive ISMediaPlayer.
 */
package com.pribenix.baseplayer.player.interfaces;

import com.pribenix.baseplayer.bean.playbean.SplayState;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface SMediaPlayerListener {

    void onPrepared(ISMediaPlayer iSMediaPlayer);

    void onCompletion(IMediaPlayer iMediaPlayer);

    void onBufferingUpdate(ISMediaPlayer smediaPlayer, int percent);

    void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen);

    /**
     * @return 返回消息消费结果 true|false 正常｜错误
     */
    boolean onError(ISMediaPlayer smediaPlayer, int what, int extra, String msg);

    /**
     * Info events also carry an SplayState together with the what and extra codes.
     */
    boolean onInfo(ISMediaPlayer iSMediaPlayer, int what, int extra, SplayState splayState);

    /**
     * Report events carry a status code and an untyped data object, so the receiver must cast data
     * according to what.
     */
    boolean onReport(ISMediaPlayer iSMediaPlayer, int what, int status, Object data);

    void onReady(ISMediaPlayer iSMediaPlayer);
}
