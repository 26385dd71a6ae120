/*
 * Records monitoring entries for outgoing network requests, their responses, errors and business
 * events, and hands each one to APMDataUtils as a string map for storage. Every public method
 * first checks ConfigUtil.isApmSwitchOpen(), which turns true only after ConfigUtil.initConfi has
 * set the switch to 1, so nothing is recorded before config arrives. Request and response tracking
 * take the URL path and skip paths listed in serviceFilter. Each entry carries the stored phone
 * number and a login flag read through BaseLoginUtil. Any exception while building an entry is
 * printed and swallowed, so tracking never throws to the caller.
 */
package com.jess.arms.utils;

import android.content.Context;

import com.jess.arms.net.UrlHub;
import com.pribenix.analytics.APMDataUtils;
import com.pribenix.analytics.util.PointMapUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class APMUtils {

    /**
     * Compared by exact equality against URL.getPath(), which excludes the query string, so
     * "/fans/status/heartbeat?x=1" still matches but "/fans/status/heartbeat/" would not.
     */
    private static String[] serviceFilter = {
            "/ticket/playFilmProgressUpload",
            "/fans/status/heartbeat"
    };

    /**
     * Linear scan over the filter list. An empty path, as produced for a null request, is not in
     * the list, so such calls are still recorded.
     */
    private static boolean isServiceInFilter(String path) {
        for (String item : serviceFilter) {
            if (item.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gathers client identity and device attributes into a JSON object, which is stored as a
     * string under "header" next to the request path. The start, end and event fields are fixed at
     * "0".
     */
    public static void trackAPMRequestLog(Context context, Request request) {
        if (!ConfigUtil.isApmSwitchOpen()) {
            return;
        }
        String path = "";
        // The null guards leave path empty instead of throwing, so a null request still produces
        // an entry with an empty url.
        if (request != null && request.url() != null && request.url().url() != null) {
            path = request.url().url().getPath();
        }
        if (isServiceInFilter(path)) {
            return;
        }
        try {
            JSONObject headerJson = new JSONObject();
            headerJson.put("platformType", BaseSystemUtils.getPlatformType());
            headerJson.put("X-Device-Id", BaseSystemUtils.getUniquePsuedoID());
            headerJson.put("Authorization", BaseLoginUtil.getUserToken());
            headerJson.put("X-Version", String.valueOf(BaseSystemUtils.getVersionCode(context)));
            headerJson.put("X-Api-Version", "v5");
            headerJson.put("X-User-Id", BaseLoginUtil.getUserId());
            headerJson.put("X-Android-id", BaseSystemUtils.getAndroidId());
            headerJson.put("X-Imei", BaseSystemUtils.getDeviceIdIMEI());
            headerJson.put("X-Mac", BaseSystemUtils.getMacAddress());
            headerJson.put("X-Llng", BaseSharePreferenceUtill.getStringData(context, "lng", ""));
            headerJson.put("X-Llat", BaseSharePreferenceUtill.getStringData(context, "lat", ""));
            headerJson.put("X-Dtype", BaseSystemUtils.getSystemModel());
            headerJson.put("X-UIModel", BaseSystemUtils.getUIMode(context));
            headerJson.put("X-Dbrand", BaseSystemUtils.getBuildBrand());
            headerJson.put("X-R", BaseSystemUtils.getDisplay());
            headerJson.put("X-Os-v", BaseSystemUtils.getSystemVersion());
            headerJson.put("X-DFingerPrint", BaseSystemUtils.getBuildFingerPrint());
            headerJson.put("X-DProduct", BaseSystemUtils.getBuildProduct());
            headerJson.put("X-DDevice", BaseSystemUtils.getBuildDevice());
            headerJson.put("X-DManufacturer", BaseSystemUtils.getBuildManufacturer());
            // toString() is called on the returned object; a null return would throw, and the
            // catch below would drop the whole entry.
            headerJson.put("X-DLightSenor", BaseSystemUtils.isHasLightSensor(context).toString());
            headerJson.put("X-Channel-Id", String.valueOf(BaseSystemUtils.getChannel()));
            headerJson.put("X-Ca-Stage", UrlHub.instance().getCaStage());

            String deviceToken = BaseSharePreferenceUtill.getStringData(context, "sp_key_device_token", "");
            headerJson.put("X-Security", deviceToken);
            // The static flag is written as "1" or "0" rather than as a boolean.
            headerJson.put("X-Run-Xposed", SecurityCheckUtils.runXposedVirtual ? "1" : "0");

            APMDataUtils.getInstance().insertAPMDataEntity(new PointMapUtils().
                    put("type","apm.req").
                    put("start","0").
                    put("end", "0").
                    put("event","0").
                    put("url", path).
                    put("telno", BaseLoginUtil.getPhoneNum()).
                    put("haveUser", String.valueOf(BaseLoginUtil.haveUser())).
                    put("header", headerJson.toString()).
                    getMap());

        } catch (Exception e) {
            // A failure here abandons only this one entry.
            e.printStackTrace();
        }

    }

    /**
     * The response body text is passed in separately from the Response. Its "code" and "msg" JSON
     * fields are recorded together with the HTTP status.
     */
    public static void trackAPMResponseLog(String newBody, Response response) {
        if (!ConfigUtil.isApmSwitchOpen()) {
            return;
        }

        String path = "";
        if (response != null && response.request() != null && response.request().url() != null && response.request().url().url() != null) {
            path = response.request().url().url().getPath();
        }
        if (isServiceInFilter(path)) {
            return;
        }

        try {
            String code = "";
            String msg = "";

            // An empty body leaves code and msg as "". A body of {"code":200,"msg":"ok"} gives
            // "200" and "ok", while {} gives "0" and "". A body that is not JSON throws
            // JSONException, and the catch drops the entry.
            if (!StringUtill.isEmpty(newBody)) {
                JSONObject jsonObject = new JSONObject(newBody);
                code = "" + jsonObject.optInt("code", 0);
                msg = jsonObject.optString("msg", "");
            }

            // response.code() is read without a null check. A null response passes the path guard
            // above, fails here, and is dropped by the catch.
            APMDataUtils.getInstance().insertAPMDataEntity(new PointMapUtils().
                    put("type","apm.res").
                    put("start","0").
                    put("end", "0").
                    put("event","0").
                    put("url", path).
                    put("telno", BaseLoginUtil.getPhoneNum()).
                    put("status", "" + response.code()).
                    put("haveUser", String.valueOf(BaseLoginUtil.haveUser())).
                    put("code", code).put("msg", msg).getMap());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Error entries carry no URL. The error text is stored exactly as given.
     */
    public static void trackAPMErrorLog(String error) {
        if (!ConfigUtil.isApmSwitchOpen()) {
            return;
        }

        try {
            APMDataUtils.getInstance().insertAPMDataEntity(new PointMapUtils().
                    put("type", "apm.err").
                    put("start", "0").
                    put("end", "0").
                    put("event", "0").
                    put("error", error).
                    put("telno", BaseLoginUtil.getPhoneNum()).
                    put("haveUser", String.valueOf(BaseLoginUtil.haveUser())).
                    getMap());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's event string becomes the entry "type", unlike the fixed "apm.*" types used
     * above, and the "event" field stays "0".
     */
    public static void trackAPMBizLog(String event, String msg) {
        if (!ConfigUtil.isApmSwitchOpen()) {
            return;
        }

        try {
            APMDataUtils.getInstance().insertAPMDataEntity(new PointMapUtils().
                    put("type", event).
                    put("start", "0").
                    put("end", "0").
                    put("event", "0").
                    put("telno", BaseLoginUtil.getPhoneNum()).
                    put("msg", msg).
                    put("haveUser", String.valueOf(BaseLoginUtil.haveUser())).
                    getMap());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
