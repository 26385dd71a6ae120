/*
 * Response wrapper for scene pop-ups, whose payload pairs the pop-up list with an md5 value.
 */
package com.pribenix.baseui.bean;

import java.util.List;

public class PopSceneDataBean {

    public int code;
    public String msg;
    public PopSceneData data;

    public static class PopSceneData {
        public String md5;
        public List<PopsBean> pops;
    }
}
