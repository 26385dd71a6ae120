package com.pribenix.baseui.core;

import com.jess.arms.bean.BaseDataBean;
import com.pribenix.baseui.bean.MessageBarBean;
import com.pribenix.baseui.bean.NewTokenBean;
import com.pribenix.baseui.bean.PopDataBean;
import com.pribenix.baseui.bean.PopSceneDataBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 全局公共API接口
 */

public interface BaseUiApi {
    /**
     * 免登陆更新token
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/user/updateAccessToken")
    Observable<BaseDataBean<NewTokenBean>> updateToken(@FieldMap Map<String, String> params);

    /**
     * 获取用户通知列表
     *
     * @param params
     * @return
     */
    @GET("/message/notification/list")
    Observable<BaseDataBean<MessageBarBean>> getUserNotificationList(@QueryMap Map<String, String> params);

    /**
     * 退出
     *
     * @param parmas
     * @return
     */
    @FormUrlEncoded
    @POST("/user/logout")
    Observable<BaseDataBean> loginOut(@FieldMap Map<String, String> parmas);

    /**
     * 报告错误
     * @param paramsMap
     * @return
     */
    @FormUrlEncoded
    @POST("/app/report")
    Observable<BaseDataBean> reportError(@FieldMap Map<String,String> paramsMap);

    /**
     * 弹窗
     *
     * @param map
     * @return
     */
    @GET("/app/getGeneralPopPlayer")
    Observable<PopDataBean> getPopData(@QueryMap Map<String, String> map);

    /**
     * 标记信息已读
     *
     * @param parmas
     * @return
     */
    @FormUrlEncoded
    @POST("/message/notification/read")
    Observable<BaseDataBean> setUserNotificationRead(@FieldMap Map<String, String> parmas);

    /**
     * 获取h5前端get数据数据
     *
     * @param headers
     * @param url
     * @param map
     * @return
     */
    @retrofit2.http.GET("{url}")
    Observable<BaseDataBean> getH5Request(@retrofit2.http.HeaderMap Map<String, String> headers, @retrofit2.http.Path(value = "url", encoded = true) String url, @retrofit2.http.QueryMap Map<String, String> map);

    /**
     * 上传播放进度
     *
     * @param parmas
     * @return
     */
    @FormUrlEncoded
    @POST("/ticket/playFilmProgressUpload")
    Observable<BaseDataBean> ticketProgress(@FieldMap Map<String, String> parmas);

    /**
     * 检测定位
     *
     * @param parmas
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/goods/isCanBuy")
    Observable<BaseDataBean> judgeLoaction(@FieldMap Map<String, String> parmas, @Header("X-Query-Sign") String sign);

    /**
     * 提交h5前端post数据数据
     *
     * @param headers
     * @param url
     * @param parmas
     * @return
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("{url}")
    Observable<BaseDataBean> postH5Request(@retrofit2.http.HeaderMap Map<String, String> headers, @retrofit2.http.Path(value = "url", encoded = true) String url, @retrofit2.http.FieldMap Map<String, String> parmas);

    /**
     * 获取弹窗数据，场景弹窗
     *
     * @param map
     * @return
     */
    @GET("/app/getSpecialPopPlayer")
    Observable<PopSceneDataBean> getScenePopData(@QueryMap Map<String, String> map);
}
