/*
 * Loads one detail record by id and shows it in the view. getInfo can show a loading indicator
 * first. It then sends the id to the model on an io thread and handles the reply on the main
 * thread, bound to the view's lifecycle. The view's status is set to 0 for content, 1 when the
 * reply has no data and 2 after a failure. onDestroy drops the injected helpers.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.MobileMirInfoBean;
import cn.melvono.mingzhi.motv.mvp.contract.MobileMirDetailContract;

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
public class MobileMirDetailPresenter extends BasePresenter<MobileMirDetailContract.Model, MobileMirDetailContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public MobileMirDetailPresenter(MobileMirDetailContract.Model model, MobileMirDetailContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 获取详情信息
     *
     * @param isShowing 是否显示加载进度
     */
    public void getInfo(String pointSessionId, boolean isShowing) {
        // The indicator is shown only on request, but hideLoading runs on every reply and failure,
        // so the view must accept a hide with no earlier show.
        if (isShowing) {
            mRootView.showLoading();//显示加载进度
        }

        // retryWhen resubscribes up to two more times, two seconds apart, so onError only sees the
        // last attempt's failure.
        mModel.getMobileInfo(new GetParamsUtill().add("id", pointSessionId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MobileMirInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MobileMirInfoBean> listBaseDataBean) {
                        mRootView.hideLoading();
                        // A reply with any code other than 0 only hides the loading indicator and
                        // leaves the status view as it was.
                        if (listBaseDataBean.code == 0) {
                            // Status 0 is set first and replaced by 1 when data is null, so an
                            // empty reply ends on the empty view.
                            mRootView.showViteStatus(0);
                            if (listBaseDataBean.data != null) {
                                mRootView.notifyDate(listBaseDataBean.data);
                            } else {//没有数据，显示空页面
                                mRootView.showViteStatus(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showViteStatus(2);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
