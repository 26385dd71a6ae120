/*
 * Holds one integer play progress, read and written only through its getter and setter.
 */
package com.pribenix.baseplayer.bean.cache;

public class CacheDoneBean {
    private int playProgress;

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }
}
