/*
 * Keeps one shared ad for the app and reports on it. A single instance fetches an ad through a
 * Retrofit service taken from the app component, stores the result in adBean, and later reuses
 * that ad and the request ids for exposure and click reports. getAd records the path type and ids,
 * then hands off to getNameAd or getBookAd. report reads those recorded fields to pick the
 * matching report endpoint. Each track method builds two maps from an ad: one goes to an analytics
 * tracker and one goes through ambushReport. init must run before any request, because every
 * network call resolves its service from the stored Context.
 */
package com.pribenix.adlib;

import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.pribenix.adlib.api.AdLibApi;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.listener.AdListener;
import com.pribenix.analytics.PribenixAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Process-wide ad holder. Its fields are written by getAd and by fetch callbacks, and those
 * callbacks run on the Android main thread because of observeOn(AndroidSchedulers.mainThread()).
 */
public class AdClient {

    /**
     * Path chosen by the last getAd call, which report reads to choose between the 0, 1 and 2
     * report endpoints. It is 0 until getAd runs, so a report after only setAdBean takes the 0
     * branch.
     */
    private int pathType;
    /**
     * Ids remembered from the last getAd so report can resend them without the caller passing them
     * again. Each path reads only some of them: 0 uses skuId and ticketNo, 1 uses skuId and
     * roomId, and 2 uses scheduleId and roomId.
     */
    private String scheduleId;
    private String roomId;
    private String skuId;
    private String ticketNo;

    /**
     * Ad from the latest getNameAd or getBookAd response with code 0 and non-null data. Those two
     * methods set it to null after a failed response or error, and getRoomBannerAd never writes
     * it. The getters, report and most track methods read it.
     */
    private AdBean adBean;

    /**
     * Context that every request and every error subscriber uses to reach the app component. init
     * sets it.
     */
    private Context mContext;

    /**
     * Private, so the only instance is the one made by SingletonHolder.
     */
    private AdClient(){}

    /**
     * Returns the shared instance. SingletonHolder is loaded on the first call, so the instance is
     * created once under the JVM's class-initialization rules without explicit locking.
     */
    public static AdClient getInstance() {
        return SingletonHolder.sInstance;
    }

    /**
     * Must be called before getAd, report or any track method, since each of them resolves the
     * Retrofit service and error handler from this context.
     */
    public void init(Context context){
        this.mContext = context;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    /**
     * Returns an empty string instead of null when no ad is stored or its logo is empty, so
     * callers can use the value without a null check.
     */
    public String getAdRectLogo(){
        String ret= "";
        if(adBean != null && !TextUtils.isEmpty(adBean.rectangleLogo)){
            ret = adBean.rectangleLogo;
        }
        return ret;
    }

    /**
     * Returns the skip time of the stored ad's adjoinAd. It gives 0 both when no ad or adjoinAd is
     * stored and when the server sent 0, so the two cases look the same to callers.
     */
    public int getDelayTimes(){
        int ret = 0;
        if(adBean != null && adBean.adjoinAd != null){
            ret = adBean.adjoinAd.skipTime;
        }
        return ret;
    }

    /**
     * The fetch callbacks call this before they notify the listener, so getAdBean already returns
     * the new ad inside getAdSuccess.
     */
    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }

    /**
     * Stores the type and ids before branching, even for a type other than 0, 1 or 2. For such a
     * type no request is sent and the listener is never called, yet a later report sees the new
     * pathType and matches no branch, so it sends nothing.
     */
    public void getAd(int type, String _scheduleId, String _roomId, String _skuId, String _ticketNo, AdListener listener){
        this.pathType = type;
        this.scheduleId = _scheduleId;
        this.roomId = _roomId;
        this.skuId = _skuId;
        this.ticketNo = _ticketNo;
        if(type == 0){
            //点播
            GetParamsUtill getParamsUtill = new GetParamsUtill();
            // Type 0 sends skuId and ticketNo. roomId and scheduleId are stored but not sent.
            getParamsUtill.add("type","0").add("skuId",_skuId).add("ticketNo",_ticketNo);
            getNameAd(getParamsUtill.getParams(), listener);
        }else if(type == 1){
            //官直播
            GetParamsUtill getParamsUtill = new GetParamsUtill();
            // Type 1 sends roomId in place of ticketNo to the same getNameAd endpoint, so the
            // server tells the two apart by the type value.
            getParamsUtill.add("type","1").add("skuId",_skuId).add("roomId",_roomId);
            getNameAd(getParamsUtill.getParams(), listener);
        }else if(type == 2){
            //预告
            getBookAd(_scheduleId, _roomId, _skuId, listener);
        }


    }

    /**
     * Runs the request on the IO scheduler and delivers on the main thread, so listener callbacks
     * may touch views. Success needs code 0, non-null data and non-null enterVideo; every other
     * outcome ends in getAdError.
     */
    public void getNameAd(Map<String, String> params, AdListener adListener){
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(AdLibApi.class)
                .getNameAd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AdBean>>(ArmsUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean<AdBean> adBeanBaseDataBean) {
                        // Example: code 0 with data but no enterVideo still stores the ad, so the
                        // logo and skip time stay readable, yet the listener gets getAdError with
                        // the server msg.
                        if (adBeanBaseDataBean.code == 0 && adBeanBaseDataBean.data != null) {
                            setAdBean(adBeanBaseDataBean.data);
                            if(adBeanBaseDataBean.data.enterVideo != null){
                                if(adListener != null){
                                    adListener.getAdSuccess(adBeanBaseDataBean.data);
                                }
                            }else{
                                if(adListener != null){
                                    adListener.getAdError(adBeanBaseDataBean.msg);
                                }
                            }
                        }else{
                            // Clears any earlier ad so that report and the track methods do not
                            // send data from a previous fetch after this one failed.
                            setAdBean(null);
                            if(adListener != null){
                                adListener.getAdError(adBeanBaseDataBean.msg);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber runs the app's shared error handler first. The
                        // listener then gets an empty message, because a thrown error carries no
                        // server msg.
                        super.onError(t);
                        setAdBean(null);
                        if(adListener != null){
                            adListener.getAdError("");
                        }
                    }
                });
    }

    /**
     * Handles the response exactly like getNameAd, but calls the getBookAd endpoint with
     * scheduleId, roomId and skuId and sends no type value.
     */
    public void getBookAd(String _schedulerId, String _roomId, String _skuId, AdListener adListener){
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("scheduleId",_schedulerId).add("roomId",_roomId).add("skuId",_skuId);
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(AdLibApi.class)
                .getBookAd(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AdBean>>(ArmsUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean<AdBean> adBeanBaseDataBean) {
                        if (adBeanBaseDataBean.code == 0 && adBeanBaseDataBean.data != null) {
                            // Stored before the enterVideo check, as in getNameAd, so a response
                            // without enterVideo still replaces the stored ad while reporting an
                            // error.
                            setAdBean(adBeanBaseDataBean.data);
                            if(adBeanBaseDataBean.data.enterVideo != null){
                                if(adListener != null){
                                    adListener.getAdSuccess(adBeanBaseDataBean.data);
                                }
                            }else{
                                if(adListener != null){
                                    adListener.getAdError(adBeanBaseDataBean.msg);
                                }
                            }
                        }else{
                            // As in getNameAd, a non-zero code or missing data clears the stored
                            // ad before the listener is told.
                            setAdBean(null);
                            if(adListener != null){
                                adListener.getAdError(adBeanBaseDataBean.msg);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        setAdBean(null);
                        if(adListener != null){
                            adListener.getAdError("");
                        }
                    }
                });
    }

    /**
     * Fetches a banner without touching the stored adBean, so it can run next to getAd without
     * replacing the ad that report uses. Success needs banner instead of enterVideo. Callers must
     * keep the delivered AdBean themselves and pass it to trackBannerEvent.
     */
    public void getRoomBannerAd(String _roomId, AdListener adListener){
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("roomId",_roomId);
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(AdLibApi.class)
                .getRoomBannerAd(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AdBean>>(ArmsUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean<AdBean> adBeanBaseDataBean) {
                        if (adBeanBaseDataBean.code == 0 && adBeanBaseDataBean.data != null) {
                            // Example: code 0 with data whose banner is null goes to getAdError
                            // with the server msg, and nothing is stored.
                            if(adBeanBaseDataBean.data.banner != null){
                                if(adListener != null){
                                    adListener.getAdSuccess(adBeanBaseDataBean.data);
                                }
                            }else{
                                if(adListener != null){
                                    adListener.getAdError(adBeanBaseDataBean.msg);
                                }
                            }
                        }else{
                            if(adListener != null){
                                adListener.getAdError(adBeanBaseDataBean.msg);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike the other two fetches, nothing is cleared here, because this path
                        // never stored anything.
                        super.onError(t);
                        if(adListener != null){
                            adListener.getAdError("");
                        }
                    }
                });
    }

    /**
     * Sends a site report for the ad last fetched by getAd, using the recorded path and ids. It
     * does nothing while no ad is stored, for example after a failed fetch cleared it.
     */
    public void report(String site){
        if(getAdBean() == null){
            return;
        }
        // Example: after getAd(1, s, r, k, t, l) succeeds, report(site) calls
        // nameOfficialReport(k, r, site), and the stored ticketNo and scheduleId are ignored.
        if(pathType == 0){
            namePointReport(skuId, ticketNo, site);
        }else if(pathType == 1){
            nameOfficialReport(skuId, roomId, site);
        }else if(pathType == 2){
            bookReport(scheduleId, roomId, site);
        }
    }

    /**
     * Fire-and-forget: the response is ignored, and errors reach only the shared error handler
     * through super.onError.
     */
    public void bookReport(String _scheduleId, String _roomId, String site){
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("scheduleId",_scheduleId).add("roomId",_roomId).add("site",site);

        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(AdLibApi.class)
                .bookReport(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean adBeanBaseDataBean) {


                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Uses the same nameReport endpoint as nameOfficialReport. Only the type value 0 and ticketNo
     * differ from that call.
     */
    public void namePointReport(String _skuId, String _ticketNo, String site){
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("type","0").add("skuId",_skuId).add("ticketNo",_ticketNo).add("site",site);

        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(AdLibApi.class)
                .nameReport(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean adBeanBaseDataBean) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Type 1 report: sends roomId in place of ticketNo, mirroring the parameters getAd sent for
     * this path.
     */
    public void nameOfficialReport(String _skuId, String _roomId, String site){
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("type","1").add("skuId",_skuId).add("roomId",_roomId).add("site",site);

        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(AdLibApi.class)
                .nameReport(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean adBeanBaseDataBean) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 直播预告
     * @param event
     * @param site 广告位置，1：logo、2：入场、3：贴边、4图片广告、5仅有Logo，未请求入场广告
     *             5仅在没有广告时统计一次logo点击跳转事件，不包含logo点击跳转详情
     * @param eventType 1: 点击  2：曝光
     */
    public void trackBookEvent(String event, int site, int eventType) {
        // Any exception while building or sending is caught and printed, so a tracking failure
        // never reaches the caller.
        try{
            // Nothing is tracked or reported while no ad is stored.
            if(this.adBean != null){
                String module_type = "";
                // Maps adScreenType to the module_type string: 0 gives "4", 1 to 3 keep their own
                // digit, 4 gives "12" and 5 gives "11". Any other value leaves module_type empty,
                // and the event is still sent.
                if(0 == this.adBean.adScreenType){
                    module_type = "4";
                }else if(1 == this.adBean.adScreenType){
                    module_type = "1";
                }else if(2 == this.adBean.adScreenType){
                    module_type = "2";
                }else if(3 == this.adBean.adScreenType){
                    module_type = "3";
                }else if(4 == this.adBean.adScreenType){
                    module_type = "12";
                }else if(5 == this.adBean.adScreenType){
                    module_type = "11";
                }
                Map<String, Object> props = new HashMap<>();
                props.put("module_type", module_type);
                // Sent as true on every call, with no check of earlier events.
                props.put("$is_first_time", true);
                props.put("ad_type_id", adBean.adType);
                props.put("ad_type_name", adBean.adTypeName);
                props.put("advertiser_id", this.adBean.adOwnerId);
                props.put("advertiser_name", this.adBean.adOwnerName);
                props.put("ad_plan_id", this.adBean.scheduleId);
                props.put("ad_plan_name", this.adBean.scheduleName);
                props.put("room_id", this.adBean.roomId);
                props.put("spu_id", this.adBean.spuId);
                props.put("spu_name", this.adBean.spuName);
                props.put("sku_id", this.adBean.skuId);
                // Material fields are added only for site 2, taken from enterVideo, or site 3,
                // taken from adjoinAd, and only when that part exists. Every other site sends no
                // material keys.
                if(site == 2 && this.adBean.enterVideo != null){
                    props.put("ad_material_id", this.adBean.enterVideo.materialId);
                    props.put("ad_material_name", this.adBean.enterVideo.materialName);
                }else if(site ==3 && this.adBean.adjoinAd != null){
                    props.put("ad_material_id", this.adBean.adjoinAd.materialId);
                    props.put("ad_material_name", this.adBean.adjoinAd.materialName);
                }
                // The first map keeps raw field values, including nulls, and is passed through
                // ArmsUtils.warpMap before going to the tracker.
                PribenixAgent.montiorSensors().track(event, ArmsUtils.warpMap(props));

                //声光埋点统计
                Map<String, String> param = new HashMap<>();
                param.put("adType", String.valueOf(adBean.adType));
                param.put("adTypeName", String.valueOf(adBean.adTypeName));
                // showSite is the caller's site value as given, without any range check.
                param.put("showSite", String.valueOf(site));
                param.put("eventType", String.valueOf(eventType));
                param.put("eventName", event);
                param.put("adOwnerId", String.valueOf(adBean.adOwnerId));
                param.put("adOwnerName", String.valueOf(adBean.adOwnerName));
                param.put("scheduleId", String.valueOf(adBean.scheduleId));
                param.put("scheduleName", String.valueOf(adBean.scheduleName));
                if(site == 2 && this.adBean.enterVideo != null){
                    param.put("materialId", String.valueOf(adBean.enterVideo.materialId));
                    param.put("materialName", String.valueOf(adBean.enterVideo.materialName));
                }else if(site ==3 && this.adBean.adjoinAd != null){
                    param.put("materialId", String.valueOf(adBean.adjoinAd.materialId));
                    param.put("materialName", String.valueOf(adBean.adjoinAd.materialName));
                }
                param.put("roomId", String.valueOf(adBean.roomId));
                param.put("spuId", String.valueOf(adBean.spuId));
                param.put("spuName", String.valueOf(adBean.spuName));
                param.put("skuId", String.valueOf(adBean.skuId));

                // Sent on its own request. It does not depend on the tracker call above
                // succeeding, unless that call throws, in which case the catch block skips this
                // step.
                ambushReport(param);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 官方直播/点播
     * @param event
     * @param _position 广告位置 1：logo、2：入场、3：贴边、4图片广告、5仅有Logo，未请求入场广告
     * @param _eventType 1: 点击  2：曝光
     * @param _pathType 0:点播  1直播
     */
    public void trackNameEvent(String event, int _position, int _eventType, int _pathType) {
        // Builds the same two maps as trackBookEvent, with _position in the role of site and
        // _eventType as the event type.
        try{
            if(this.adBean != null){
                String module_type = "";
                if(0 == this.adBean.adScreenType){
                    module_type = "4";
                }else if(1 == this.adBean.adScreenType){
                    module_type = "1";
                }else if(2 == this.adBean.adScreenType){
                    module_type = "2";
                }else if(3 == this.adBean.adScreenType){
                    module_type = "3";
                }else if(4 == this.adBean.adScreenType){
                    module_type = "12";
                }else if(5 == this.adBean.adScreenType){
                    module_type = "11";
                }
                Map<String, Object> props = new HashMap<>();
                props.put("module_type", module_type);
                props.put("$is_first_time", true);
                props.put("ad_type_id", adBean.adType);
                props.put("ad_type_name", adBean.adTypeName);
                props.put("advertiser_id", this.adBean.adOwnerId);
                props.put("advertiser_name", this.adBean.adOwnerName);
                props.put("ad_plan_id", this.adBean.scheduleId);
                props.put("ad_plan_name", this.adBean.scheduleName);
                props.put("room_id", this.adBean.roomId);
                // Keys and values are the same as in trackBookEvent, including the always-true
                // $is_first_time flag.
                props.put("spu_id", this.adBean.spuId);
                props.put("spu_name", this.adBean.spuName);
                props.put("sku_id", this.adBean.skuId);
                // Position 2 takes material from enterVideo and position 3 from adjoinAd. Any
                // other position, or a missing part, sends no material keys.
                if(_position == 2 && this.adBean.enterVideo != null){
                    props.put("ad_material_id", this.adBean.enterVideo.materialId);
                    props.put("ad_material_name", this.adBean.enterVideo.materialName);
                }else if(_position ==3 && this.adBean.adjoinAd != null){
                    props.put("ad_material_id", this.adBean.adjoinAd.materialId);
                    props.put("ad_material_name", this.adBean.adjoinAd.materialName);
                }
                PribenixAgent.montiorSensors().track(event, ArmsUtils.warpMap(props));

                //声光埋点统计
                Map<String, String> param = new HashMap<>();
                param.put("adType", String.valueOf(adBean.adType));
                param.put("adTypeName", String.valueOf(adBean.adTypeName));
                // showSite carries _position unchanged, so the tracker and the report endpoint see
                // the same number.
                param.put("showSite", String.valueOf(_position));
                param.put("eventType", String.valueOf(_eventType));
                param.put("eventName", event);
                param.put("adOwnerId", String.valueOf(adBean.adOwnerId));
                param.put("adOwnerName", String.valueOf(adBean.adOwnerName));
                param.put("scheduleId", String.valueOf(adBean.scheduleId));
                param.put("scheduleName", String.valueOf(adBean.scheduleName));
                if(_position == 2 && this.adBean.enterVideo != null){
                    param.put("materialId", String.valueOf(adBean.enterVideo.materialId));
                    param.put("materialName", String.valueOf(adBean.enterVideo.materialName));
                }else if(_position ==3 && this.adBean.adjoinAd != null){
                    param.put("materialId", String.valueOf(adBean.adjoinAd.materialId));
                    param.put("materialName", String.valueOf(adBean.adjoinAd.materialName));
                }
                param.put("roomId", String.valueOf(adBean.roomId));
                param.put("spuId", String.valueOf(adBean.spuId));
                param.put("spuName", String.valueOf(adBean.spuName));
                param.put("skuId", String.valueOf(adBean.skuId));
                // A failure to build the map, such as a runtime exception, skips this report, but
                // a network error here is handled by the subscriber inside ambushReport instead.
                ambushReport(param);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * banner广告
     * @param event
     * @param _eventType 1: 点击  2：曝光
     * @param bannerAd banner广告数据
     */
    public void trackBannerEvent(String event, int _eventType, AdBean bannerAd) {
        // Reports from the banner ad passed in instead of the stored adBean, since getRoomBannerAd
        // never stores its result. A null bannerAd sends nothing.
        try{
            if(bannerAd != null){
                String module_type = "";
                // Uses the same adScreenType to module_type mapping as the other track methods:
                // for example, 4 gives "12" and an unknown value gives an empty string.
                if(0 == bannerAd.adScreenType){
                    module_type = "4";
                }else if (1 == bannerAd.adScreenType){
                    module_type = "1";
                }else if (2 == bannerAd.adScreenType){
                    module_type = "2";
                }else if (3 == bannerAd.adScreenType){
                    module_type = "3";
                }else if (4 == bannerAd.adScreenType){
                    module_type = "12";
                }else if(5 == bannerAd.adScreenType){
                    module_type = "11";
                }
                Map<String, Object> props = new HashMap<>();
                // Unlike trackBookEvent and trackNameEvent, this map has no $is_first_time flag,
                // and the string map below has no showSite key.
                props.put("module_type", module_type);
                props.put("ad_type_id", bannerAd.adType);
                props.put("ad_type_name", bannerAd.adTypeName);
                props.put("advertiser_id", bannerAd.adOwnerId);
                props.put("advertiser_name", bannerAd.adOwnerName);
                props.put("ad_plan_id", bannerAd.scheduleId);
                props.put("ad_plan_name", bannerAd.scheduleName);
                props.put("room_id", bannerAd.roomId);
                props.put("spu_id", bannerAd.spuId);
                props.put("spu_name", bannerAd.spuName);
                props.put("sku_id", bannerAd.skuId);
                // Material always comes from banner, when present, because this path has no site
                // choice.
                if(bannerAd.banner != null){
                    props.put("ad_material_id", bannerAd.banner.materialId);
                    props.put("ad_material_name", bannerAd.banner.materialName);
                }
                PribenixAgent.montiorSensors().track(event, ArmsUtils.warpMap(props));

                //声光埋点统计
                Map<String, String> param = new HashMap<>();
                param.put("adType", String.valueOf(bannerAd.adType));
                param.put("adTypeName", String.valueOf(bannerAd.adTypeName));
                // eventType is the caller's value unchanged, without any range check.
                param.put("eventType", String.valueOf(_eventType));
                param.put("eventName", event);
                param.put("adOwnerId", String.valueOf(bannerAd.adOwnerId));
                param.put("adOwnerName", String.valueOf(bannerAd.adOwnerName));
                param.put("scheduleId", String.valueOf(bannerAd.scheduleId));
                param.put("scheduleName", String.valueOf(bannerAd.scheduleName));
                if(bannerAd.banner != null){
                    param.put("materialId", String.valueOf(bannerAd.banner.materialId));
                    param.put("materialName",String.valueOf(bannerAd.banner.materialName));
                }
                param.put("roomId", String.valueOf(bannerAd.roomId));
                param.put("spuId", String.valueOf(bannerAd.spuId));
                param.put("spuName", String.valueOf(bannerAd.spuName));
                param.put("skuId", String.valueOf(bannerAd.skuId));
                ambushReport(param);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tracks a logo event for the stored ad. It needs a stored ad with a non-empty rectangleLogo;
     * otherwise nothing is sent, matching what getAdRectLogo returns as empty.
     */
    public void trackNameLogoEvent(String event, String redirectStage) {
        try{
            if(this.adBean != null && !TextUtils.isEmpty(adBean.rectangleLogo)){
                String module_type = "";
                if(0 == this.adBean.adScreenType){
                    module_type = "4";
                }else if(1 == this.adBean.adScreenType){
                    module_type = "1";
                }else if(2 == this.adBean.adScreenType){
                    module_type = "2";
                }else if(3 == this.adBean.adScreenType){
                    module_type = "3";
                }else if(4 == this.adBean.adScreenType){
                    module_type = "12";
                }else if(5 == this.adBean.adScreenType){
                    module_type = "11";
                }
                Map<String, Object> props = new HashMap<>();
                // This map leaves out ad type and material fields, and adds the caller's
                // redirectStage as current_stage.
                props.put("module_type", module_type);
                props.put("spu_id", this.adBean.spuId);
                props.put("spu_name", this.adBean.spuName);
                props.put("room_id", this.adBean.roomId);
                props.put("sku_id", this.adBean.skuId);
                props.put("ad_plan_id", this.adBean.scheduleId);
                props.put("advertiser_id", this.adBean.adOwnerId);
                props.put("advertiser_name", this.adBean.adOwnerName);
                props.put("ad_plan_name", this.adBean.scheduleName);
                props.put("current_stage", redirectStage);
                PribenixAgent.montiorSensors().track(event, ArmsUtils.warpMap(props));

                //声光埋点统计
                Map<String, String> param = new HashMap<>();
                // adType and eventType are fixed as "5" and "1" here, whatever adType the stored
                // ad has.
                param.put("adType", "5");
                param.put("eventType", "1");
                param.put("eventName", event);
                param.put("scheduleId", String.valueOf(adBean.scheduleId));
                param.put("roomId", String.valueOf(adBean.roomId));
                param.put("spuId", String.valueOf(adBean.spuId));
                param.put("spuName", String.valueOf(adBean.spuName));
                param.put("skuId", String.valueOf(adBean.skuId));
                // Sent through the same fire-and-forget report as the other events.
                ambushReport(param);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as trackNameLogoEvent but without current_stage, for callers that have no stage to
     * pass.
     */
    public void trackBookLogoEvent(String event) {
        try{
            if(this.adBean != null && !TextUtils.isEmpty(adBean.rectangleLogo)){
                String module_type = "";
                if(0 == this.adBean.adScreenType){
                    module_type = "4";
                }else if(1 == this.adBean.adScreenType){
                    module_type = "1";
                }else if(2 == this.adBean.adScreenType){
                    module_type = "2";
                }else if(3 == this.adBean.adScreenType){
                    module_type = "3";
                }else if(4 == this.adBean.adScreenType){
                    module_type = "12";
                }else if(5 == this.adBean.adScreenType){
                    module_type = "11";
                }
                // Same property set as trackNameLogoEvent minus current_stage, with module_type
                // from the shared adScreenType mapping.
                Map<String, Object> props = new HashMap<>();
                props.put("module_type", module_type);
                props.put("spu_id", this.adBean.spuId);
                props.put("spu_name", this.adBean.spuName);
                props.put("room_id", this.adBean.roomId);
                props.put("sku_id", this.adBean.skuId);
                props.put("ad_plan_id", this.adBean.scheduleId);
                props.put("advertiser_id", this.adBean.adOwnerId);
                props.put("advertiser_name", this.adBean.adOwnerName);
                props.put("ad_plan_name", this.adBean.scheduleName);
                PribenixAgent.montiorSensors().track(event, ArmsUtils.warpMap(props));

                //声光埋点统计
                Map<String, String> param = new HashMap<>();
                // Fixed adType "5" and eventType "1", as in trackNameLogoEvent.
                param.put("adType", "5");
                param.put("eventType", "1");
                param.put("eventName", event);
                param.put("scheduleId", String.valueOf(adBean.scheduleId));
                param.put("roomId", String.valueOf(adBean.roomId));
                param.put("spuId", String.valueOf(adBean.spuId));
                param.put("spuName", String.valueOf(adBean.spuName));
                param.put("skuId", String.valueOf(adBean.skuId));
                ambushReport(param);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Overload that needs no stored ad: the caller supplies every field, and only adType and
     * eventType are added. Nothing goes to the analytics tracker, only to ambushReport.
     */
    public void trackBookLogoEvent(Map<String, String> params) {
        try{

            // Replaces null values with empty strings through Entry.setValue, which changes the
            // caller's own map. A null map throws here and is caught below.
            for (Map.Entry<String, String> entry :
                    params.entrySet()) {
                if(entry.getValue() == null){
                    entry.setValue("");
                }
            }
            //声光埋点统计
            Map<String, String> param = params;
            param.put("adType", "5");
            param.put("eventType", "1");
            ambushReport(param);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 客户端行为上报
     * @param params
     */
    public void ambushReport(Map<String, String> params){
        // Sends the map on the IO scheduler and ignores the response. Errors go only to the shared
        // error handler, so callers get no feedback either way.
        ArmsUtils.obtainAppComponentFromContext(mContext).repositoryManager().obtainRetrofitService(AdLibApi.class)
                .ambushReport(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(mContext)
                        .rxErrorHandler()) {

                    @Override
                    public void onNext(BaseDataBean baseDataBean) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the shared handler sees the failure; nothing is retried.
                        super.onError(t);
                    }
                });
    }

    /**
     * Holder idiom: sInstance is created when SingletonHolder is first loaded, which happens on
     * the first getInstance call.
     */
    private static class SingletonHolder {
        static AdClient sInstance = new AdClient();
    }

}
