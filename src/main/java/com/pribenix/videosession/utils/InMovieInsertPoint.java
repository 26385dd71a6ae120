/*
 * Turns a template bean into a map of analytics fields (topic id, name and type, template id and
 * name) and tracks it as an event under the given name.
 */
package com.pribenix.videosession.utils;

import com.jess.arms.utils.ArmsUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.videosession.bean.InMovieModelBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking points of the in-movie photo flow: the template's fields and the event name.
 */
public class InMovieInsertPoint {

    public static Map<String, String> createGeneryMap(InMovieModelBean bean) {
        Map<String, String> map = new HashMap<>();
        // A null bean yields an empty map, so the event is still tracked but carries no fields.
        // Null text fields become empty strings, so no entry holds null.
        if (bean != null) {
            map.put("ht_id", String.valueOf(bean.getTopicId()));
            map.put("ht_name", bean.getTopicTitle() == null ? "" : bean.getTopicTitle());
            map.put("ht_type", bean.getTopicTypeName() == null ? "" : bean.getTopicTypeName());
            map.put("muban_id", String.valueOf(bean.getTemplateId()));
            map.put("muban_name", bean.getTemplateName() == null ? "" : bean.getTemplateName());
        }
        return map;
    }

    public static void insetPointData(InMovieModelBean bean, String event) {
        PribenixAgent.montiorSensors().track(event, ArmsUtils.warpMap(createGeneryMap(bean)));
    }
}
