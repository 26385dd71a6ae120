/*
 * Gives a do-nothing volume view: each callback only logs, while GestureManager still changes the
 * music stream volume.
 */
package com.pribenix.baseplayer.player.gesture;

import android.view.ViewGroup;

import com.jess.arms.utils.LogUtils;

public class DefaultGestureVolume implements IGestureVolume {

    /**
     * Reuses GestureManager's tag so volume logs can be filtered together with gesture events.
     */
    public final static String TAG = GestureManager.TAG ;

    @Override
    public void initSettingVolume(ViewGroup containerView) {
        LogUtils.d(TAG,"DefaultGestureVolume --> initSettingVolume");
    }

    @Override
    public void onVolumeChange(int volume) {
        LogUtils.d(TAG,"DefaultGestureVolume --> onVolumeChange , volume :" + volume);
    }

    @Override
    public void initVolume(int volume,int mCurVulume) {
        // The values arrive already multiplied by GestureManager's zoom, so they are drag units,
        // not volume steps.
        LogUtils.d(TAG,"DefaultGestureVolume --> initVolume , max :" + volume + " / cur :" + mCurVulume);
    }

    @Override
    public void show() {
        LogUtils.d(TAG,"DefaultGestureVolume --> show");
    }

    @Override
    public void hide() {
        LogUtils.d(TAG,"DefaultGestureVolume --> hide");
    }
}
