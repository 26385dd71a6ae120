/*
 * Callback relaying a RongIMClient connection status change.
 */
package com.pribenix.videosession.im.callback;

import io.rong.imlib.RongIMClient;

public interface ConnectionStatusListener {
    void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus);
}
