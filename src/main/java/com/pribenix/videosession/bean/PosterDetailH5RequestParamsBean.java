/*
 * Carries request pieces as public fields: a base URL, url, method, string maps for data and
 * headers, and mH5Sid.
 */
package com.pribenix.videosession.bean;

import java.util.HashMap;

public class PosterDetailH5RequestParamsBean {
    public String baseUrl;
    public String url;
    public String method;
    public HashMap<String, String> data;
    public HashMap<String, String> headers;
    public String mH5Sid;

    /**
     * Starts every string as empty and both maps as new empty HashMaps, so callers can put entries
     * without null checks.
     */
    public PosterDetailH5RequestParamsBean() {
        baseUrl = "";
        url = "";
        method = "";
        data = new HashMap<String, String>();
        headers = new HashMap<String, String>();
        mH5Sid = "";
    }

}
