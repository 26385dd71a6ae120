/*
 * Serves user and configuration data to script calls from an X5 WebView, always with the
 * HY_SUCCESS status, so the page learns that data is absent only through a null or empty payload.
 */
package cn.melvono.mingzhi.motv.hybrid;

import com.google.gson.Gson;
import com.jess.arms.app.MMDataUtils;
import com.obvano.jsbridge.core.X5JsCallback;
import com.tencent.smtt.sdk.WebView;
import com.pribenix.baseui.bean.UserInfo;
import com.pribenix.baseui.view.utils.LoginUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SCHYDataInterface {
    public static void getUserInfo(WebView webView, JSONObject args, X5JsCallback callback ){
        // With no logged-in user the payload is null; otherwise a fresh UserInfo is filled field
        // by field from LoginUtil.
        if (LoginUtil.haveUser()){
            UserInfo userInfo = new UserInfo();
            userInfo.setU_token(LoginUtil.getUserToken());
            userInfo.setU_id(LoginUtil.getUserId());
            userInfo.setU_nickname(LoginUtil.getUserNickName());
            userInfo.setU_mobile(LoginUtil.getUserMobile());
            userInfo.setU_image(LoginUtil.getUserImage());
            X5JsCallback.invokeJsCallback(callback,userInfo,"HY_SUCCESS");
        }else{
            X5JsCallback.invokeJsCallback(callback,null,"HY_SUCCESS");
        }
    }

    public static void queryConfig(WebView webView, JSONObject args, X5JsCallback callback ){
        try {
            String key = getValue(args,"queryConfigKey");
            HashMap map = new HashMap();
            Gson gson = new Gson();
            // The cached config JSON is parsed again on each call; an absent key yields an empty
            // map, and any exception yields a null payload.
            Map cacheMap = gson.fromJson(MMDataUtils.getInstance().mConfigJson,Map.class);
            if(cacheMap.containsKey(key)){
                // String concatenation stringifies the value, so a number that Gson parsed as
                // Double, for example 3, is sent as "3.0".
                map.put("value",""+cacheMap.get(key));
            }
            X5JsCallback.invokeJsCallback(callback,map,"HY_SUCCESS");
        }catch (Exception e){
            X5JsCallback.invokeJsCallback(callback,null,"HY_SUCCESS");
        }
    }

    private static String getValue(JSONObject jsonObject, String key){
        return jsonObject.optString(key);
    }
}
