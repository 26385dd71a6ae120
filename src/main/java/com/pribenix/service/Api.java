/*
 * Declares Retrofit endpoints that each return an RxJava Observable: a GET for activity score info
 * and a GET for a comment's interaction counts, both built from a query map, plus a form-encoded
 * POST that sends a comment interaction from a field map.
 */
package com.pribenix.service;

import com.jess.arms.bean.BaseDataBean;
import com.pribenix.player2.bean.PraiseNumBean;
import com.pribenix.player2.bean.ScoreBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface Api {

    @GET("/play/getActivityInfo")
    Observable<BaseDataBean<ScoreBean>> getSorce(@QueryMap Map<String, String> params);
    //评论互动  包括是否点赞 踩评论
    @FormUrlEncoded
    @POST("/comment/interaction")
    Observable<BaseDataBean> goToInteraction(@FieldMap Map<String, String> params);

    //获取评论点赞 踩数量
    @GET("/comment/getInteractionInfo")
    Observable<BaseDataBean<PraiseNumBean>> getInteractionInfo(@QueryMap Map<String, String> params);
}
