/*
 * Runs a native local proxy from the "localproxy" library and builds URLs that point media players
 * at it. The library is loaded once when the class loads, and the single instance starts the
 * native server with a "proxyFiles" folder under the app's disk cache. initCachSize and
 * startDownload fetch settings from the server over Retrofit and pass them to the native
 * cache-capacity and pre-download calls. getDlnaProxyUrl and getLiveCastProxyUrl first send the
 * key message to native code, then read the device's Wi-Fi address, then ask native code for a
 * port, and return null if any of these steps fails.
 */
package com.pribenix.baseplayer.business.proxy;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.jess.arms.app.AppGlobal;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.Erro;
import com.pribenix.baseplayer.bean.proxy.ProxyBean;
import com.pribenix.baseplayer.bean.proxy.ProxyConfigBean;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SmartLocalProxy {
    /**
     * Set only after loadLibrary returns normally, so the constructor skips native setup when the
     * library could not be loaded.
     */
    private static volatile boolean mIsLibLoaded = false;

    static {
        // Catching Throwable also catches UnsatisfiedLinkError, so the class still loads without
        // the library; the native methods then throw when called.
        try {
            if (!mIsLibLoaded) {
                System.loadLibrary("localproxy");
                mIsLibLoaded = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static SmartLocalProxy instance = null;

    /**
     * The first call builds the cache path, for example "<disk cache dir>/proxyFiles", and creates
     * the instance; later calls return that same object.
     */
    public static SmartLocalProxy getInstance() {
        if (instance == null) {
            synchronized (SmartLocalProxy.class) {
                if (instance == null) {
                    String path = BaseSystemUtils.getDiskCacheDir(AppGlobal.mApp) + File.separator + "proxyFiles";
                    instance = new SmartLocalProxy(path);
                }
            }
        }
        return instance;
    }

    /**
     * Only getInstance calls this; any error from native setup is swallowed, so the instance
     * exists even if the server failed to start.
     */
    private SmartLocalProxy(String cacheDir) {
        super();
        try {
            if (mIsLibLoaded) {
                _nativeServerSetup(cacheDir);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Always throws, so getInstance is the only way to get an instance.
     */
    public SmartLocalProxy() {
        throw new IllegalArgumentException("cannot instance in default construct");
    }

    /**
     * Errors from the native release are swallowed; the singleton field stays set, so getInstance
     * afterwards returns the same object without running setup again.
     */
    public void terminate() {
        try {
            _nativeServerRelease();
        } catch (Throwable e) {

        }

    }

    private long mNativeProxyServer = 0;

    private static final String TAG = "IJKMEDIA-SmartLocalProxy";


    /**
     * Retries the configuration request once after a one-second delay, then passes liveProxySize
     * from the reply to the native cache capacity.
     */
    public void initCachSize() {
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager()
                .obtainRetrofitService(BasePlayerApi.class)
                .getConfiguRation()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ProxyConfigBean>>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ProxyConfigBean> baseDataBean) {
                        try {
                            // Runs on an io thread; only UnsatisfiedLinkError is caught here, for
                            // when the library is missing.
                            setCacheCapacity(baseDataBean.data.liveProxySize);
                        } catch (UnsatisfiedLinkError e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    private native int _nativePreDownload(String finfo, int max_count);

    private native void _nativeServerSetup(String cacheHome);

    private native void _nativeServerRelease();

    private native void _nativeSetCacheCapacity(long capacity);

    /**
     * Callers treat a negative return as failure and give up on building the URL.
     */
    private native int _nativeDeliverKdmMsg(String keyid, String preloadUrl, String decID, String iv, int maxBufDur);

    /**
     * A negative port means no port is available; the two URL builders pass isLive as false and
     * true.
     */
    private native int _nativeGetDecryptPort(String url, boolean isLive);


    /**
     * Both callbacks are invoked on an Rx io thread, not the main thread, because the subscription
     * observes on Schedulers.io().
     */
    public interface CallBack {
        void onSuccess();

        void onFail(int code, String errStr);
    }

    /**
     * Fetches pre-info for liveId, retrying once after one second, then hands the result to
     * handleGetResult.
     */
    public void startDownload(String liveId, final CallBack callBack) {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        getParamsUtill.add("liveId", liveId);
        ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp)
                .repositoryManager()
                .obtainRetrofitService(BasePlayerApi.class)
                .getLivePreinfo(getParamsUtill.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ProxyBean>>(ArmsUtils.obtainAppComponentFromContext(AppGlobal.mApp).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<ProxyBean> baseDataBean) {
                        handleGetResult(baseDataBean, callBack);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A network failure reports a code derived from the throwable and an empty
                        // message.
                        callBack.onFail(Erro.getDetailErroFromThrowAble(t), "");
                    }
                });

    }

    /**
     * A response code of 0 means success; the native return value is ignored, so onSuccess fires
     * whenever the native call does not throw. A thrown error, including a missing library, goes
     * to onFail with its message.
     */
    private void handleGetResult(BaseDataBean<ProxyBean> baseDataBean, CallBack callBack) {
        if (baseDataBean.code == 0) {
            try {
                _nativePreDownload(baseDataBean.data.getM3u8(), baseDataBean.data.getMaxNum());
                callBack.onSuccess();
            } catch (Throwable throwable) {
                callBack.onFail(Erro.getDetailErroFromThrowAble(throwable), throwable.getMessage());
            }
        } else {
            callBack.onFail(baseDataBean.code, baseDataBean.msg);
        }
    }

    public void stopDownload() {

    }

    /**
     * Nothing is caught here, so an UnsatisfiedLinkError reaches the caller.
     */
    public void setCacheCapacity(long capacity) {
        _nativeSetCacheCapacity(capacity);
    }


    /**
     * 获取本地ip
     */
    public String getIPAddress(Context context) {
        //  get wifi manager
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        System.out.println("Wifi info----->" + wifiInfo.getIpAddress());
        System.out.println("DHCP info gateway----->" + Formatter.formatIpAddress(dhcpInfo.gateway));
        System.out.println("DHCP info netmask----->" + Formatter.formatIpAddress(dhcpInfo.netmask));
        return Formatter.formatIpAddress(dhcpInfo.ipAddress);

    }

    public String getDlnaProxyUrl(Context context, String httpUrl, String keyid, String preloadUrl, String decID, String iv, int maxBufDur) {
        if (httpUrl == null || httpUrl.length() <= 0) {
            return null;
        }

        int ret = _nativeDeliverKdmMsg(keyid, preloadUrl, decID, iv, maxBufDur);

        if (ret < 0) {
            LogUtils.d(TAG, "kdm deliver msg error !: " + ret);
            return null;
        }
        String ip = getIPAddress(context);
        // An empty or all-zero address means the device has no usable Wi-Fi address, so no local
        // URL can be formed.
        if (ip.isEmpty() || "0.0.0.0".equals(ip)) {
            LogUtils.d(TAG, "can not get wifi ip,check network");
            return null;
        }

        int port = _nativeGetDecryptPort(httpUrl, false);
        if (port < 0) {
            return null;
        }
        // keep the path after "scheme://host", replacing the host with the local proxy address
        int lastSlash = httpUrl.indexOf('/', 8);
        String newUrl = "http://" + ip + ":" + port + httpUrl.substring(lastSlash);

        return newUrl;
    }

    /**
     * httpUrl is used only for the null check and the port lookup; the result is castUrl with
     * query parameters appended.
     */
    public String getLiveCastProxyUrl(Context context, String castId, String httpUrl, String castUrl, String keyid, String preloadUrl, String decID, String iv, int maxBufDur) {
        if (httpUrl == null || httpUrl.length() <= 0) {
            return null;
        }


        int ret = _nativeDeliverKdmMsg(keyid, preloadUrl, decID, iv, maxBufDur);

        if (ret < 0) {
            LogUtils.d(TAG, "kdm deliver msg error !: " + ret);
            return null;
        }
        String ip = getIPAddress(context);
        if (ip.isEmpty() || "0.0.0.0".equals(ip)) {
            LogUtils.d(TAG, "can not get wifi ip,check network");
            return null;
        }
        int port = _nativeGetDecryptPort(httpUrl, true);
        if (port < 0) {
            return null;
        }


        final String localPrefix = ip + ":" + port + "/dlnaCache";

        String result = castUrl + "?liveId=" + castId + "&localLivePrefix=" + localPrefix;

        return result;
    }

}
