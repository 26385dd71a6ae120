package com.jess.arms.listener;

/**
 * Result of one location fix: getScuess once coordinates were saved, getFail otherwise.
 */
public interface GetUserGPSListener {
    void getScuess();

    void getFail();
}
