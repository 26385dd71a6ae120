/*
 * An OkHttp interceptor that rewrites each outgoing request before passing it down the chain. It
 * copies the request and runs it through RequestSecret.secretRequest. It then adds a fixed set of
 * headers: platform and client identifiers, the user token and id, app and API versions, device
 * build and hardware details, a stored location, a stored device token, and a flag from
 * SecurityCheckUtils. Each value is read fresh from its source on every request, so a new login or
 * new location shows up on the next call without rebuilding the client.
 */
package com.pribenix.baseplayer.net;

import android.content.Context;

import com.jess.arms.aliapi.RequestSecret;
import com.jess.arms.net.UrlHub;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.SecurityCheckUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetIntercept implements Interceptor {


    /**
     * Used for the version code, the UI mode, the light-sensor check and the shared-preference
     * reads (location and device token).
     */
    private Context context;

    public NetIntercept(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The headers are added after secretRequest returns, so that call sees the request without
        // them. addHeader appends rather than replaces, and OkHttp does not accept a null value,
        // so every getter feeding a header must return a non-null string. A missing "lng", "lat"
        // or device-token preference is sent as an empty header. X-Run-Xposed is "1" when
        // SecurityCheckUtils.runXposedVirtual is true, and "0" otherwise.
        Request request = RequestSecret.secretRequest(chain.request().newBuilder().build()).newBuilder()
                .addHeader("platformType", BaseSystemUtils.getPlatformType())
                .addHeader("X-Device-Id", BaseSystemUtils.getUniquePsuedoID())
                .addHeader("X-Client-Id", BaseSystemUtils.getSCClientID())
                .addHeader("X-Serial-No", BaseSystemUtils.getSerialNo())
                //以下为部分用户信息
                .addHeader("Authorization", BaseLoginUtil.getUserToken())
                .addHeader("X-Version", String.valueOf(BaseSystemUtils.getVersionCode(context)))
                .addHeader("X-Api-Version", "v5")
                .addHeader("X-User-Id", BaseLoginUtil.getUserId())
                .addHeader("X-Android-id", BaseSystemUtils.getAndroidId())
                .addHeader("X-Imei", BaseSystemUtils.getDeviceIdIMEI())
                .addHeader("X-Mac", BaseSystemUtils.getMacAddress())
                .addHeader("X-Llng", BaseSharePreferenceUtill.getStringData(context,"lng", ""))
                .addHeader("X-Llat", BaseSharePreferenceUtill.getStringData(context,"lat", ""))

                .addHeader("X-Dtype", BaseSystemUtils.getSystemModel())
                .addHeader("X-Dbrand", BaseSystemUtils.getBuildBrand())
                .addHeader("X-UIModel", BaseSystemUtils.getUIMode(context))
                .addHeader("X-R", BaseSystemUtils.getDisplay())
                .addHeader("X-Os-v", BaseSystemUtils.getSystemVersion())
                .addHeader("X-DFingerPrint", BaseSystemUtils.getBuildFingerPrint())
                .addHeader("X-DProduct", BaseSystemUtils.getBuildProduct())
                .addHeader("X-DDevice", BaseSystemUtils.getBuildDevice())
                .addHeader("X-DManufacturer", BaseSystemUtils.getBuildManufacturer())
                .addHeader("X-DLightSenor", BaseSystemUtils.isHasLightSensor(context).toString())
                .addHeader("X-Channel-Id",String.valueOf(BaseSystemUtils.getChannel()))//渠道ID
                .addHeader("X-Ca-Stage", UrlHub.instance().getCaStage())
                .addHeader("X-Security", BaseSharePreferenceUtill.getStringData(context,"sp_key_device_token",""))
                .addHeader("X-Run-Xposed",SecurityCheckUtils.runXposedVirtual?"1":"0")
                    .build();

           // Only the rewritten request reaches the rest of the chain. The response comes back
           // unchanged.
           return chain.proceed(request);
    }
}
