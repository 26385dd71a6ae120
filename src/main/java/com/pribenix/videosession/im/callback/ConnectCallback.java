package com.pribenix.videosession.im.callback;

/**
 * <p>连接 Server 的结果回调。</p>
 */
public interface ConnectCallback {
    /**
     * <p>开始连接 Server 时，连接成功回调。</p><br>
     *
     * @param userId 当前登录的用户 Id  原样返回 app server 传入的 userId。
     */
    public void onSuccess(String userId);

    /**
     * <p>开始连接 Server 时，token 错误回调。</p><br>
     * <p>一般获取 token 错误，需要对应用内缓存的 userId 和 token 进行清理。</p>
     */
    public void onTokenIncorrect();

    /**
     * <p>开始连接 Server 时，连接失败回调。</p><br>
     *
     * @param errorCode 错误码。
     */
    public void onError(int errorCode);
}
