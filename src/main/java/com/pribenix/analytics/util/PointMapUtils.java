/*
 * Builds a string map of point parameters by chained put calls; null values become empty strings
 * and a repeated key keeps the last value.
 */
package com.pribenix.analytics.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点参数的链式构造
 */
public class PointMapUtils {
    private final Map<String, String> map = new HashMap<>();

    public PointMapUtils put(String key, Object value) {
        map.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
