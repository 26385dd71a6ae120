/*
 * Drives a points-conversion screen: one method submits a cash withdrawal for a number of points
 * and reports the result to the view, the other fetches share data and opens a share dialog. Both
 * build a parameter set, run the model call on the io scheduler, deliver on the main thread and
 * stop with the view's lifecycle. Failed calls are retried before the injected error handler sees
 * them.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.bean.CashWithdrawalBean;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.mvp.contract.CLPointsConvertContract;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class CLPointsConvertPresenter extends BasePresenter<CLPointsConvertContract.Model,CLPointsConvertContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public CLPointsConvertPresenter(CLPointsConvertContract.Model model, CLPointsConvertContract.View view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base teardown, so the presenter holds none of
        // them once the screen is gone.
        mErrorHandler = null;
        mAppManager = null;
        mImageLoader = null;
        mApplication = null;
    }

    /*
    *  提交现金兑换
    * */
    public void getCashWithdrawal(int points) {
        // Zero points sends nothing and calls neither view callback; negative values are not
        // filtered and are passed on as text, e.g. -5 becomes "-5".
        if (points == 0){
            return;
        }
        GetParamsUtill params = new GetParamsUtill();
        params.add("points" , points + "");
        // RetryWithDelay(2, 2) resubscribes up to twice, two seconds apart, so a failing request
        // reaches onError only after three attempts.
        mModel.getCashWithdrawal(params.getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CashWithdrawalBean>>(mErrorHandler){
                    @Override
                    public void onNext(BaseDataBean<CashWithdrawalBean> BaseCashWithdrawalBean) {
                        // The view receives the whole response, code and msg included, whether or
                        // not its code marks success; only a null response is dropped.
                        if (BaseCashWithdrawalBean == null) return;
                        mRootView.cashWithdrawalSuc(BaseCashWithdrawalBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error handler runs first, then the view gets the throwable's
                        // message, which can be null.
                        super.onError(t);
                        mRootView.cashWithdrawalFail(t.getMessage());
                    }
                });
    }

    /*
    *  分享给朋友
    * */
    public void showShare() {
        // Nothing is added to the parameter set for this request.
        GetParamsUtill params = new GetParamsUtill();
        mModel.getShareInfo(params.getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MyPointBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MyPointBean> myPointBeanBaseDataBean) {
                        if (myPointBeanBaseDataBean == null) return;
                        // On success the data goes to the share dialog; otherwise the server msg
                        // is toasted with the application instance as context and no dialog opens.
                        if (myPointBeanBaseDataBean.success()){
                            mRootView.shareDialog(myPointBeanBaseDataBean.data);
                        }else {
                            ToastUtil.showToast(MyApplication.getInstance(),myPointBeanBaseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the error handler reacts, so the view is not told and no dialog
                        // appears.
                        super.onError(t);
                    }
                });

    }
}
