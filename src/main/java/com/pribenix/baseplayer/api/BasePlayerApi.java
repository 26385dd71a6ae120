/*
 * Declares the Retrofit endpoints the player calls for authentication, film and live play info,
 * proxy configuration, caching and reporting. Each method returns an RxJava Observable that
 * performs its request when subscribed. All methods except getConfiguRation take their request
 * data as one string map. Form-encoded POST methods send that map as form fields, while GET and
 * DELETE methods append it as query parameters. Paths come from the SUrls constants and resolve
 * against whatever base URL the Retrofit instance is built with.
 */
package com.pribenix.baseplayer.api;

import com.jess.arms.bean.BaseDataBean;
import com.pribenix.baseplayer.bean.AuthBean;
import com.pribenix.baseplayer.bean.GatewayBean;
import com.pribenix.baseplayer.bean.cache.CacheDoneBean;
import com.pribenix.baseplayer.bean.cache.SCachFileInfoBean;
import com.pribenix.baseplayer.bean.playbean.GetFilmInfoBean;
import com.pribenix.baseplayer.bean.playbean.LiveInfoBean;
import com.pribenix.baseplayer.bean.playbean.SmallVideoInfo;
import com.pribenix.baseplayer.bean.proxy.ProxyBean;
import com.pribenix.baseplayer.bean.proxy.ProxyConfigBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface BasePlayerApi {
    @FormUrlEncoded
    @POST(SUrls.GET_CERTIFICATE_URL)
    Observable<BaseDataBean<GatewayBean>> getCertificate( @FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST(SUrls.PLAYER_BURIAL_URL)
    Observable<GatewayBean> postPlayerBurial(@FieldMap Map<String,String> params);

    @GET(SUrls.GET_FILMINFOS_AND_KDM)
    Observable<BaseDataBean<GetFilmInfoBean>> getVideoInfo(@QueryMap Map<String,String> params);


    @GET(SUrls.GET_LIVE_KDMCONTENT)
    Observable<BaseDataBean<LiveInfoBean>> getKdmContent(@QueryMap Map<String,String> params);

    @GET(SUrls.GET_LIVEP_REINFO)
    Observable<BaseDataBean<ProxyBean>> getLivePreinfo(@QueryMap Map<String,String> params);

    @GET(SUrls.FILM_CACHE_URL)
    Observable<BaseDataBean<SCachFileInfoBean>> getFilmCacheUrl(@QueryMap Map<String,String> params);

    @FormUrlEncoded
    @POST(SUrls.AUTH_AND_REGIST)
    Observable<BaseDataBean<AuthBean>> authAndRegist(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST(SUrls.REPORT_ERROR_BATCHE)
    Observable<BaseDataBean> report(@FieldMap Map<String, String> params);

    /**
     * Sends a bare GET with no parameters of its own.
     */
    @GET(SUrls.GETCONFIGURATION)
    Observable<BaseDataBean<ProxyConfigBean>> getConfiguRation();


    @FormUrlEncoded
    @POST(SUrls.UPLOAD_PUBLIC_KEY)
    Observable<BaseDataBean> uploadPublicKey(@FieldMap Map<String, String> params);

    /**
     * This DELETE carries its parameters in the query string rather than in a body.
     */
    @DELETE(SUrls.FILM_CACHE_DEL_URL)
    Observable<BaseDataBean> cleanCache(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST(SUrls.REPORT_STREM_BATCHE)
    Observable<BaseDataBean> reportStream(@FieldMap Map<String, String> params);

    @GET(SUrls.GETSMALLVIDEOINFO)
    Observable<BaseDataBean<SmallVideoInfo>> getSmallVideoInfo(@QueryMap Map<String,String> params);

    @FormUrlEncoded
    @POST(SUrls.FILM_CACHE_DONE_URL)
    Observable<BaseDataBean<CacheDoneBean>> cacheDone (@FieldMap Map<String,String> params);

}
