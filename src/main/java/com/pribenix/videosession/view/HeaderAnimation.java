/*
 * Tracks whether the fan private chat header is open. toggleView calls the empty initDefaultValue
 * hook, then flips isOpen through toggle and setOpen. The class runs no animation itself.
 */
package com.pribenix.videosession.view;

import android.content.Context;

/**
 * 影迷私聊列表展示　展开和收起
 */
public class HeaderAnimation {

    public final static int mDuration = 150;
    public Context mContext;
    public boolean isAnimaing = false;


    public HeaderAnimation(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isOpen = false;

    public void initDefaultValue() {

    }

    public void toggleView() {
        initDefaultValue();

        if (isOpen) {// 需要收起
            toggle(false);
        } else {// 需要展开
            toggle(true);
        }

    }


    public void toggle(boolean isOpen) {
        setOpen(isOpen);
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
