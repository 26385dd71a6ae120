/*
 * Reports one playback event, with its play type and spu id, to the player tracking endpoint. The
 * request runs on the IO scheduler and is observed on the main thread. Failures are retried
 * through RetryWithDelay, and errors then go to the app's RxJava error handler.
 */
package com.pribenix.baseplayer.widget;

import android.content.Context;

import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.pribenix.baseplayer.api.BasePlayerApi;
import com.pribenix.baseplayer.bean.GatewayBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**发送播放埋点数据
 * 播放成功率数据统计
 */

public class PlayerBurialUtils {

    public static void successRate(Context context, String playtype, String spuId) {
        // A null context returns at once, since both the service and the error handler are reached
        // through the application context.
        if (context == null) return;
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        ArmsUtils.obtainAppComponentFromContext(context.getApplicationContext())
                .repositoryManager()
                .obtainRetrofitService(BasePlayerApi.class)
                .postPlayerBurial(getParamsUtill.add("playtype",playtype)
                .add("spuId",spuId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<GatewayBean>(ArmsUtils.obtainAppComponentFromContext(context.getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(GatewayBean bean) {
                        int code = bean.code;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Calling super hands the failure to the shared error handler.
                        super.onError(t);
                    }
                });
    }

}
