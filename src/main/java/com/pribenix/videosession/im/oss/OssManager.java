/*
 * Creates OssService instances backed by an OSSClient that fetches STS credentials from a URL.
 * Both factories share the same timeouts, concurrency and retry settings and the same endpoint.
 * They differ only in the credential URL and the bucket handed to OssService.
 */
package com.pribenix.videosession.im.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.net.UrlHub;

public class OssManager {

    /**
     * 初始化
     */
    public static OssService initOSS() {
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(OssConfig.OSS_STS_SERVER);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSClient oss = new OSSClient(AppGlobal.mApp, OssConfig.OSS_ENDPOINT, credentialProvider, conf);
        // The bucket is read from UrlHub at call time, unlike the OssConfig strings, which are
        // fixed at class load.
        return new OssService(oss,UrlHub.instance().getBucketName());
    }

    /**
     * 输入url初始化oss
     * @param url sts令牌获取路径
     */
    public static OssService initOSS(String url) {
        // Uses the caller's STS URL, but pairs it with the fixed short-video bucket below instead
        // of UrlHub's bucket.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(url);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        OSSClient oss = new OSSClient(AppGlobal.mApp, OssConfig.OSS_ENDPOINT, credentialProvider, conf);
        return new OssService(oss,"smart-java-short-video");
    }
}
