/*
 * Routes navigation to the listed room and video-detail pages through an ad step. For a path in
 * sHashMap, process builds an "/advert/enter" postcard that carries the original extras and the
 * requested path, derives an ad type and a room type from that path, and asks the ad client for an
 * ad. An ad error resumes the original navigation through the interceptor callback, while a
 * successful ad opens the ad page instead. Paths outside the set, and any exception, pass straight
 * through unchanged.
 */
package cn.melvono.mingzhi.motv.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.melvono.mingzhi.motv.mvp.ui.activity.RouterActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.pribenix.adlib.AdClient;
import com.pribenix.adlib.bean.AdBean;
import com.pribenix.adlib.listener.AdListener;

import java.util.HashSet;

/**
 * ARouter orders interceptors by ascending priority value, so this runs after the login
 * interceptor, which declares priority 1.
 */
@Interceptor(priority = 2)
public class ADEnterInterceptorImpl implements IInterceptor {
    private Context context;
    /**
     * Full route paths that get the ad step; despite the name it is a set, matched by exact string
     * equality against the postcard path.
     */
    public static HashSet<String> sHashMap = new HashSet<>();

    static {
        sHashMap.add("/videosession/PrivateNewRoomActivity");
        sHashMap.add("/videosession/KolLiveActivity");
        sHashMap.add("/videosession/SpecialLiveBeforeActivity");
        sHashMap.add("/videosession/SpecialLiveAfterActivity");
        sHashMap.add("/videosession/CrowdLiveActivity");
        sHashMap.add("/videosession/LiveBeforeActivity");
        sHashMap.add("/videosession/CrowdLiveAfterActivity");
        sHashMap.add("/videosession/PremiereLiveActivity");
        sHashMap.add("/videosession/PremiereBeforeLiveActivity");
        sHashMap.add("/videosession/PremiereAfterLiveActivity");
        sHashMap.add("/player/VideoDetailActivity");
        sHashMap.add("/videosession/PremiereVideoLiveActivity");
        sHashMap.add("/videosession/SpecialVideoLiveActivity");
    }

    /**
     * Every branch either resumes the original postcard or hands control to the ad listener; the
     * top RouterActivity is finished whenever a listed path is handled.
     */
    @Override
    public void process(final Postcard postcard, final InterceptorCallback callback) {
        try {
            final String path = postcard.getPath();
            if (sHashMap.contains(path)) {
                // The ad postcard receives every original extra and records the requested route
                // under enterPath.
                final Postcard adPostcard = ARouter.getInstance().build("/advert/enter");
                adPostcard.with(postcard.getExtras());
                adPostcard.withString("enterPath", path);
                Bundle extras = postcard.getExtras();
                String scheduleId = extras.getString("scheduleId", "");
                String roomId = extras.getString("roomId", "");
                // skuId has no default and can be null, unlike the other three values, which fall
                // back to an empty string.
                String skuId = extras.getString("skuId");
                String ticketNo = extras.getString("ticketNo", "");
                // Ad type and room type depend on the target room page
                int adType = 0;
                // Every path in sHashMap matches exactly one branch; for example
                // "/videosession/CrowdLiveActivity" reaches the third branch, giving adType 1 and
                // roomType 4, and only PrivateNewRoomActivity gives adType 2 with roomType 5.
                if (TextUtils.equals(path, "/videosession/KolLiveActivity")) {
                    adType = 1;
                    adPostcard.withInt("roomType", 1);
                } else if (TextUtils.equals(path, "/videosession/SpecialLiveBeforeActivity") ||
                        TextUtils.equals(path, "/videosession/SpecialLiveAfterActivity")||
                        TextUtils.equals(path, "/videosession/SpecialVideoLiveActivity")) {
                    adType = 1;
                    adPostcard.withInt("roomType", 1);
                } else if (TextUtils.equals(path, "/videosession/CrowdLiveActivity") ||
                        TextUtils.equals(path, "/videosession/LiveBeforeActivity")||
                        TextUtils.equals(path, "/videosession/CrowdLiveAfterActivity")) {
                    adType = 1;
                    adPostcard.withInt("roomType", 4);
                } else if (TextUtils.equals(path, "/videosession/PremiereLiveActivity") ||
                        TextUtils.equals(path, "/videosession/PremiereBeforeLiveActivity")||
                        TextUtils.equals(path, "/videosession/PremiereAfterLiveActivity")||
                        TextUtils.equals(path, "/videosession/PremiereVideoLiveActivity")) {
                    adType = 1;
                    adPostcard.withInt("roomType", 3);
                } else if (TextUtils.equals(path, "/videosession/PrivateNewRoomActivity")) {
                    adType = 2;
                    adPostcard.withInt("roomType", 5);
                } else if (TextUtils.equals(path, "/player/VideoDetailActivity")) {
                    adType = 0;
                    adPostcard.withInt("roomType", 0);
                    // The video-detail route carries this value under ticketNum, so it replaces
                    // the ticketNo read above.
                    ticketNo = extras.getString("ticketNum", "");
                }
                AdClient.getInstance().getAd(adType, scheduleId, roomId, skuId, ticketNo, new AdListener() {
                    @Override
                    public void getAdError(String errorStr) {
                        // On failure the original navigation resumes unchanged, so a missing ad
                        // does not keep the user from the page.
                        callback.onContinue(postcard);
                    }

                    @Override
                    public void getAdSuccess(final AdBean bean) {
                        // On success only the ad page is opened; the interceptor callback is not
                        // called for the original postcard on this path.
                        adPostcard.navigation();
                    }
                });
                // Prefers the current top activity and falls back to the application; only a
                // RouterActivity on top is finished, and other contexts are left open.
                Context context = ActivityUtils.getTopActivity() != null ? ActivityUtils.getTopActivity() : Utils.getApp();
                if (context instanceof RouterActivity) {
                    ((RouterActivity) context).finish();
                }
            } else {
                callback.onContinue(postcard);
            }
        } catch (Exception e) {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
