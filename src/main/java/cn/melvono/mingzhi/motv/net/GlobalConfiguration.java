/*
 * Supplies the app's network and lifecycle setup through the framework's ConfigModule hook:
 * applyOptions picks the base address from the debug flag and registers callbacks on the
 * GlobalConfigModule builder. Before each request, onHttpRequestBefore moves the request to the
 * host UrlHub reports, adds device, user and location headers, and lets the request's own headers
 * override them. After each response, onHttpResultResponse logs it, detects expired tokens from
 * the HTTP status or the body's code field, and resends the request with a refreshed Authorization
 * header. Stream errors are mapped to short messages and only logged, and the three inject methods
 * each add one app callback to the framework's lists.
 */
package cn.melvono.mingzhi.motv.net;

import android.app.Application;
import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import cn.melvono.mingzhi.motv.app.MyActivityLifecycle;
import cn.melvono.mingzhi.motv.app.MyAppLifecycles;
import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.app.MyFragmentLifecycleImpl;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.jess.arms.aliapi.RequestSecret;
import com.jess.arms.app.AppGlobal;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.AppModule;
import com.jess.arms.di.module.ClientModule;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.net.UrlHub;
import com.jess.arms.utils.APMUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.MMLog;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.SecurityCheckUtils;
import com.pribenix.baseui.utils.DeviceIdUtil;
import com.pribenix.baseui.view.utils.LoginUtil;

import io.rx_cache2.internal.RxCache;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;
import retrofit2.Retrofit;

/**
 * 全局网络配置：统一请求头、Token 刷新重试、网络错误处理以及 Gson / Okhttp / RxCache 配置
 */

public class GlobalConfiguration implements ConfigModule {
    /**
     * Logger used only by printLog, so it writes nothing unless AppGlobal.isDebug is true.
     */
    public MMLog mmlog = new MMLog("GlobalConfiguration");
    // 这里判断上线还是开发
    @Override
    public void applyOptions(final Context context, GlobalConfigModule.Builder builder) {
        // The base address depends only on AppGlobal.isDebug, and the request-level HTTP log is
        // switched on only in the debug branch, so release builds keep the framework's default log
        // level.
        String baseUrl = "";
        if (AppGlobal.isDebug) {
            baseUrl = "https://api-test.service.example";
            builder.printHttpLogLevel(RequestInterceptor.Level.REQUEST); // log 级别
        } else {
            baseUrl = "https://api.service.example";
        }


        // The handler runs around every call made through the framework's client, so the header
        // and token logic below applies to all endpoints at once.
        builder.baseurl(baseUrl).globalHttpHandler(new GlobalHttpHandler() {
                    @Override
                    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
                        // The raw body is logged unconditionally here, while printLog adds the
                        // request path and parameters only in debug builds.
                        LogUtils.i("===httpResult====", httpResult);
                        printLog(httpResult, response);
                        // Kept per response so that only a token refresh started while
                        // handling this response can trigger the retry below.
                        final Request[] retryRequest = {null};
                        // A null response skips every check and is returned as is at the end; a
                        // 200 response has its JSON body inspected for a business code, 401 and
                        // 403 trigger a token refresh without reading the body, and any other
                        // status is only passed to APM tracking.
                        if (response != null) {
                            if (response.code() == 200) {
                                if (!TextUtils.isEmpty(httpResult)) {
                                    try {
                                        // A body that is not a JSON object, or a code field that
                                        // is not an integer, throws here and is caught below, so
                                        // such responses are returned unchanged.
                                        JSONObject jsonObject = new JSONObject(httpResult);
                                        // A body without a code field is left untouched, and so is
                                        // any code other than the four handled values.
                                        if (jsonObject.has("code")) {
                                            int code = jsonObject.getInt("code");
                                            // Token 失效相关的业务码
                                            if (code == 300000208
                                                    || code == 400001001
                                                    || code == 300000219) {
                                                // Only the path is compared, so the query string
                                                // does not matter; when the refresh endpoint itself
                                                // reports an expired token, the code clears the
                                                // update flag and reports a token error instead of
                                                // starting another refresh, which would otherwise
                                                // loop on its own failure.
                                                String url = response.request().url().url().getPath();
                                                if (url.equals("/user/updateAccessToken")) {
                                                    LoginUtil.updateToken = false;
                                                    LoginUtil.tokenError(context,true);
                                                } else {
                                                    // The callback rebuilds the original request with
                                                    // the new token in Authorization; the retry below
                                                    // sees it only if the callback has already run by
                                                    // the time retryRequest[0] is checked.
                                                    LoginUtil.updateToken(context,(newToken) -> {
                                                        retryRequest[0] = RequestSecret.secretRequest(response.request())
                                                                .newBuilder().header("Authorization", newToken).build();
                                                    });

                                                }


                                            } else if (code == 135010000) {
                                                // For this code the original response is still
                                                // returned; the web page is opened as a side effect
                                                // alongside it.
                                                Nav.geToWEB(context, "", "https://h5.service.example/app/nc.html?showNavBar=0");
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Parsing and refresh errors are only logged, so a
                                        // malformed body never stops the response from reaching
                                        // the caller.
                                        LogUtils.e("", e);
                                    }
                                }
                            } else if (response.code() == 401 ||
                                    response.code() == 403) {
                                // Unlike the 200 path, this branch refreshes for any path, based
                                // only on the HTTP status.
                                LoginUtil.updateToken(context,(newToken) -> {
                                    LogUtils.i("updateToken", "403---" + "->" + response.request().url().url().getPath());
                                    retryRequest[0] = RequestSecret.secretRequest(response.request())
                                            .newBuilder().header("Authorization", newToken).build();
                                });
                            } else {
                                // Only responses that were neither 200, 401 nor 403 are sent to
                                // APM tracking here.
                                APMUtils.trackAPMResponseLog(httpResult, response);
                            }
                        }

                        // Token 刷新后用新请求重试
                        if (retryRequest[0] != null) {
                            // chain.proceed sends the rebuilt request through the rest of the
                            // chain; if it throws IOException the stack trace is printed and the
                            // first response is returned instead, still open.
                            try {
                                LogUtils.i("updateToken", "newRequest--->" );
                                Response retried = chain.proceed(retryRequest[0]);
                                // The first response is closed only after the retry succeeds,
                                // since only the retried one is handed back to the caller.
                                response.close();
                                return retried;
                            }catch (IOException ioException){
                                ioException.printStackTrace();
                            }
                        }
                        return response;
                    }



                    @Override
                    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
                        // Any exception while building headers makes the method fall back to the
                        // untouched request, so that request goes out without host replacement or
                        // any added header.
                        try {
                            LoginUtil.getUserToken();
                            Request oldRequest = replaceHost(request);
                            Map<String, String> requestHeaderMap = new HashMap<>();
                            // Headers are snapshotted before anything is added, so the map holds
                            // only what the caller set; Headers.get yields one value per name, so
                            // a repeated header keeps a single value.
                            for (String s : oldRequest.headers().names()) {
                                requestHeaderMap.put(s, oldRequest.headers().get(s));
                            }
                            Request.Builder requestBuilder = RequestSecret.secretRequest(oldRequest).newBuilder();
                            // The device id is read on every request, not cached here.
                            String deviceId = DeviceIdUtil.getDeviceId(context);

                            requestBuilder.addHeader("platformType", BaseSystemUtils.getPlatformType());
                            requestBuilder.addHeader("client_type", "Android");
                            requestBuilder.addHeader("X-Device-Id", deviceId);
                            requestBuilder.addHeader("X-Serial-No", "" + BaseSystemUtils.getSerialNo());
                            requestBuilder.addHeader("Authorization", "" + LoginUtil.getUserToken());
                            requestBuilder.addHeader("X-Version", String.valueOf(BaseSystemUtils.getVersionCode(context)));
                            requestBuilder.addHeader("X-Api-Version", "v5");
                            requestBuilder.addHeader("X-User-Id", "" + BaseLoginUtil.getUserId());
                            // Coordinates come from shared preferences under the keys lng and lat
                            // and are sent as empty strings when nothing is stored.
                            requestBuilder.addHeader("X-Llng", BaseSharePreferenceUtill.getStringData(context, "lng", ""));
                            requestBuilder.addHeader("X-Llat", BaseSharePreferenceUtill.getStringData(context, "lat", ""));
                            requestBuilder.addHeader("X-Dtype", "" + BaseSystemUtils.getSystemModel());
                            requestBuilder.addHeader("X-UIModel", "" + BaseSystemUtils.getUIMode(context));
                            requestBuilder.addHeader("X-Dbrand", "" + BaseSystemUtils.getBuildBrand());
                            requestBuilder.addHeader("X-R", "" + BaseSystemUtils.getDisplay());
                            requestBuilder.addHeader("X-Os-v", "" + BaseSystemUtils.getSystemVersion());
                            requestBuilder.addHeader("X-DFingerPrint", "" + BaseSystemUtils.getBuildFingerPrint());
                            requestBuilder.addHeader("X-DProduct", "" + BaseSystemUtils.getBuildProduct());
                            requestBuilder.addHeader("X-DDevice", "" + BaseSystemUtils.getBuildDevice());
                            requestBuilder.addHeader("X-DManufacturer", "" + BaseSystemUtils.getBuildManufacturer());
                            requestBuilder.addHeader("X-Channel-Id", String.valueOf(BaseSystemUtils.getChannel()));// 渠道号
                            requestBuilder.addHeader("X-Ca-Stage", UrlHub.instance().getCaStage());
                            requestBuilder.addHeader("X-Run-Xposed", SecurityCheckUtils.runXposedVirtual ? "1" : "0");
                            requestBuilder.addHeader("X-Region-Id", "" + MyApplication.region);// 区域号
                            requestBuilder.addHeader("X-accessibilityStaue", MyApplication.isOpenTalkBack() ? "0" : "1");// 盲人模式

                            // 原请求自带的请求头优先
                            if (!requestHeaderMap.isEmpty()) {
                                // header() replaces every value of that name, so a caller-supplied
                                // header such as Authorization wins over the value added above;
                                // addHeader alone would have sent both.
                                for (Map.Entry<String, String> entry : requestHeaderMap.entrySet()) {
                                    requestBuilder.header(entry.getKey(), entry.getValue());
                                }
                            }

                            return requestBuilder.build();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return request;
                    }
                }).retrofitConfiguration(new ClientModule.RetrofitConfiguration() {
                    @Override
                    public void configRetrofit(Context context, Retrofit.Builder builder) {

                    }
                })
                // provide application-level Retrofit configuration

                .responseErrorListener(new ResponseErrorListener() {
                    @Override
                    public void handleResponseError(Context context, Throwable t) {
                        LogUtils.w("CatchEntity-Error", t.getMessage());

                        String httpErrorMsg = "";
                        if (t instanceof UnknownHostException) {
                            httpErrorMsg = "请检查您的网络";
                        } else if (t instanceof SocketTimeoutException) {
                            httpErrorMsg = "请求网络超时";
                        } else if (t instanceof HttpException) {
                            HttpException httpException = (HttpException) t;
                            // Status codes are turned into text by convertStatusCode, which falls
                            // back to the exception's own message for unlisted codes.
                            httpErrorMsg = convertStatusCode(httpException);
                        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException || t instanceof JsonIOException) {
                            httpErrorMsg = "数据解析错误";
                        } else {
                            httpErrorMsg = "未知错误";
                        }
                        if (!TextUtils.isEmpty(httpErrorMsg)) {
                            LogUtils.e("httpErrorMsg", httpErrorMsg);
                        }
                    }
                })// handle RequestHandler error

                .gsonConfiguration(new AppModule.GsonConfiguration() {
                    @Override
                    public void configGson(Context context, GsonBuilder builder) {
                        // serializeNulls writes null fields as JSON null instead of dropping them,
                        // and enableComplexMapKeySerialization writes maps with object keys as
                        // arrays of key-value pairs instead of using each key's toString.
                        builder.serializeNulls().enableComplexMapKeySerialization();
                    }
                })         // gson序列化配置

                .okhttpConfiguration(new ClientModule.OkhttpConfiguration() {
                    @Override
                    public void configOkhttp(Context context, OkHttpClient.Builder builder) {
                        // 网络请求监视


                        builder.addNetworkInterceptor(new StethoInterceptor());
                        // Connect, read and write each get their own 60-second limit, so a slow
                        // upload and a slow response are timed separately.
                        builder.connectTimeout(60, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS)
                                .writeTimeout(60, TimeUnit.SECONDS);
                        // Both managers register their own interceptors on this same builder,
                        // which is how per-request base URL switching and progress reporting reach
                        // the client the framework builds.
                        RetrofitUrlManager.getInstance().with(builder);
                        ProgressManager.getInstance().with(builder);
                    }
                })                      //这里可以自己自定义配置Okhttp的参数

                .rxCacheConfiguration(new ClientModule.RxCacheConfiguration() {
                    @Override
                    public RxCache configRxCache(Context context, RxCache.Builder builder) {
                        // When the loader cannot supply fresh data, expired cached data is
                        // returned instead of an error.
                        builder.useExpiredDataIfLoaderNotAvailable(true);
                        return null;
                    }
                });
        //这里可以自己自定义配置RxCache的参数
    }

    /**
     * Writes the request path, its parameters as JSON and the raw result in debug builds only; any
     * exception while reading them is caught and printed, so logging never affects the response.
     */
    private void printLog(String result, Response response) {

        if (AppGlobal.isDebug) {
            try {
                //打印请求参数
                Request request = response.request();
                mmlog.v("==========================开始请求=========================");
                mmlog.v("路径:" + request.url().toString());
                //请求参数
                Map<String, String> params = new HashMap<>();
                // GET parameters come from the query string, with one value per name; any other
                // method is read as a form body, where a repeated field name keeps its last value
                // in the map.
                if ("GET".equals(request.method())) {
                    Set<String> parameterNames = request.url().queryParameterNames();
                    for (String s : parameterNames) {
                        params.put(s, request.url().queryParameter(s));
                    }
                } else {
                    FormBody formBody = (FormBody) request.body();
                    for (int i = 0; i < formBody.size(); i++) {
                        params.put(formBody.name(i), formBody.value(i));
                    }
                }
                String reParams = new Gson().toJson(params);
                mmlog.v("参数:" + reParams);

                //打印结果
                String resultStr = result;
                mmlog.v("结果:" + resultStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Moves the request to the host UrlHub currently reports and tags it with the original URL
     * text; an empty host, or one equal to the current host, leaves the URL unchanged but still
     * sets the tag.
     */
    private Request replaceHost(Request request) {
        Request newRequest;
        HttpUrl oldHttpUrl = request.url();
        String originHost = oldHttpUrl.host();
        String originUrl = oldHttpUrl.toString();

        String host = UrlHub.instance().getHost();
        String newUrl = originUrl;
        if (!TextUtils.isEmpty(host) && !TextUtils.equals(originHost, host)) {
            // String.replace swaps every occurrence of the old host text in the full URL: for a
            // request to host A when UrlHub reports host B, each A in the URL string becomes B.
            newUrl = originUrl.replace(originHost, host);
        }
        newRequest = request.newBuilder()
                .url(newUrl)
                .tag("原始地址===" + originUrl)
                .build();
        return newRequest;
    }


    /**
     * Maps four specific status codes to fixed texts; any other code, such as 502, returns the
     * exception's own message.
     */
    private String convertStatusCode(HttpException httpException) {
        String msg;
        if (httpException.code() == 500) {
            msg = "服务器发生错误";
        } else if (httpException.code() == 404) {
            msg = "您的登录已失效，请重新登录。";
        } else if (httpException.code() == 403) {
            msg = "请求服务器被拒绝";
        } else if (httpException.code() == 307) {
            msg = "请求重定向";
        } else {
            msg = httpException.message();
        }
        return msg;
    }

    /**
     * 这里可以提供一个全局监听 Activity 和 Fragment 生命周期的监听
     * Activity 和 Fragment 内部的生命周期都会通知给这里
     * 根据需求加入自己的逻辑
     */
    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // Adds the app's own callback to the list the framework passed in; nothing is removed, so
        // entries added by other config modules stay.
        lifecycles.add(new MyAppLifecycles());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

        // Adds one Activity lifecycle callback to the framework's shared list, alongside any
        // callbacks already there.
        lifecycles.add(new MyActivityLifecycle());
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        // Adds one Fragment lifecycle callback to the framework's shared list in the same way.
        lifecycles.add(new MyFragmentLifecycleImpl());
    }
}
