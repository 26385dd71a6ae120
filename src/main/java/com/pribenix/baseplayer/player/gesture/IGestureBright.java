package com.pribenix.baseplayer.player.gesture;

import android.view.ViewGroup;

/**
 *
 * 手势处理--》 亮度           类似 adpater机制 ----》
 */
public interface IGestureBright {


    /**
     *
     * 设置 设置亮度的时候的各种事件
     */
    void initSettingBright(ViewGroup containerView);

    /**
     * 亮度改变
     */
    void onBrightChange(int brightness);

    /**
     * 初始化 亮度
     */
    void initBrightness(int volume, int curBright);

    /**
     * 展示亮度改变 适配入口参数单一 根据什么形式去进行改变处理
     * @param volume
     */
    void updateBrightBar(int volume);

    /**
     * 展示控制View
     */
    void show();

    /**
     * 隐藏控制View
     */
    void hide();


}
