/*
 * Events a plugin overlay receives: play info results, errors, completion, resolution switches,
 * release, preparation, buffering, play state and free-form named events. PluginManager implements
 * it to broadcast each event to every registered overlay, and each overlay implements it to react.
 */
package com.pribenix.baseplayer.player.plugin;

import com.pribenix.baseplayer.bean.playbean.SplayState;
import com.pribenix.baseplayer.bean.playbean.SplayinfoVideoViewBean;

import java.util.List;

public interface PluginCallback {

    void onGetPlayInfoSuccess(List<SplayinfoVideoViewBean> content, String defaultScreenNum);

    /**
     * 该错误为播放接口数据等异常，非播放器异常
     *
     * @param code
     * @param content
     */
    @Deprecated
    void onGetPlayInfoFail(int code, String content);

    /**
     * Player errors arrive here, kept apart from play-info failures.
     */
    void onError(int what, int extra, String msg);

    void onComplication();

    void onSwitchResolution(String screenNum);

    void onRelease();

    void onPrepared();

    void onBufferingUpdate(int percent);

    /**
     * Named events with a message string, for notifications that no other method covers.
     */
    void onEvent(String event, String msg);

    void onPlayStateUpdate(SplayState state);
}
