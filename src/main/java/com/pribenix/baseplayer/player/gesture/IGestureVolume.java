package com.pribenix.baseplayer.player.gesture;

import android.view.ViewGroup;

/**
 *
 * 手势处理--》 音量           类似 adpater机制 ----》
 */
public interface IGestureVolume {


    /**
     *
     * 设置 设置音量的时候的各种事件
     */
    void initSettingVolume(ViewGroup containerView);

    /**
     * 音量改变
     * @param volume
     */
    void onVolumeChange(int volume);

    /**
     * 初始化 音量
     */
    void initVolume(int volume,int curVolume);

    /**
     * 展示音量控制View
     */
    void show();

    /**
     * 隐藏音量控制View
     */
    void hide();


}
