/*
 * Signs an OkHttp request with the Alibaba Cloud API SDK. secretRequest copies the method, the
 * path and the form or query parameters into an ApiRequest. make then adds the gateway headers and
 * an HmacSHA256 signature, using the key and secret from NetworkModeUtils. The resulting headers
 * are placed on a copy of the original request. The private helpers supply the path substitution,
 * the GMT date header and the Base64 MD5 body digest that make needs.
 */
package com.pribenix.analytics.aliapi;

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
import com.pribenix.analytics.net.NetworkModeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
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

/**
 * 加签处理工具
 */
public class RequestSecret {
    public static Request secretRequest(Request request) {
        // Any method other than POST keeps this GET default, so for those methods the query
        // parameters are what gets signed.
        HttpMethod method = HttpMethod.GET;
        switch (request.method()) {
            case "POST":
                method = HttpMethod.POST_FORM;
                break;
            case "GET":
                method = HttpMethod.GET;
                break;
        }
        // Rebuilds the path from OkHttp's decoded segments; for example, segments v1 and track
        // give /v1/track, with no host or query.
        StringBuffer pathbuffer = new StringBuffer();
        for (String path:request.url().pathSegments()) {
            pathbuffer.append("/");
            pathbuffer.append(path);
        }

        ApiRequest apiRequest = new ApiRequest(method, pathbuffer.toString());
        if (method == HttpMethod.POST_FORM) {
            RequestBody body = request.body();
            if (body != null){
                FormBody formBody = (FormBody)body;
                if (formBody.size() > 0) {
                    for (int i = 0;i < formBody.size();i++) {
                        String name = formBody.encodedName(i);
                        String value = formBody.encodedValue(i);
                        try {
                            // OkHttp keeps form fields percent-encoded, so they are decoded to let
                            // the signature cover the plain values; if decoding fails, the encoded
                            // text is kept.
                            name = URLDecoder.decode(name, "UTF-8");
                            value = URLDecoder.decode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        apiRequest.addParam(name, value, ParamPosition.BODY, false);
                    }
                }
            }
        } else {
            Set<String> set = request.url().queryParameterNames();
            if (set != null && set.size() > 0) {
                // Walks the query by index rather than by the name set, so a repeated name adds
                // one parameter for each occurrence.
                for (int i = 0; i < request.url().querySize(); i++) {
                    apiRequest.addParam(request.url().queryParameterName(i), request.url().queryParameterValue(i), ParamPosition.QUERY, false);
                }
            }
        }
        apiRequest.setSignatureMethod("HmacSHA256");
        // Host and HTTPS scheme are set only in this connection mode; make later puts both into
        // the url and the host header.
        if (apiRequest.getHttpConnectionMode() == HttpConnectionModel.SINGER_CONNECTION) {
            apiRequest.setHost(request.url().host());
            apiRequest.setScheme(Scheme.HTTPS);
        }
        make(apiRequest);
        // Headers.of takes alternating name and value strings, so a header with values x and y
        // becomes name, x, name, y; the built request carries only these signed headers, not its
        // original ones.
        List<String> list = new ArrayList<>();
        for (Map.Entry<String,List<String>> entry:apiRequest.getHeaders().entrySet()){
            for (String ss:entry.getValue()){
                list.add(entry.getKey());
                list.add(ss);
            }
        }
        return request.newBuilder().headers(Headers.of(list.toArray(new String[list.size()]))).build();
    }
    private static void make(ApiRequest request) {
        // The path must be final here because the url below is assembled from it.
        request.setPath(combinePathParam(request.getPath(), request.getPathParams()));
        StringBuilder urlSb = new StringBuilder();
        urlSb.append(request.getScheme().getValue());
        urlSb.append(request.getHost());
        urlSb.append(request.getPath());
        if (request.getQuerys() != null && request.getQuerys().size() > 0) {
            urlSb.append("?");
            urlSb.append(HttpCommonUtil.buildParamString(request.getQuerys()));
        }

        Date currentDate;
        // A date already set on the request is used as is, so the date header can be fixed by the
        // caller.
        if (request.getCurrentDate() == null) {
            // 取当前的本地时间
            currentDate = new Date();
        } else {
            currentDate = request.getCurrentDate();
        }
        request.setUrl(urlSb.toString());
        // A fresh random nonce on each call makes every signed request distinct even when all its
        // other headers match.
        request.addHeader("x-ca-nonce", UUID.randomUUID().toString());

        request.addHeader("user-agent", "ALIYUN-ANDROID-DEMO");

        request.addHeader("host", request.getHost());
        request.addHeader("x-ca-key", NetworkModeUtils.getKey());
        request.addHeader("CA_VERSION", "1");

        request.addHeader("content-type", request.getMethod().getRequestContentType());
        request.addHeader("date", getHttpDateHeaderValue(currentDate));
        request.addHeader("accept", request.getMethod().getAcceptContentType());

        if (!TextUtils.isEmpty(request.getSignatureMethod())) {
            request.addHeader("X-Ca-Signature-Method", request.getSignatureMethod());
        }

        if (request.getBody() != null && request.getBody().length > 0) {
            request.addHeader("content-md5", base64AndMD5(request.getBody()));
        }

        // Signing comes after every other header is added, so the signature input sees the
        // complete header map.
        request.addHeader("x-ca-signature", SignUtil.sign(request, NetworkModeUtils.getSecret()));

        // re-encode header values into the header charset
        for (String key : request.getHeaders().keySet()) {
            List<String> values = request.getHeaders().get(key);
            if (null != values && values.size() > 0) {
                for (int i = 0; i < values.size(); i++) {
                    try {
                        // This conversion runs after signing, so the signature was computed over
                        // the values as they were before it.
                        byte[] source = values.get(i).getBytes(SdkConstant.CLOUDAPI_ENCODING);
                        String header = new String(source, SdkConstant.CLOUDAPI_HEADER_ENCODING);
                        values.set(i, header);
                    } catch (Exception e) {
                        // keep the original value
                    }
                }
            }
            request.getHeaders().put(key, values);
        }
    }
    /**
     * Replaces each [name] placeholder with its value; for example, /user/[id] with id 7 becomes
     * /user/7. A null map returns the path unchanged.
     */
    private static String combinePathParam(String path, Map<String, String> pathParams) {
        if (pathParams == null) {
            return path;
        }
        Iterator<String> iter = pathParams.keySet().iterator();
        String key;
        while (iter.hasNext()) {
            key = iter.next();
            String value = pathParams.get(key);
            key = "[" + key + "]";
            path = path.replace(key, value);
        }

        return path;
    }
    /**
     * Uses GMT and the US locale so day and month names stay English on any device; a new
     * formatter is built on each call rather than shared.
     */
    private static String getHttpDateHeaderValue(Date date) {
        final SimpleDateFormat sdf = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }
    /**
     * The MD5 digest is 16 bytes, which Base64 turns into six 4-character groups: 24 characters
     * ending in ==, so copying 24 bytes keeps the whole digest.
     */
    private static String base64AndMD5(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException("bytes can not be null");
        }
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytes);
            byte[] tmpMD5 = md.digest();
            // keep only the 24 Base64 characters, dropping the trailing line break
            byte[] b = Base64.encode(tmpMD5, 0);
            byte[] c = new byte[24];
            for (int i = 0; i < 24; i++) {
                c[i] = b[i];
            }
            return new String(c, SdkConstant.CLOUDAPI_ENCODING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("unknown algorithm MD5");
        }
    }
}
