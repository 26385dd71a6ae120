/*
 * Callback taking a Rong IM Message and an int named left.
 */
package com.pribenix.videosession.im.callback;

import io.rong.imlib.model.Message;

public interface ReceiveMessageListener {
    void onReceived(Message message, int left);
}
