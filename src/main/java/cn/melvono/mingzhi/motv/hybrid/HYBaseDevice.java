/*
 * Answers two script queries from an X5 WebView. The first returns a map of device type, device
 * id, OS name and OS version. The second returns the stored longitude and latitude as strings. The
 * coordinates come from two public static fields that this class only reads.
 */
package cn.melvono.mingzhi.motv.hybrid;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.jess.arms.utils.BaseSystemUtils;
import com.obvano.jsbridge.core.X5JsCallback;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.utils.DeviceIdUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class HYBaseDevice {

    /**
     * Null until assigned elsewhere; getPositionInfo reports both null and 0 as the string "0".
     */
    public static Double mLongitude;
    public static Double mLatitude;

    public static void getDeviceInfo(WebView view, JSONObject data, X5JsCallback callback) {
        HashMap map = new HashMap();
        // Any exception while collecting values is only printed, and the page then receives no
        // callback.
        try {
            map.put("deviceType",BaseSystemUtils.getDeviceType());
            map.put("deviceId", DeviceIdUtil.getDeviceId(view.getContext()));
            map.put("osType","Android");
            map.put("osVersion",BaseSystemUtils.getSystemVersion());

            X5JsCallback.invokeJsCallback(callback, map, "HY_SUCCESS");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void getPositionInfo(WebView view, JSONObject data, X5JsCallback callback) {
        HashMap map = new HashMap();
        try {
            // Without fine location permission, both coordinates are reported as "0" with
            // HY_SUCCESS, the same as when no value is stored.
            if (ActivityCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                map.put("longitude","0");
                map.put("latitude","0");
                X5JsCallback.invokeJsCallback(callback, map, "HY_SUCCESS");
                return;
            }

            // instanceof is false for null, so this acts as the null check; for example 116.4
            // becomes "116.4", while 0.0 becomes "0" rather than "0.0".
            if (mLongitude instanceof Double) {
                if (mLongitude == 0) {
                    map.put("longitude","0");
                } else {
                    map.put("longitude",String.valueOf(mLongitude));
                }
            } else {
                map.put("longitude","0");
            }

            if (mLatitude instanceof Double) {
                if (mLatitude == 0) {
                    map.put("latitude","0");
                } else {
                    map.put("latitude",String.valueOf(mLatitude));
                }
            } else {
                map.put("latitude","0");
            }

            X5JsCallback.invokeJsCallback(callback, map, "HY_SUCCESS");
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
