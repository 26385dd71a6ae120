/*
 * Builds OSS address strings from the UrlHub host and bucket name.
 */
package com.pribenix.videosession.im.oss;

import com.jess.arms.net.UrlHub;

/**
 * All fields are static finals, computed once when the class first initialises, so later UrlHub
 * changes are not picked up.
 */
public class OssConfig {
    //oss的sts令牌获取路径
    public static final String OSS_STS_SERVER = "https://" + UrlHub.instance().getHost()+"/common/stsAuth";
    //短视频oss的sts令牌获取路径
    public static final String OSS_SHORT_VIDEO_STS_SERVER = "https://" + UrlHub.instance().getHost()+"/common/shortVideoStsAuth";
    //阿里oss服务器地址
    public static final String OSS_FILE_SERVER = "http://" + UrlHub.instance().getBucketName() + ".files.example/";
    public static final String OSS_IMG = "https://" + UrlHub.instance().getHost() + "/" + UrlHub.instance().getBucketName() + "/";

    public static final String OSS_ENDPOINT = UrlHub.instance().getOssEndpoint();
}
