/*
 * Serves web page requests from local files when their full URL appears in a resource map, and
 * otherwise lets the default client load them. Both shouldInterceptRequest overloads funnel into
 * localResponse. It returns null on any miss, so the caller falls back to super. After a page
 * finishes, its title is passed to an optional IWebTitle.
 */
package com.pribenix.baseui.view.widget.webview;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * H5 离线包：命中缓存表的请求直接读本地文件；页面加载完把标题交给页面
 */
public class X5WebViewClient extends WebViewClient {
    /**
     * Keyed by exact URL string; it starts empty, so no request is served locally until a map is
     * set.
     */
    private ConcurrentHashMap<String, H5CacheManiFestBean.ResourcesBean> mHashMap = new ConcurrentHashMap<>();
    private IWebTitle mIWebTitle;

    public X5WebViewClient() {
    }

    public X5WebViewClient(IWebTitle iWebTitle) {
        mIWebTitle = iWebTitle;
    }

    public void setHashMap(ConcurrentHashMap<String, H5CacheManiFestBean.ResourcesBean> hashMap) {
        // A null map is ignored and the current one is kept.
        if (hashMap != null) {
            mHashMap = hashMap;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = localResponse(request.getUrl().toString());
        return response != null ? response : super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = localResponse(url);
        return response != null ? response : super.shouldInterceptRequest(view, url);
    }

    private WebResourceResponse localResponse(String url) {
        H5CacheManiFestBean.ResourcesBean bean = url == null ? null : mHashMap.get(url);
        // Misses when the URL is unknown, the entry has no path, or the path is not a regular
        // file.
        if (bean == null || TextUtils.isEmpty(bean.path) || !new File(bean.path).isFile()) {
            return null;
        }
        // The type comes first from the URL's extension, then from the entry's own type, and
        // finally falls back to plain text.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = TextUtils.isEmpty(bean.type) ? "text/plain" : bean.type;
        }
        try {
            // Every file is declared UTF-8 whatever its type; if the file vanishes after the
            // check, the request falls back to normal loading.
            return new WebResourceResponse(mimeType, "utf-8", new FileInputStream(bean.path));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Empty titles are not passed on.
        if (mIWebTitle != null && !TextUtils.isEmpty(view.getTitle())) {
            mIWebTitle.setTitle(view.getTitle());
        }
    }
}
