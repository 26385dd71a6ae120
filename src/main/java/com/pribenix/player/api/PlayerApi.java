/*
 * Retrofit endpoints for the player: a form-encoded POST that uploads playback progress, and a GET
 * that fetches video share data. Their map entries become form fields and query parameters
 * respectively. Each call answers with an RxJava Observable of a wrapped bean.
 */
package com.pribenix.player.api;

import com.jess.arms.bean.BaseDataBean;
import com.pribenix.player2.bean.ProgressBean;
import com.pribenix.player2.bean.VideoShareBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PlayerApi {
    /**
     * 上传播放进度
     */
    @FormUrlEncoded
    @POST("/ticket/playFilmProgressUpload")
    Observable<BaseDataBean<ProgressBean>> ticketProgress(@FieldMap Map<String, String> params);

    /**
     * 获取分享视频信息
     */
    @GET("/comment/getYunyingShareData")
    Observable<BaseDataBean<VideoShareBean>> getYunyingShareData(@QueryMap Map<String, String> params);
}
