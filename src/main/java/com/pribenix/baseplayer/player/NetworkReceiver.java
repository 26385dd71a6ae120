/*
 * Turns system connectivity broadcasts into three callback events: wifi, mobile or no network.
 * registerNetWorkReceiver records the current network type and subscribes to CONNECTIVITY_CHANGE.
 * onReceive compares each new type with the last one seen and reports only changes. A loss of
 * network is reported through a delayed main-thread task, which a following wifi or mobile change
 * cancels. unregisterNetWorkReceiver removes both the subscription and any pending task.
 */
package com.pribenix.baseplayer.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.reflect.Method;

public class NetworkReceiver extends BroadcastReceiver {

    private String TAG = "NetworkReceiver";

    private Context mContext;
    /**
     * The network type seen most recently, used to drop broadcasts that do not change the type.
     */
    private String tempNetWorkType="";
    private NetworkCallback mNetworkCallback;
    /**
     * True while the receiver is not registered. It pairs register and unregister calls, so
     * calling either one twice in a row does nothing the second time.
     */
    private boolean unregister=true;
    public NetworkReceiver(Context context, NetworkCallback networkCallback) {
        mContext = context;
        mNetworkCallback = networkCallback;
    }


    /**
     * 注册广播
     */
    public void registerNetWorkReceiver() {
        if (mContext != null&&unregister) {
            // Taking the baseline at registration means a first broadcast carrying the same type
            // is ignored by onReceive.
            tempNetWorkType = NetUtils.getNetWorkTypeName(mContext);
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // The receiver is registered whether or not a sticky intent is returned; the
            // returned intent is only logged.
            Intent intent =  mContext.registerReceiver(this, mIntentFilter);
            unregister=false;
            if(intent !=null){
                LogUtils.i(TAG, "注册广播成功");
            }else {
                LogUtils.i(TAG, "注册广播失败");
            }
        }
    }

    /**
     * 取消广播
     */
    public void unregisterNetWorkReceiver() {
        LogUtils.i(TAG, "unregisterNetworkReceiver");
        if(mContext==null){
            LogUtils.i(TAG, "unregisterNetworkReceiver mContext==null");
        }
        if (mContext != null&&!unregister) {
            LogUtils.i(TAG, "unregisterNetworkReceiver");
            mContext.unregisterReceiver(this);
            // Cancels a pending no-network report, so onNoNetwork cannot fire after unregistering.
            mHandler.removeCallbacks(noNetworkTask);
            unregister=true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        //避免重复跳转：先判断网络状态和上一次网络状态是否一致
        String nowNetWorkType = NetUtils.getNetWorkTypeName(context);
        // For example, wifi followed by wifi, or no network followed by no network, triggers
        // nothing.
        if(nowNetWorkType.equals(tempNetWorkType)) {
            return;
        }
        // A type string that matches none of these cases gives no callback, but it still becomes
        // the new baseline below.
        switch (nowNetWorkType) {
            case "NETWORK_WIFI":
                mHandler.removeCallbacks(noNetworkTask);
                if (mNetworkCallback != null) {
                    mNetworkCallback.onWifi();
                }
                break;
            case "NETWORK_2G":
            case "NETWORK_3G":
            case "NETWORK_4G":
                mHandler.removeCallbacks(noNetworkTask);
                if (mNetworkCallback != null) {
                    mNetworkCallback.onMobile();
                }
                break;
            // Trace: wifi, then no network, then wifi within 1000 ms. The no-network case posts
            // the task, the second wifi case removes it, and only onWifi reaches the callback.
            case "NETWORK_NO":
                // The 1000 ms delay lets the wifi or mobile case cancel this report first.
                mHandler.postDelayed(noNetworkTask, 1000);
                break;
        }
        tempNetWorkType = nowNetWorkType;
    }

    /**
     * Runs on the main looper, so onNoNetwork is called on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable noNetworkTask = new Runnable() {
        @Override
        public void run() {
            if (mNetworkCallback != null) {
                mNetworkCallback.onNoNetwork();
            }
        }
    };

    /**
     * Returns false without a context or SIM card. Below Lollipop it reports whether the
     * TYPE_MOBILE network is connected. On newer versions it calls getDataEnabled on
     * TelephonyManager by reflection. If the runtime class does not declare that method,
     * getDeclaredMethod throws, the catch block logs the error, and the result is false.
     */
    private boolean isMobileDataEnabled() {

        boolean mobileDataEnabled = false;

        if (mContext == null) {
            return false;
        }

        if (!hasSimCard()) {
            return false;
        }

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                mobileDataEnabled = networkInfo.isConnected();
            } else {
                TelephonyManager telephonyService = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyService == null) {
                    return mobileDataEnabled;
                }

                Method getMobileDataEnabledMethod = telephonyService.getClass().getDeclaredMethod("getDataEnabled");
                if (null != getMobileDataEnabledMethod) {
                    mobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(telephonyService);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mobileDataEnabled;
    }

    /**
     * Only the absent and unknown states count as no SIM. Any other state, such as READY or
     * PIN_REQUIRED, returns true.
     */
    private boolean hasSimCard() {
        if (mContext == null) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }

    public interface NetworkCallback {

        void onWifi();

        void onMobile();

        void onNoNetwork();
    }
}
