/*
 * Declares the video hall's HTTP calls as a Retrofit interface, and Retrofit generates the
 * implementation. Each method returns an RxJava Observable that sends its request when subscribed,
 * so nothing goes out until a caller subscribes, and each new subscription repeats the call. Every
 * response is parsed into BaseDataBean, typed with the payload bean named in the signature. GET
 * and DELETE methods put the caller's map entries in the query string, while the POST methods, all
 * marked FormUrlEncoded, send them as form fields. No parameter is fixed here, so callers must
 * fill each map.
 */
package com.pribenix.videohall.api;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.PlayShowListBean;
import com.pribenix.baseui.bean.VideoHallListBean;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videohall.bean.CacheCompleteBean;
import com.pribenix.videohall.bean.CheckTicketBean;
import com.pribenix.videohall.bean.CrowdCanJoinBean;
import com.pribenix.videohall.bean.DowntimeTaskBean;
import com.pribenix.videohall.bean.HallShotListResult;
import com.pribenix.videohall.bean.HallStartResult;
import com.pribenix.videohall.bean.LargeHallBean;
import com.pribenix.videohall.bean.MyTicketsBean;
import com.pribenix.videohall.bean.NewGetCacheUrlBean;
import com.pribenix.videohall.bean.PremiereStatusBean;
import com.pribenix.videohall.bean.RoomCompletedList;
import com.pribenix.videohall.bean.TicketLogBean;
import com.pribenix.videohall.bean.TicketStubBean;
import com.pribenix.videohall.bean.VideoHallShareBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit resolves paths with a leading slash against the host of the configured base URL,
 * replacing any path that base URL has.
 */
public interface HallApi {

    /**
     * Same endpoint as getShowList, and only the target type differs: the response is read as
     * VideoHallListBean here and as PlayShowListBean there.
     */
    @GET("/videoHall/list")
    Observable<BaseDataBean<VideoHallListBean>> getVideoHallList(@QueryMap Map<String, String> map);

    @GET("/videoHall/list")
    Observable<BaseDataBean<PlayShowListBean>> getShowList(@QueryMap Map<String, String> map);

    /**
     * Same endpoint as getHallSecondaryList. This one reads the response as LargeHallBean (ticket
     * and room sections), the other as HallStartResult (schedule, completed and shot lists).
     */
    @GET("/screenRoom/displayInfo")
    Observable<BaseDataBean<LargeHallBean>> getLargeHallList(@QueryMap Map<String, String> map);

    @GET("/screenRoom/displayInfo")
    Observable<BaseDataBean<HallStartResult>> getHallSecondaryList(@QueryMap Map<String, String> map);

    @GET("/screenRoom/completedList")
    Observable<BaseDataBean<RoomCompletedList>> getScenceCompletedList(@QueryMap Map<String, String> map);

    @GET("/fans/square/getAllShotList")
    Observable<BaseDataBean<HallShotListResult>> getHallShotList(@QueryMap Map<String, String> map);

    @GET("/screenRoom/playableTicketList")
    Observable<BaseDataBean<MyTicketsBean>> getTicketList(@QueryMap Map<String, String> map);

    /**
     * Shares NewGetCacheUrlBean with getFilmCacheUrl, so both endpoints yield the same filmUrlInfo
     * map structure.
     */
    @GET("/play/getFilmPlayInfo")
    Observable<BaseDataBean<NewGetCacheUrlBean>> getVideoInfo(@QueryMap Map<String, String> map);

    @GET("/play/getFilmCacheUrl")
    Observable<BaseDataBean<NewGetCacheUrlBean>> getFilmCacheUrl(@QueryMap Map<String, String> map);

    /**
     * Form POST whose CacheCompleteBean payload carries progress, timing fields and the per-key
     * kdmTicketInfo map.
     */
    @FormUrlEncoded
    @POST("/play/getFilmCacheDone")
    Observable<BaseDataBean<CacheCompleteBean>> completeCache(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/ticket/room/checkTicket")
    Observable<BaseDataBean<CheckTicketBean>> checkTicket(@FieldMap Map<String, String> map);

    /**
     * DELETE sends the map only as query parameters, with no body. The raw BaseDataBean type
     * declares no payload, as do the other raw-typed calls below.
     */
    @DELETE("/play/deleteCacheByApp")
    Observable<BaseDataBean> cleanCache(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/activity/room/access")
    Observable<BaseDataBean<RoomAccess>> roomAccess(@FieldMap Map<String, String> map);

    /**
     * Unlike the other calls, the payload is a List of TicketLogBean rather than one bean.
     */
    @GET("/ticketScreen/shadowDetails")
    Observable<BaseDataBean<List<TicketLogBean>>> getTicketLogData(@QueryMap Map<String, String> map);

    @GET("")
    Observable<BaseDataBean<TicketStubBean>> getTicketStubData(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/activity/room/delete")
    Observable<BaseDataBean> delete(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/activity/room/dismiss")
    Observable<BaseDataBean> roomDismiss(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/activity/room/shareSendTicket")
    Observable<BaseDataBean<VideoHallShareBean>> share(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/ucenter/friends/apply")
    Observable<BaseDataBean> friendApply(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/ticket/playFilmProgressUpload")
    Observable<BaseDataBean> ticketProgress(@FieldMap Map<String, String> map);

    @GET("/ticket/tickets/premiere")
    Observable<BaseDataBean> premierePlay(@QueryMap Map<String, String> map);

    @GET("/activity/studio/getStatusAndLiveNum")
    Observable<BaseDataBean<PremiereStatusBean>> getStatusAndLiveNum(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/points/slidingTask/report")
    Observable<BaseDataBean> reportDownTime(@FieldMap Map<String, String> map);

    @GET("/points/slidingTask/info")
    Observable<BaseDataBean<DowntimeTaskBean>> getDownTimeTaskDetail(@QueryMap Map<String, String> map);

    @GET("/ticket/delete")
    Observable<BaseDataBean> ticketDelete(@QueryMap Map<String, String> map);

    @GET("/pay/hdc/refund")
    Observable<BaseDataBean> refundTicket(@QueryMap Map<String, String> map);

    @GET("/fans/special/canJoin")
    Observable<BaseDataBean<CrowdCanJoinBean>> crowdCanJoin(@QueryMap Map<String, String> map);

}
