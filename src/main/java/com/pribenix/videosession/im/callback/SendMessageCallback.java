package com.pribenix.videosession.im.callback;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 发送消息回调。
 */
public interface SendMessageCallback {
    /**
     * 消息成功发送到服务器时执行。
     */
    public void onAttached(Message message);

    /**
     * 消息发送成功。
     */
    public void onSuccess(Message message);

    /**
     * 消息发送失败。
     *
     * @param message   消息的详细信息。
     * @param errorCode 发送失败的错误码。
     */
    public void onError(Message message, RongIMClient.ErrorCode errorCode);
}
