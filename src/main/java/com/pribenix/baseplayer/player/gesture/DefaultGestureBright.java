/*
 * Gives a do-nothing brightness view: each callback only writes a debug log. With it set,
 * GestureManager still changes window brightness, but nothing is drawn.
 */
package com.pribenix.baseplayer.player.gesture;

import android.view.ViewGroup;

import com.jess.arms.utils.LogUtils;

public class DefaultGestureBright implements IGestureBright {

    /**
     * Shares GestureManager's tag so these lines interleave with the gesture logs that trigger
     * them.
     */
    public static final String TAG = GestureManager.TAG ;

    @Override
    public void initSettingBright(ViewGroup containerView) {
        LogUtils.d(TAG,"DefaultGestureBright --> initSettingBright");
    }

    @Override
    public void onBrightChange(int brightness) {
        LogUtils.d(TAG,"DefaultGestureBright --> onBrightChange : " + brightness);
    }

    @Override
    public void initBrightness(int maxBright, int curBright) {
        // Receives the 0..255 range and the starting level from GestureManager.initData.
        LogUtils.d(TAG,"DefaultGestureBright --> initBrightness , max : " + maxBright + " / cur :" + curBright);
    }

    @Override
    public void updateBrightBar(int curBright) {
        LogUtils.d(TAG,"DefaultGestureBright --> updateBrightBar , cur : " + curBright);
    }

    @Override
    public void show() {
        LogUtils.d(TAG,"DefaultGestureBright --> show");
    }

    @Override
    public void hide() {
        LogUtils.d(TAG,"DefaultGestureBright --> hide");
    }
}
