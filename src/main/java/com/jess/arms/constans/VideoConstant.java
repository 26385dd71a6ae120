/*
 * Holds six purpose-type codes as the three-digit strings 021 to 026, whose leading zero would be
 * lost as ints, and two int player error codes, 6000 and 6001.
 */
package com.jess.arms.constans;

public class VideoConstant {

    /**影片证书用途类型*/
    public static final String PLAYER_CERT_TYPE = "021";
    /**影片check-in用途类型*/
    public static final String PLAYER_VIDEO_CHECK_IN_TYPE = "022";
    /**影片获取公钥用途类型*/
    public static final String PLAYER_PUB_GEN_TYPE = "023";
    /**上传曾存播放器公钥用途类型*/
    public static final String PLAYER_PUB_UPLOAD_TYPE = "024";
    /**播放器错误信息存储*/
    public static final String PLAYER_ERROR_TYPE = "025";
    /**影片缓存视频失效上报 */
    public static final String FILM_CACHE_ERROR_TYPE = "026";

    public static final int FFP_ERROR_CODE_READ_THREAD_ERROR = 6000;
    public static final int FFP_ERROR_CODE_READ_FRAME_FAILED = 6001;

}
