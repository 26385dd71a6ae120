/*
 * Answers a request raised through SCacheListener: proceed, or reject.
 */
package com.pribenix.baseplayer.business.cache;

public interface RequestListener {
    /**
     * 该状态下可以进行后续操作，比如开始下载
     */
    void onGrant();

    /**
     * 该状态下可以进行常规的拒绝操作，比如从列表中删掉
     */
    void onReject();
}
