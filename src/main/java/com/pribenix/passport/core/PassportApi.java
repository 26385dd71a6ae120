/*
 * Retrofit endpoint definitions for account, profile, movie, room, version, upload and VR device
 * calls. Each call returns an RxJava Observable wrapping a BaseDataBean. Retrofit's RxJava adapter
 * sends the request only when the Observable is subscribed, so each subscription makes a new call
 * and an Observable that is never subscribed sends nothing. GET methods put the map into the query
 * string, and POST methods send it as a form body.
 */
package com.pribenix.passport.core;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.bean.VRDeviceBean;
import com.jess.arms.bean.VersionBean;
import com.pribenix.baseui.bean.ExistRoomBean;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.bean.CodeImageBean;
import com.pribenix.passport.bean.CommonBean;
import com.pribenix.passport.bean.FilmPlayInfoBean;
import com.pribenix.passport.bean.LightBean;
import com.pribenix.passport.bean.MovieSearchBeanList;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.bean.SimplePersonInfo;
import com.pribenix.passport.bean.VerificationCodeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PassportApi {

    @GET("/user/verifCode")
    Observable<BaseDataBean<CodeImageBean>> imgcode(@QueryMap Map<String, String> map);

    /**
     * Shares the /user/code path with retrieveCode; the two differ only in how the response data
     * is parsed.
     */
    @POST("/user/code")//验证码注册
    @FormUrlEncoded
    Observable<BaseDataBean<LoginDataBean>> register(@FieldMap Map<String, String> map);

    @POST("/user/login")//登录获取token接口
    @FormUrlEncoded
    Observable<BaseDataBean<LoginDataBean>> login(@FieldMap Map<String, String> map);


    /**
     * The raw BaseDataBean declares no payload type, so no typed data comes back from this call.
     */
    @POST("/user/logout")//退出登录接口
    @FormUrlEncoded
    Observable<BaseDataBean> loginOut(@FieldMap Map<String, String> map);


    @POST("/user/sendCode")//发送验证码接口
    @FormUrlEncoded
    Observable<BaseDataBean<SendCodeBean>> sendCode(@FieldMap Map<String, String> map);

    @POST("/user/checkCode")//校验验证码
    @FormUrlEncoded
    Observable<BaseDataBean<CodeImageBean>> checkImgCode(@FieldMap Map<String, String> map);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path. With a
     * base path of /api/ it becomes /api/user/updatePassWord, while /user/login stays /user/login.
     */
    @POST("user/updatePassWord") //修改密码
    @FormUrlEncoded
    Observable<BaseDataBean<LoginDataBean>> backPwd(@FieldMap Map<String, String> map);

    @POST("/user/code") //找回密码
    @FormUrlEncoded
    Observable<BaseDataBean<VerificationCodeBean>> retrieveCode(@FieldMap Map<String, String> map);

    @POST("/user/updateUserInfo") //修改信息
    @FormUrlEncoded
    Observable<BaseDataBean<UserInfoBean>> saveUserInfo(@FieldMap Map<String, String> map);


    /**
     * Returns one page of results together with the pageNum, pageSize, size and pages counters.
     */
    @GET("/personal/movie/search") //搜索电影
    Observable<BaseDataBean<MovieSearchBeanList>> movieSearch(@QueryMap Map<String, String> map);


    @GET("/play/getFilmPlayInfo") //获取电影详情
    Observable<BaseDataBean<FilmPlayInfoBean>>  getFilmInfos(@QueryMap Map<String, String> map);


    //人物页
    @GET("/personal/user/getRandomInfo")//随机人物
    Observable<BaseDataBean<SimplePersonInfo>> randomPersonInfo(@QueryMap Map<String, String> map);


    @GET("/personal/user/getInfo")//人物信息接口
    Observable<BaseDataBean<UserInfoBean>> getUserInfo(@QueryMap Map<String, String> map);



    /**
     * Same endpoint as getPersonLightParams; this method parses the data as UserInfoBean, and the
     * other parses it as LightBean.
     */
    @GET("/personal/movie/getLightParams")//获取点亮值信息
    Observable<BaseDataBean<UserInfoBean>> getLightParams(@QueryMap Map<String, String> map);


    @GET("/personal/movie/getLightParams")//获取点亮值信息
    Observable<BaseDataBean<LightBean>> getPersonLightParams(@QueryMap Map<String, String> map);

    @POST("/personal/user/saveInfo") //保存个人信息
    @FormUrlEncoded
    Observable<BaseDataBean> savePersonalInfo(@FieldMap Map<String, String> map);


    @GET("/activity/room/getExistMostRoom")
    Observable<BaseDataBean<ExistRoomBean>> getExistMultiRoom(@QueryMap Map<String, String> map);


    // 房间相关
    @POST("/activity/room/createHallRoom")
    @FormUrlEncoded
    Observable<BaseDataBean<CommonBean>> roomCreate(@FieldMap Map<String, String> params);


    @POST("/activity/room/dismiss")
    @FormUrlEncoded
    Observable<BaseDataBean> roomDismiss(@FieldMap Map<String, String> params);

    @POST("/activity/room/access")
    @FormUrlEncoded
    Observable<BaseDataBean<RoomAccess>> roomAccess(@FieldMap Map<String, String> params);

    @POST("/activity/room/checkCreateNewPack")
    @FormUrlEncoded
    Observable<BaseDataBean<ExistRoomBean>> checkCreateAuth(@FieldMap Map<String, String> params);


    @GET("/app/version")
    Observable<BaseDataBean<VersionBean>> checkVersion(@QueryMap Map<String, String> map);

    /**
     * Form-URL-encoded rather than multipart, so the image travels as string fields of the map.
     */
    @POST("/common/uploadImage")
    @FormUrlEncoded
    Observable<BaseDataBean<CommonBean>> uploadImage(@FieldMap Map<String, String> map);


    @POST("/vr/connection")
    @FormUrlEncoded
    Observable<BaseDataBean> bindVRDevice(@FieldMap Map<String, String> maps);

    @GET("/vr/myDevice")
    Observable<BaseDataBean<VRDeviceBean>> queryMyVRDevice(@QueryMap Map<String, String> maps);

    @POST("/user/setTokenExp")
    @FormUrlEncoded
    Observable<BaseDataBean<VRDeviceBean>> relieveVRDevice(@FieldMap Map<String, String> maps);

}
