/*
 * Progress events for cached downloads. Most methods report the UrlInfoBean being fetched, while
 * pending and warn pass the FileDownloader BaseDownloadTask instead.
 */
package com.pribenix.baseplayer.business.cache;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.pribenix.baseplayer.bean.cache.SCachFileInfoBean;

public interface SDownloadCallback {
    void completed(SCachFileInfoBean.UrlInfoBean fileName);

    void error(SCachFileInfoBean.UrlInfoBean m3u8key, Throwable throwable);

    void paused(SCachFileInfoBean.UrlInfoBean m3u8key);

    void pending(BaseDownloadTask task, long sofar, long total);

    void progress(SCachFileInfoBean.UrlInfoBean m3u8key, long sofar, long total);

    void warn(BaseDownloadTask task);

    void onStart(SCachFileInfoBean.UrlInfoBean m3u8key,boolean hasFirstStart);
}
