/*
 * Holds one H5 web request: base URL, path, method, body data, headers and an sid; every field
 * starts empty rather than null.
 */
package com.pribenix.baseui.bean;

import java.util.HashMap;

/*
 * h5 web 请求
 * h5 的请求参数
 * */
public class H5RequestParamsBean {
    public String baseUrl = "";
    public String url = "";
    public String method = "";

    public HashMap<String, String> data = new HashMap<>();
    public HashMap<String, String> headers = new HashMap<>();
    public String mH5Sid = "";
}
