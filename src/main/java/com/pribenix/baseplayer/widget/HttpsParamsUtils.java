/*
 * Collects request parameters and signs them. getParams joins the URL-encoded, sorted, lower-cased
 * keys with their values, appends the fixed sign key, hashes the text with MD5, and puts both the
 * key and the hash into the map. Parameters must be added before getParams, which returns the same
 * map it fills.
 */
package com.pribenix.baseplayer.widget;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MD5Util;
import com.jess.arms.utils.StringUtill;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 请求参数封装器，有些地方要请求多个参数
 */

public class HttpsParamsUtils {

    private String appendParams;
    /**
     * Shared by add and getParams; getParams writes two extra entries here, so a second call
     * includes them in the signed text.
     */
    Map<String, String> paramMap = new HashMap<>();
    private String mKeyType = "querySignKey";
    private String mKeyTypeValue = "YOUR_QUERY_SIGN_KEY";

    /**
     * Returns this so calls can chain; a repeated key overwrites the earlier value.
     */
    public HttpsParamsUtils add(String key, String value) {
        paramMap.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        List<String> list = new ArrayList<String>();
        Set<String> keys = paramMap.keySet();
        StringBuffer stringBuffer = new StringBuffer();
        for (String key : keys) {
            String s = "";
            try {
                s = URLEncoder.encode(key, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            list.add(s);
        }
        // Values are looked up by the encoded key, so keys are expected to come out of URL
        // encoding unchanged; order follows what StringUtill.sortStr returns.
        for (String dd : StringUtill.sortStr(list)) {
            stringBuffer.append(dd.toLowerCase()).append("=").append(paramMap.get(dd)).append("&");
        }
        stringBuffer.append(mKeyType).append("=").append(mKeyTypeValue);
        String md5Str = MD5Util.getMD5Str(stringBuffer.toString());
        LogUtils.e("HttpsParamsUtils===", md5Str.toString());

        paramMap.put("querySignKey", mKeyTypeValue);
        paramMap.put("xQuerySign", md5Str);

        return paramMap;
    }
}
