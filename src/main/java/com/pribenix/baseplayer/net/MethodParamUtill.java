/*
 * Builds a query-style parameter string from key/value pairs that are added through chained add
 * calls.
 */
package com.pribenix.baseplayer.net;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MethodParamUtill {

    Map<String, String> paramMap = new HashMap<>();

    public MethodParamUtill add(String key, String value) {
        // A repeated key replaces its earlier value, so each key appears once in the output.
        this.paramMap.put(key, value);
        return this;
    }

    public String getParams() {
        String params = "";
        // HashMap decides the pair order, so {a=1, b=2} may give "a=1&b=2" or "b=2&a=1"; a null
        // value is written as "null".
        for (String key : paramMap.keySet()) {
            params = params + key + "=" + paramMap.get(key) + "&";
        }

        // Removes the trailing "&"; an empty map skips this and returns "".
        if (!TextUtils.isEmpty(params)) {
            params = params.substring(0, params.length() - 1);
        }
        return params;
    }
}
