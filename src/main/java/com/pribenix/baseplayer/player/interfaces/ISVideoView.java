/*
 * Contract for the video view that owns a media player and drives playback, screen mode, gravity
 * mode, gestures, plugins and casting. Media callbacks are registered with addMediaCallBack and
 * removed singly or all at once. Plugins are added or updated through this view, and
 * initPluginManager returns the PluginManager that holds them. getMediaPlayer exposes the
 * ISMediaPlayer underneath, and getPlayState, getNetSpeed and getBitRate report its current
 * status.
 */
package com.pribenix.baseplayer.player.interfaces;

import com.pribenix.baseplayer.bean.playbean.RemoteRenderBean;
import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.player.gesture.GestureManager;
import com.pribenix.baseplayer.player.gesture.IGestureBright;
import com.pribenix.baseplayer.player.gesture.IGestureVolume;
import com.pribenix.baseplayer.player.plugin.PluginManager;
import com.pribenix.baseplayer.player.plugin.PluginOverlay;
import com.pribenix.baseplayer.player.vr.GravityMode;

import java.util.List;

public interface ISVideoView {
    /**
     * TPD模式切换
     * @param noUse
     */
    void setTPD(int noUse);

    long getCurrentPosition();

    long getDuration();

    /**
     * 当前屏幕转换显示方式
     * @param currentScreenNum
     * @param setToScreenNum
     */
    void convertScreenNum(int currentScreenNum, int setToScreenNum);

    /**
     * 设置重力感应模式（重力感应开启、仅支持全景、全景近景互转）
     *
     * @param mode
     */
    void setGravityMode(GravityMode mode);

    /**
     * 获取重力感应模式
     * @return
     */
    GravityMode getGravityMode();

    void muted(boolean mute);

    /**
     * The gesture manager gets its listener plus separate volume and brightness handlers, so each
     * gesture kind can be wired independently.
     */
    void initGestureManager(GestureManager.IGestureListener callback, IGestureVolume iGestureVolume, IGestureBright igestureBright);

    /**
     * addPlugin and updatePlugin correspond to PluginManager's methods of the same names, one
     * attaching an overlay hidden and the other showing it.
     */
    void addPlugin(PluginOverlay plugin);

    void updatePlugin(PluginOverlay plugin);

    void setScale(float scale);

    void addMediaCallBack(IMediaCallBack mediaCallBack);

    void removeMediaCallBack(IMediaCallBack mediaCallBack);

    void clearMediaCallBacks();

    void setNormalGravity();

    void setFillGravity();

    String getResolution();

    int getScreenNum();

    void reGetPlayInfo();

    void retry();

    ISMediaPlayer getMediaPlayer();

    void doComplecation();

    boolean isPlaying();

    /**
     * Three start overloads exist: one with a cache flag, one with no arguments and one taking a
     * URL; pause likewise has a URL form.
     */
    void start(boolean allowCache);

    void start();

    void start(String url);


    void pause(String url);

    void pause();

    void seek(long time, long position, int tag);

    void switchResolution(String resolution);

    /**
     * 将一些字段和设置属性发送到底层
     *
     * @param name
     * @param key
     * @param value
     */
    void addOption(int name, String key, long value);

    void openAudioMute();

    void closeAudioMute();

    void setCastVolume(int volume);

    /**
     * The cast methods list the available DLNA renderers, start casting to the chosen one, and
     * then play, pause, stop or set volume on it.
     */
    List<RemoteRenderBean.RenderBean> getAvailableDlnaDevices();

    void castStart(RemoteRenderBean.RenderBean renderBean);

    void castStop();
    void castPlay();
    void castPause();

    PluginManager initPluginManager();

    String getCastHelpLinkUrl();

    SplayState getPlayState();
    long getNetSpeed();
    long getBitRate();


}
