package cn.melvono.mingzhi.motv.flutter;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.net.Api;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.jess.arms.app.MMDataUtils;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.net.UrlMode;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseLoginUtil;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.MMLog;
import com.pribenix.baseui.core.BaseUiApi;
import com.pribenix.share.third.ThirdLoginCallback;
import com.pribenix.share.third.ThirdUtil;
import com.pribenix.videosession.view.SharePortDialog;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Flutter container screen that also answers FlutterBoost method calls from Dart. onMethodCall
 * picks a branch by comparing call.method with the strings in MethodName.
 */
@Route(path = "/flutter/MyFlutterActivity")
public class MyFlutterActivity extends BoostFlutterActivity implements MethodChannel.MethodCallHandler, SharePortDialog.OnShareSuccess {

    public static MyFlutterActivity instance;

    public static final String TAG="MyFlutterActivity";

    final String GET ="GET";
    final String POST ="POST";
    final String METHOD ="method";
    final String URLPATH ="urlPath";
    final String PARAMS ="params";
    final String HEADERS ="headers";
    final String KEY ="key";
    final String UTOKEN ="uToken";
    final String USERID ="userId";

    public MMLog mmLog = new MMLog(TAG);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterBoostPlugin.singleton().addSelfMethodCallHandler(this);//模块间传递消息需要通过
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so it points at the most recently resumed MyFlutterActivity.
        // showShare builds its dialog on this reference rather than on the activity running the
        // request.
        instance = this;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Arguments must be a HashMap with String keys. Only Integer, String and Boolean values
        // are stored, and other types are skipped without notice. With the standard codec, Dart
        // ints that do not fit in 32 bits arrive as Long and are skipped too.
        if (MethodName.set_data.equals(call.method)) {
            try {
                String dataJsonStr = JSON.toJSONString(call.arguments);
                ToastUtils.showShort(dataJsonStr);
                HashMap hashMap = (HashMap) call.arguments;
                Iterator<Map.Entry> iterator = hashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry nextEntry = iterator.next();
                    String key = (String) nextEntry.getKey();
                    Object rawValue = nextEntry.getValue();
                    if (rawValue instanceof Integer){
                        BaseSharePreferenceUtill.saveIntegerData(this,key,(int)rawValue);
                    }else if (rawValue instanceof String){
                        BaseSharePreferenceUtill.saveStringData(this,key, (String) rawValue);
                    }else if (rawValue instanceof Boolean){
                        BaseSharePreferenceUtill.saveBooleanData(this,key, (Boolean) rawValue);
                    }
                }
                result.success("");
            } catch (Throwable e) {
                result.error("error", e.getMessage(), e);
            }
        } else if (MethodName.get_data.equals(call.method)) {
            try {
                HashMap hashMap = (HashMap) call.arguments;
                String key = (String) hashMap.get("key");
                // The runtime type of defValue decides which preference getter runs, and the
                // caller's default is passed through.
                Object rawValue = hashMap.get("defValue");
                if (rawValue instanceof String) {
                    result.success(BaseSharePreferenceUtill.getStringData(this, key, (String) rawValue));
                }else if (rawValue instanceof Integer){
                    result.success(BaseSharePreferenceUtill.getIntegerData(this, key, (Integer) rawValue));
                }else if (rawValue instanceof Boolean){
                    result.success(BaseSharePreferenceUtill.getBooleanData(this, key, (Boolean) rawValue));
                }else {
                    result.success("error");
                }
            } catch (Throwable e) {
                result.error("error", e.getMessage(), e);
            }
        } else if(MethodName.getServerStatus.equals(call.method)){
            Map resultMap = new HashMap();
            try {
                String defaultMode = UrlMode.defaultMode;
                int status = 0;
                // Maps the build's server mode to a number: official 0, dev 1, test 2, beta 3, pre
                // 4. An unknown mode also yields 0. A null mode makes the String switch throw,
                // which is caught and returns code 40001.
                switch (defaultMode) {
                    case "official":
                        status = 0;
                        break;
                    case "dev"://1
                        status = 1;
                        break;
                    case "test"://2
                        status = 2;
                        break;
                    case "beta"://3
                        status = 3;
                        break;
                    case "pre"://4
                        status = 4;
                        break;
                }
                // Replies use one envelope: code 200 with data, or 40001 with msg. Both go through
                // result.success, so Dart must check code instead of catching errors.
                resultMap.put("code",200);
                Map dataMap = new HashMap();
                dataMap.put("serverStatus",status);
                resultMap.put("data",dataMap);
                result.success(resultMap);
            }catch (Throwable e) {
                resultMap.put("code",40001);
                resultMap.put("msg","getServerStatus错误");
                result.success(resultMap);
            }
        } else if (MethodName.netWork.equals(call.method)) {
            Map resultMap = new HashMap();
            HashMap params = new HashMap();
            HashMap headers = new HashMap();
            Observable<BaseDataBean> observable = null;
            HashMap hashMap = (HashMap) call.arguments;
            String method = "";
            String urlPath = "";
            if (hashMap.containsKey(PARAMS)) {
                params = (HashMap) hashMap.get(PARAMS);
            }
            if (hashMap.containsKey(HEADERS)) {
                headers = (HashMap) hashMap.get(HEADERS);
            }
            if (hashMap.containsKey(URLPATH)) {
                urlPath = (String) hashMap.get(URLPATH);
            }
            if (hashMap.containsKey(METHOD)) {
                method = (String) hashMap.get(METHOD);
            }
            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(this);
            BaseUiApi apiService = appComponent.repositoryManager().obtainRetrofitService(BaseUiApi.class);
            if (method.equals(GET)) {
                // A params key that is present but null is replaced by an empty map.
                observable = apiService.getH5Request(headers, urlPath, params==null?new HashMap() :params);
            }else if (method.equals(POST)) {
                observable =apiService.postH5Request(headers, urlPath, params==null?new HashMap() :params);
            }
            if (observable == null) {
                resultMap.put("code",40001);
                resultMap.put("msg","网络请求错误");
                result.success(resultMap);
                return;
            }
            // The request runs on the io scheduler and the reply is delivered on the main thread,
            // since a MethodChannel result is expected on the platform thread. RetryWithDelay(2,
            // 2) allows up to two retries, two seconds apart, before onError.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(2, 2)).subscribe(new ErrorHandleSubscriber<BaseDataBean>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                @Override
                public void onNext(BaseDataBean dataBean) {
                    try {
                        resultMap.put("code",200);
                        // data is sent as a JSON string of the whole BaseDataBean, not as a map,
                        // so the Dart side has to decode it.
                        resultMap.put("data",JSON.toJSONString(dataBean));
                        result.success(resultMap);
                    }catch (Exception e){
                        resultMap.put("code",40001);
                        resultMap.put("msg",e.getMessage());
                        result.success(resultMap);
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // The app-wide rxErrorHandler sees the failure first, then Dart receives 40001
                    // with the throwable's text.
                    super.onError(t);
                    resultMap.put("code",40001);
                    resultMap.put("msg",t.toString());
                    result.success(resultMap);
                }
            });
        } else if (MethodName.show_toast.equals(call.method)) {
            try {
                ToastUtils.showShort((String) call.arguments);
                result.success("");
            } catch (Throwable e) {
                result.error("error", e.getMessage(), e);
            }
        } else if (MethodName.show_toast.equals(call.method)) {
            try {
                ToastUtils.showShort((String) call.arguments);
                result.success("");
            } catch (Throwable e) {
                result.error("error", e.getMessage(), e);
            }
        }else if(MethodName.log.equals(call.method)){
            // log calls from Flutter are ignored
            result.success("");
        }else if(MethodName.getUserInfo.equals(call.method)) {
            Map resultMap = new HashMap();
            Map dataMap = new HashMap();
            String key = "";
            HashMap hashMap = (HashMap) call.arguments;
            if (hashMap.containsKey(KEY)) {
                // toString lets a non-String key be matched by its text. Only uToken and userId
                // are recognised; any other key still returns code 200 with an empty data map.
                key = hashMap.get(KEY).toString();
            }
            if (key.equals(UTOKEN)) {
                dataMap.put(UTOKEN, BaseLoginUtil.getUserToken());
            } else if (key.equals(USERID)) {
                dataMap.put(USERID, BaseLoginUtil.getUserId());
            }
            resultMap.put("code",200);
            resultMap.put("data",dataMap);
            result.success(resultMap);
        }else if(MethodName.show_share.equals(call.method)) {
            showShare();
            result.success("");
        }else if(MethodName.bind_wx.equals(call.method)) {
            bindWx(result);
        }
    }

    /**
     * Fetches invite share data and opens SharePortDialog. Without share data it shows the default
     * empty-data text. A failed response shows the server msg, and a network error shows
     * act_pay_loading.
     */
    private void showShare() {
        GetParamsUtill paramsUtill = new GetParamsUtill();
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(this);
        appComponent.repositoryManager().obtainRetrofitService(Api.class).getInviteCode(paramsUtill.getParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(2, 2)).subscribe(new ErrorHandleSubscriber<BaseDataBean<MyPointBean>>(ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).rxErrorHandler()) {
            @Override
            public void onNext(BaseDataBean<MyPointBean> dataBean) {
                if (dataBean.success() && dataBean.data != null) {
                    if (dataBean.data.getShareData() != null) {
                        mSharePortDialog =  new SharePortDialog(instance);
                        mSharePortDialog.initShareAction(dataBean.data.getShareData());
                        mSharePortDialog.show();
                    } else {
                        ToastUtil.show(MyFlutterActivity.this, getString(R.string.data_empty_default), Toast.LENGTH_SHORT);
                    }
                } else {
                    Toast.makeText(getBaseContext(), dataBean.msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                ToastUtil.show(MyFlutterActivity.this, getResources().getString(R.string.act_pay_loading), Toast.LENGTH_SHORT);
            }
        });
    }

    private ThirdLoginCallback mThirdLoginCallback;
    private ThirdUtil mThirdUtil;
    /**
     * The success callback replies to Dart with the openId under data. cancel and error show a
     * toast and reply with code 40001.
     */
    private void bindWx(final MethodChannel.Result result) {
        mThirdLoginCallback = new ThirdLoginCallback() {
            @Override
            public void success(int type, String openId, String name, String headUrl, String uid) {
                Log.d(TAG, "绑定成功success: "+type + " " + openId + " " + name + " " + headUrl+ " " + uid);
                Map resultMap = new HashMap();
                Map dataMap = new HashMap();
                dataMap.put("openId", openId);
                resultMap.put("code",200);
                resultMap.put("data",dataMap);
                result.success(resultMap);
            }

            @Override
            public void cancel() {
                Log.d(TAG, "绑定取消cancel: ");
                ToastUtil.showToast(MyFlutterActivity.this, "取消绑定");
                Map resultMap = new HashMap();
                resultMap.put("code",40001);
                resultMap.put("msg","取消绑定");
                result.success(resultMap);
            }

            @Override
            public void error(String content) {
                Log.d(TAG, "绑定错误error: ");
                ToastUtil.showToast(MyFlutterActivity.this, "绑定错误");
                Map resultMap = new HashMap();
                resultMap.put("code",40001);
                resultMap.put("msg","绑定错误");
                result.success(resultMap);
            }
        };
        // Created on the first bind and reused afterwards. Each call registers a fresh callback.
        if (mThirdUtil == null)
            mThirdUtil = new ThirdUtil(this);
        mThirdUtil.registerLoginCallBack(mThirdLoginCallback);
        // The callback is stored under the activity's simple class name, and mActivityName below
        // is set to that same name before login starts.
        MMDataUtils.getInstance().mLoginCallbacks.put(getClass().getSimpleName(), mThirdLoginCallback);
        if(mThirdUtil.isWeixinAppInstalled()) {
            MMDataUtils.getInstance().mActivityName = getClass().getSimpleName();
            // 3 = WeChat login
            mThirdUtil.login(3);
        }else {
            ToastUtil.showToast(MyFlutterActivity.this, getString(R.string.uninstall_wechat));
            Map resultMap = new HashMap();
            resultMap.put("code",40001);
            resultMap.put("msg",getString(R.string.uninstall_wechat));
            result.success(resultMap);
        }
    }

    @Override
    public void shareSuccess() {

    }

    /**
     * Wire names sent from Dart. Field names differ from the values, for example getServerStatus
     * is "serverStatus" and netWork is "network". Changing a value breaks the matching Dart call.
     */
    class MethodName {
        public static final String set_data = "set_data";
        public static final String get_data = "get_data";
        public static final String getServerStatus = "serverStatus";
        public static final String show_toast = "show_toast";
        public static final String netWork = "network";
        public static final String log = "log";
        public static final String getUserInfo = "userInfo";
        public static final String show_share = "share";
        public static final String bind_wx= "bindWX";
    }

    private SharePortDialog mSharePortDialog;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this)
            instance = null;
        // mThirdUtil stays null unless bindWx has run.
        if(mThirdUtil != null)
            mThirdUtil.destroy();
        if (MMDataUtils.getInstance().mLoginCallbacks.get(getClass().getSimpleName()) == mThirdLoginCallback) {
            MMDataUtils.getInstance().mLoginCallbacks.remove(getClass().getSimpleName());
        }
    }
}
