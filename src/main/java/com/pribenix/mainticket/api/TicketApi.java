package com.pribenix.mainticket.api;

import com.jess.arms.bean.BaseDataBean;
import com.pribenix.mainticket.bean.AllTimesRoomBean;
import com.pribenix.mainticket.bean.ArticlelistBean;
import com.pribenix.mainticket.bean.AvailableCouponBean;
import com.pribenix.mainticket.bean.CheckTicketBean;
import com.pribenix.mainticket.bean.DrawerListBean;
import com.pribenix.mainticket.bean.FilmFestivalBean;
import com.pribenix.mainticket.bean.FilmRoomResult;
import com.pribenix.mainticket.bean.MobileMirBean;
import com.pribenix.mainticket.bean.MobileMirInfoBean;
import com.pribenix.mainticket.bean.SkuIdResult;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.SubmitAnswerResult;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.bean.VideoDetailBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 描述：TicketApi
 */
public interface TicketApi {
    /**
     * 获取抽屉文章列表
     */
    @GET("/index/listDrawerArticle")
    Observable<BaseDataBean<ArticlelistBean>> getLatestFeedlist(@QueryMap Map<String, String> params);

    /**
     * 获取抽屉顶上的简介
     */
    @GET("/index/getDrawerVideo")
    Observable<BaseDataBean<MobileMirInfoBean>> getMoibleMirInfo(@QueryMap Map<String, String> params);

    /**
     * 获取抽屉列表
     */
    @GET("/index/listDrawerVideo")
    Observable<BaseDataBean<MobileMirBean>> getMoibleMirList(@QueryMap Map<String, String> params);

    /**
     * 功能描述：获取所有优惠券列表
     */
    @GET("/coupon/couponFilm/list")
    Observable<BaseDataBean<AvailableCouponBean>> getAvailableCouponBeanList(@QueryMap Map<String, String> params);

    /**
     * 获取SKU信息
     */
    @GET("/sku/getSkuH")
    Observable<BaseDataBean<SkuInfoBean>> getSKUInfo(@QueryMap Map<String, String> params);

    /**
     * 功能描述：分享电影获取积分
     */
    @FormUrlEncoded
    @POST("/points/data/input")
    Observable<BaseDataBean> shareFilmGetPoint(@FieldMap Map<String, String> params);

    /**
     * 延迟提取票据
     */
    @FormUrlEncoded
    @POST("/ticket/accept")
    Observable<BaseDataBean<SkuIdResult>> acceptTicket(@FieldMap Map<String, String> params);

    /**
     * 延迟提取票据 （新的）
     */
    @FormUrlEncoded
    @POST("/ticket/specialActivityAccept")
    Observable<BaseDataBean<SkuIdResult>> acceptTicketForShow(@FieldMap Map<String, String> params);

    /**
     * 功能描述：票据查验接口
     */
    @FormUrlEncoded
    @POST("/ticket/room/checkTicket")
    Observable<BaseDataBean<CheckTicketBean>> checkTicket(@FieldMap Map<String, String> params);

    /**
     * 获取电影列表
     */
    @GET("https://api-test.cinema.example/index/v3/getIndexInfo")
    Observable<BaseDataBean<TicketShowBean>> getFilmList(@QueryMap Map<String, String> params);

    /**
     * 功能描述：电影节列表
     */
    @GET("/festival/filmFestivalDetail")
    Observable<BaseDataBean<FilmFestivalBean>> getFilmFestival(@QueryMap Map<String, String> params);

    /**
     * 获取抽屉电影列表
     */
    @GET("/index/filmList")
    Observable<BaseDataBean<DrawerListBean>> getDrawerList(@QueryMap Map<String, String> params);

    /**
     * 获取电影对应测场次
     */
    @GET("/index/v2/getAllFilmRoom")
    Observable<BaseDataBean<AllTimesRoomBean>> getFilmRoomData(@QueryMap Map<String, String> params);

    /**
     * 获取电影场次信息
     */
    @GET("/index/v3/getPackRoomByFilmId")
    Observable<BaseDataBean<FilmRoomResult>> getFilmRoomDataV3(@QueryMap Map<String, String> params);

    /**
     * 获取电影详情页面的视频数据
     */
    @GET("/index/v3/getFilmDetail")
    Observable<BaseDataBean<VideoDetailBean>> getVideoDetail(@QueryMap Map<String, String> params);

    /**
     * 对指定电影的取消喜欢和喜欢
     */
    @FormUrlEncoded
    @POST("/index/v3/setFilmAsLiked")
    Observable<BaseDataBean> likeFilmDetail(@FieldMap Map<String, String> params);

    /**
     * 提交答案成功，返回答案ID
     */
    @GET("/festival/themeWeekSubmit")
    Observable<BaseDataBean<SubmitAnswerResult>> submitAnswer(@QueryMap Map<String, String> params);
}
