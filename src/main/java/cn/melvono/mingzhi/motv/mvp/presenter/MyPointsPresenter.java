/*
 * Fetches the user's invite data and saves a custom invite slogan, reporting each success to the
 * view. Both calls go through addSubscribe with an error-handling subscriber. The view is called
 * only when the reply reports success, so other replies pass silently. onDestroy drops the
 * injected helpers.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.mvp.contract.MyPointsContract;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class MyPointsPresenter extends BasePresenter<MyPointsContract.Model, MyPointsContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public MyPointsPresenter(MyPointsContract.Model model, MyPointsContract.View rootView) {
        super(model, rootView);
    }

    public void getInviteCode() {
        // The request carries only the base parameters built by GetParamsUtill, with no field of
        // its own.
        addSubscribe(mModel.getInviteCode(new GetParamsUtill().getParams()), new ErrorHandleSubscriber<BaseDataBean<MyPointBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<MyPointBean> myPointBeanBaseDataBean) {
                // A success reply with non-null data is needed; any other reply leaves the view
                // unchanged.
                if (myPointBeanBaseDataBean.success() && myPointBeanBaseDataBean.data != null) {
                    mRootView.getInviteCode(myPointBeanBaseDataBean.data);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // hideLoading runs here even though this method never calls showLoading, so it
                // ends any indicator the view started. It is followed by a toast built from the
                // act_pay_loading string.
                mRootView.hideLoading();
                ToastUtil.show(mContext, mContext.getResources().getString(R.string.act_pay_loading), 0);
            }
        });
    }

    /**
     * 保存邀请话术
     *
     * @param shareSlogan 邀请话术
     */
    public void saveSlogan(String shareSlogan) {
        // The slogan text is sent as given in the shareSlogan parameter. On failure the error
        // handler reports it and the view is not told.
        addSubscribe(mModel.saveSlogan(new GetParamsUtill().add("shareSlogan", shareSlogan).getParams()), new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean baseDataBean) {
                if (baseDataBean.success()) {
                    mRootView.saveSloganSuccess();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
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
