/*
 * Callback carrying a list position and the ScImMessage there.
 */
package com.pribenix.videosession.im.callback;

import com.jess.arms.bean.ScImMessage;

public interface OnWelcomCallback {
    void onWelcomClick(int position, ScImMessage message);
}
