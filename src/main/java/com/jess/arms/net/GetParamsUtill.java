package com.jess.arms.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the string parameter map of a request; a null value is sent as "".
 */
public class GetParamsUtill {
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public GetParamsUtill add(String key, Object value) {
        mParams.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    /** The parameters as key=value pairs joined by '&', for reports. */
    public String getStrParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
