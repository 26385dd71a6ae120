package com.pribenix.videosession.im.callback;

/**
 * 操作结果回调。处理消息时调用的回调接口，用于回调处理流程操作的结果。
 */
public interface OperationCallback {
    /**
     * 成功时回调的方法
     */
    public void onSuccess();

    /**
     * 错误时回调的方法
     */
    public void onError(String errorCode);
}
