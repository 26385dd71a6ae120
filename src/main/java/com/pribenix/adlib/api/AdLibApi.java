/*
 * Retrofit endpoint declarations for fetching ads and room status and for posting ad statistics.
 * Each GET sends its map entries as query parameters, and each POST sends them as form fields.
 * Every call returns an RxJava Observable that emits the parsed BaseDataBean wrapper, and the
 * request goes out only when a caller subscribes.
 */
package com.pribenix.adlib.api;

import com.jess.arms.bean.BaseDataBean;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.bean.RoomStatusBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AdLibApi {

  @GET("/ad/getRoomBannerAd")
  Observable<BaseDataBean<AdBean>> getRoomBannerAd(@QueryMap Map<String, String> map);

  @GET("/ad/getBookAd")
  Observable<BaseDataBean<AdBean>> getBookAd(@QueryMap Map<String, String> map);

  @GET("/ad/getNameAd")
  Observable<BaseDataBean<AdBean>> getNameAd(@QueryMap Map<String, String> map);

  /**
   * Unlike the other lookups, this path sits outside /ad and yields a RoomStatusBean payload
   * instead of an AdBean.
   */
  @GET("/activity/room/getRoomStatus")
  Observable<BaseDataBean<RoomStatusBean>> getRoomStatus(@QueryMap Map<String, String> maps);

  /**
   * 广告报到，统计信息
   */
  @POST("/ad/bookReport")
  @FormUrlEncoded
  Observable<BaseDataBean> bookReport(@FieldMap Map<String, String> params);

  /**
   * 广告名统计
   */
  @POST("/ad/nameReport")
  @FormUrlEncoded
  Observable<BaseDataBean> nameReport(@FieldMap Map<String, String> params);

  /**
   * 广告伏击上报
   */
  @POST("/ad/ambushReport")
  @FormUrlEncoded
  Observable<BaseDataBean> ambushReport(@FieldMap Map<String, String> params);


}
