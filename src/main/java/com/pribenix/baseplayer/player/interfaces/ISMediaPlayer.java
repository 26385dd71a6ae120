/*
 * Contract for the underlying media player: data source, surface, playback control, seeking,
 * stream metrics and options. A listener set through setSMediaPlayerListener receives its events.
 * The setData overloads take either a plain URL or a URL plus cache settings and a Context.
 */
package com.pribenix.baseplayer.player.interfaces;

import android.content.Context;
import android.view.Surface;

import com.pribenix.baseplayer.bean.playbean.VersionBean;
import com.pribenix.baseplayer.player.MediaOptions;

public interface ISMediaPlayer {
    void setData(String videoUrl);
    void setSurface(Surface surface);
    int getVideoWidth();
    int getVideoHeight();
    int getVideoSarDen();
    int getVideoSarNum();
    long getDuration();
    long getCurrentPosition();
    void prepare();
    void start();
    void pause();
    void stop();
    void release();
    /**
     * Besides the target time, callers pass two extra values, debug and from, which are handed on
     * to the implementation.
     */
    void seekTo(long msec, long debug, int from);
    boolean isPlayding();

    void setSMediaPlayerListener(SMediaPlayerListener smediaPlayerListener);

    int getDecodeMode();
    long getBitRate();
    long getNetSpeed();
    long getAudioNormalStream();
    long getAudioNarrateStream();
    void selectTrack(int trackIndex);
    /**
     * Two setOption overloads take the same first two arguments and differ only in whether the
     * value is a long or a String.
     */
    void setOption(int min, String key, long value);
    void setOption(int min, String key, String value);
    void setMediaOptions(MediaOptions mediaOptions);

    /**
     * @param useCache 是否使用缓存
     * @param inCache  缓存文件短名
     * @param outCache 输出的缓存文件，没有输出则播放网络视频，有输出文件，会把网络视频的数据缓存到本地
     */
    void setData(String videoUrl, String useCache, String inCache, String outCache, Context cxt);

    VersionBean getVersion();

    void muted(boolean mute);

}
