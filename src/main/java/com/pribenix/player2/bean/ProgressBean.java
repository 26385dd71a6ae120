/*
 * Holds two values for resuming playback: the last watched progress and how many seconds to step
 * back from it before playing. Both fields are private and are read and written only through the
 * plain getters and setters.
 */
package com.pribenix.player2.bean;

/**
 * @describe 进度条
 */

public class ProgressBean {
    /**
     * 上次看的进度
     */
    private int theLastTimeProgress;
    /**
     * 往前的秒数（开始播放->theLastTimeProgress-fallbackSeconds 秒开始播放）
     */
    private int fallbackSeconds;

    public int getTheLastTimeProgress() {
        return theLastTimeProgress;
    }

    public void setTheLastTimeProgress(int theLastTimeProgress) {
        this.theLastTimeProgress = theLastTimeProgress;
    }

    public int getFallbackSeconds() {
        return fallbackSeconds;
    }

    public void setFallbackSeconds(int fallbackSeconds) {
        this.fallbackSeconds = fallbackSeconds;
    }
}
