/*
 * Callbacks from the cache layer to the app. They cover permission prompts answered later through
 * a RequestListener, download events for each origin, info and error reports, and
 * loading-indicator toggles. onRequestConfig returns the cache settings.
 */
package com.pribenix.baseplayer.business.cache;

import com.pribenix.baseplayer.bean.cache.SCacheConfig;

public interface SCacheListener{

    /**
     * Must be answered through requestListener before a 4G download goes ahead.
     */
    void onRequest4GDownload(RequestListener requestListener);


    void onInfo(int what, Object extra,boolean fromKdmCache);

    void onErro(int what, String cachedPath,String origin,Object msg, boolean fromCache);

    /**
     * 请求使用方确认是否允许删除，结果通过requestListener回调
     */
    void onRequestAllowDelete(RequestListener requestListener);


    void onRequestWifiAutoDoanload(RequestListener requestListener);

    void onCompleted(String origin,int alredyFinishedPercent);
    void onStart(String origin);
    void onConnect(String origin,boolean isFirstTry);
    void onUpdate(String origin,long sizeAlreadyDownload,long totalSize);
    void onPause(String origin,long sizeAlreadyDownload,long totalSize);
    SCacheConfig onRequestConfig();


    void onDismissLoading();

    void onShowLoading();
}
