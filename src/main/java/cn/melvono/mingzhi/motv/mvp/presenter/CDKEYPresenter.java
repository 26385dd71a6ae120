/*
 * Redeems a CD key typed by the user through the model. It records an analytics point, toasts the
 * outcome, and on success closes the view and posts a coupon-exchange event on EventBus. The
 * request runs on an IO thread, is delivered on the main thread, is bound to the view's lifecycle
 * and is retried on failure.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.contract.CDKEYContract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.baseui.core.MessageEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class CDKEYPresenter extends BasePresenter<CDKEYContract.Model, CDKEYContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public CDKEYPresenter(CDKEYContract.Model model, CDKEYContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Base teardown runs first, then the injected references are cleared so they are not held past
     * the view's lifetime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * The text goes unchanged as the "cdKey" parameter; this method does not trim it or check
     * whether it is empty.
     */
    public void addCoupon(String content) {
        mRootView.showLoading();
        // doAfterTerminate comes after observeOn, so hideLoading runs on the main thread. retryWhen
        // sits below it, so each failed attempt hides the loading.
        mModel.addCoupon(new GetParamsUtill().add("cdKey",content).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler){
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // Code 0 is success. Both branches record a point with the same type,
                        // start and event values and differ only in the end value: "kqb" on
                        // success, "dhm" on failure.
                        if (baseDataBean.code == 0) {
                            HashMap<String,String> params = new HashMap<>();
                            params.put("type","dhm");
                            params.put("start","dhm");
                            params.put("event","1");
                            params.put("end","kqb");
                            PointDataUtils.getInstance().insertPointDataEntity(params);
                            ToastUtil.showToast(mApplication,R.string.cdkey_add_successs);
                            // The view is closed before the EXCHANGE_COUPON event is posted. The
                            // event carries empty strings in its other two fields, so subscribers
                            // get only the event type.
                            mRootView.killMyself();
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EXCHANGE_COUPON,"",""));
                        } else {
                            ToastUtil.showToast(mApplication,baseDataBean.msg);
                            HashMap<String,String> params = new HashMap<>();
                            params.put("type","dhm");
                            params.put("start","dhm");
                            params.put("event","1");
                            params.put("end","dhm");
                            PointDataUtils.getInstance().insertPointDataEntity(params);
                        }
                    }

                    // Reached after the retries run out. It records the same failure point as a
                    // non-zero code but shows no toast of its own, leaving user feedback to the
                    // error handler.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        HashMap<String,String> params = new HashMap<>();
                        params.put("type","dhm");
                        params.put("start","dhm");
                        params.put("event","1");
                        params.put("end","dhm");
                        PointDataUtils.getInstance().insertPointDataEntity(params);
                    }
                });
    }
}
