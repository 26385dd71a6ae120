/*
 * Rewrites an OkHttp request so that it carries signed API gateway headers built with the Alibaba
 * Cloud API SDK. secretRequest maps the OkHttp method and path into an ApiRequest and copies form
 * or query parameters into it. It then hands the ApiRequest to make, which builds the URL and adds
 * the system headers, an optional body MD5 and a signature made with the key and secret from
 * UrlHub. The resulting header map replaces every header of the original request, while its URL
 * and body stay as they were.
 */
package com.jess.arms.aliapi;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.cloudapi.sdk.constant.SdkConstant;
import com.alibaba.cloudapi.sdk.enums.HttpConnectionModel;
import com.alibaba.cloudapi.sdk.enums.ParamPosition;
import com.alibaba.cloudapi.sdk.enums.Scheme;
import com.alibaba.cloudapi.sdk.enums.HttpMethod;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.util.HttpCommonUtil;
import com.alibaba.cloudapi.sdk.util.SignUtil;
import com.jess.arms.net.UrlHub;
import com.jess.arms.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestSecret {

    private static final String TAG = "RequestSecret";

    /**
     * Only GET, DELETE and POST are mapped. Any other method keeps the GET default, and POST is
     * always signed as a form post.
     */
    public static Request secretRequest(Request request){
        HttpMethod Method = HttpMethod.GET;
        String sort = request.method();

        switch (sort) {
            case "GET":
                Method = HttpMethod.GET;
                break;
            case "DELETE":
                Method = HttpMethod.DELETE;
                break;
            case "POST":
                Method = HttpMethod.POST_FORM;
                break;
            default:
                break;
        }
        // Rebuilds the path from the URL's decoded segments, e.g. segments api, v1 and user give
        // /api/v1/user.
        StringBuffer path = new StringBuffer();
        List<String> pathSegments = request.url().pathSegments();
        for (String segment : pathSegments) {
            path.append("/").append(segment);
        }
        ApiRequest apiRequest = new ApiRequest(Method, path.toString());

        if (Method == HttpMethod.POST_FORM) {
            RequestBody body = request.body();
            // A body that is null or is not a FormBody adds no parameters to the signed request.
            if (body == null) {
                //do nothing
            } else if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                if (formBody.size() > 0) {
                    for (int i = 0; i < formBody.size(); i++) {
                        String key = formBody.encodedName(i);
                        String value = formBody.encodedValue(i);
                        try {
                            // FormBody stores names and values percent-encoded, so they are
                            // decoded before signing. If decoding throws, the encoded text is kept
                            // as it was.
                            key = URLDecoder.decode(key, "UTF-8");
                            value = URLDecoder.decode(value, "UTF-8");
                            LogUtils.i("参数 " + value);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        apiRequest.addParam(key, value, ParamPosition.BODY, false);
                    }

                }
            }
        } else {
            Set<String> querySet = request.url().queryParameterNames();
            if (querySet != null && querySet.size() > 0) {
                // Iterates by index rather than over the name set, so a repeated query name adds
                // each of its values.
                for (int i = 0; i < request.url().querySize(); i++) {
                    apiRequest.addParam(request.url().queryParameterName(i), request.url().queryParameterValue(i), ParamPosition.QUERY, false);
                }
            }
        }

        // 指定签名算法
        apiRequest.setSignatureMethod("HmacSHA256");
        // 单连接模式下使用原请求的域名，并指定HTTPS

        if (apiRequest.getHttpConnectionMode() == HttpConnectionModel.SINGER_CONNECTION) {
            apiRequest.setHost(request.url().host());
            apiRequest.setScheme(Scheme.HTTPS);
        }


        // make fills the header map of apiRequest, which is read back below.
        make(apiRequest);
        //用签名后的头信息替换原请求的头信息
        List<String> paramValue = new ArrayList<>();
        // Flattens the map into alternating name and value entries, as Headers.of expects. A
        // header with two values yields two pairs.
        for (Map.Entry<String, List<String>> entry : apiRequest.getHeaders().entrySet()) {
            List<String> values = entry.getValue();
            for (String value : values) {
                paramValue.add(entry.getKey());
                paramValue.add(value);
            }
        }
        Headers newHeaders = Headers.of(paramValue.toArray(new String[paramValue.size()]));
        // headers() replaces all of the original request's headers with the signed set, but the
        // URL and body are left unchanged.
        return request.newBuilder()
                .headers(newHeaders)
                .build();

    }

    private static void make(ApiRequest req) {


        // Substitutes path parameters before the URL is built, so the signed path has no
        // placeholders left.
        req.setPath(combinePathParam(req.getPath(), req.getPathParams()));

        //拼接含参url
        StringBuilder url = new StringBuilder();
        url.append(req.getScheme().getValue());
        url.append(req.getHost());
        url.append(req.getPath());
        // A query string is appended only when query parameters exist. The built URL is stored on
        // req, but secretRequest keeps the original request's URL.
        if (req.getQuerys() != null && req.getQuerys().size() > 0) {
            url.append("?");
            url.append(HttpCommonUtil.buildParamString(req.getQuerys()));
        }
        req.setUrl(url.toString());

        //系统头信息添加

        Date date = req.getCurrentDate();
        // Falls back to the current time when no date was set on the request.
        if (date == null) {
            date = new Date();
        }

        req.addHeader(" X-Ca-Nonce", UUID.randomUUID().toString());
        req.addHeader("user-agent", "ALIYUN-ANDROID-DEMO");
        req.addHeader("host", req.getHost());
        req.addHeader("x-ca-key", UrlHub.instance().getKey());
        req.addHeader("X-Ca-Version", "1");

        req.addHeader("content-type", req.getMethod().getRequestContentType());
        req.addHeader("date", getHttpDateHeaderValue(date));
        req.addHeader("accept", req.getMethod().getAcceptContentType());

        if (!TextUtils.isEmpty(req.getSignatureMethod())) {
            req.addHeader("X-Ca-Signature-Method", req.getSignatureMethod());
        }

        // The MD5 header is added only when a non-empty byte body was set on req, which
        // secretRequest never does. It comes before the signature so that sign sees it.
        if (req.getBody() != null && req.getBody().length > 0) {
            req.addHeader("content-md5", base64AndMD5(req.getBody()));
        }

        // The signature header is added after every other header, so it is computed from the
        // complete set.
        req.addHeader("x-ca-signature", SignUtil.sign(req, UrlHub.instance().getSecret()));

        // Converts each header value from SDK encoding bytes to a string in the header encoding,
        // after signing, so the signature is computed on the unconverted values.
        for (String key : req.getHeaders().keySet()) {
            List<String> value = req.getHeaders().get(key);
            if (value != null && value.size() > 0) {
                for (int i = 0; i < value.size(); i++) {
                    byte[] bytes = value.get(i).getBytes(SdkConstant.CLOUDAPI_ENCODING);
                    value.set(i, new String(bytes, SdkConstant.CLOUDAPI_HEADER_ENCODING));
                }
            }
            req.getHeaders().put(key, value);
        }
    }

    /**
     * Replaces each [key] placeholder with its value, e.g. /user/[id] with id=7 becomes /user/7. A
     * null map returns the path unchanged.
     */
    private static String combinePathParam(String path, Map<String, String> params) {
        String finalPath = path;
        if (params == null) {
            return path;
        }
        for (String key : params.keySet()) {
            finalPath = finalPath.replace('[' + key + ']', params.get(key));
        }

        return finalPath;
    }

    private static String getHttpDateHeaderValue(Date date) {
        // Locale.US keeps day and month names in English, and the GMT zone gives the HTTP date
        // form.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    private static String base64AndMD5(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes can not be null");
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytes);
            // An MD5 digest is 16 bytes, so its Base64 form is 24 characters. The DEFAULT flag
            // appends a newline, and copying only the first 24 bytes drops it.
            byte[] base = Base64.encode(md.digest(), Base64.DEFAULT);
            byte[] temp = new byte[24];
            for (int i = 0; i < 24; i++) {
                temp[i] = base[i];
            }
            return new String(temp, SdkConstant.CLOUDAPI_ENCODING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("unknown algorithm MD5");
        }
    }
}
