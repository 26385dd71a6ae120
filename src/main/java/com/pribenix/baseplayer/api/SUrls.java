/*
 * Holds the endpoint paths referenced by BasePlayerApi's Retrofit annotations, so they must stay
 * compile-time constants to be usable inside annotations.
 */
package com.pribenix.baseplayer.api;

public class SUrls {

    public static final String GET_CERTIFICATE_URL = "/play/kdmAuth";
    public static final String PLAYER_BURIAL_URL = "/statistics/playSuccess";//播放埋点
    @Deprecated
    public static final String FILM_SUBJECT = "v3/ClientFilm/getGroupInfo";
    public static final String GET_FILMINFOS_AND_KDM = "/play/getFilmPlayInfo";//点播
    public static final String GET_LIVE_KDMCONTENT = "/play/getLivePlayInfo";//直播
    public static final String GET_LIVEP_REINFO = "/play/getLivePreInfo";//代理
    public static final String AUTH_AND_REGIST = "/kdm/registerAndGetAuth";
    public static final String REPORT_ERROR_BATCHE = "/app/reportList";
    public static final String GETCONFIGURATION = "/play/getConfiguration";
    public static final String GETSMALLVIDEOINFO = "/play/getMediaInfo";
    public static final String FILM_CACHE_URL = "/play/getFilmCacheUrl";
    public static final String FILM_CACHE_DEL_URL = "/play/deleteCacheByApp";
    public static final String FILM_CACHE_DONE_URL = "/play/getFilmCacheDone";
    public static final String UPLOAD_PUBLIC_KEY = "/play/uploadPublicKey";//上传公钥
    /**
     * Without a leading slash, Retrofit resolves this path under the base URL's own path, while
     * the slashed paths above resolve from the host root.
     */
    public static final String REPORT_STREM_BATCHE = "statistics/playFlow";

}
