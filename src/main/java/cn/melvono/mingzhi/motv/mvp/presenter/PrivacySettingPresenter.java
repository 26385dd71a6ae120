/*
 * Reads and saves the user's index permission setting for a privacy settings screen.
 * getLoginUserInfo fetches the user, stores the permission string in shared preferences and hands
 * it to the view. savePersonalInfo sends a new value to the server. Both show a loading state
 * first and hide it again whether the request succeeds or fails.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.baserx.RxSubscriber;
import cn.melvono.mingzhi.motv.mvp.contract.PrivacySettingContract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class PrivacySettingPresenter extends BasePresenter<PrivacySettingContract.Model, PrivacySettingContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    @Inject
    public PrivacySettingPresenter(PrivacySettingContract.Model model, PrivacySettingContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * The response code is checked after hiding the loading state. The only user-visible outcome
     * is the toast on failure, shown for a non-zero code or after the retries are used up.
     */
    public void savePersonalInfo(String index_permission) {
        // Loading is shown before subscribing and hidden in both onNext and onError. Each outcome
        // path must keep its hideLoading call.
        mRootView.showLoading();
        // Sends the chosen value as the indexPermission parameter. RetryWithDelay(2, 2)
        // resubscribes up to two more times before onError runs.
        mModel.savePersonalInfo(new GetParamsUtill().add("indexPermission", index_permission).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        // A null body only hides loading and shows no toast.
                        if (dataBean != null) {
                            int code = dataBean.code;
                            if (code != 0) {
                                ToastUtil.showToast(mContext, "动态权限设置失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError first hands the throwable to the injected RxErrorHandler.
                        // The same failure toast as for a non-zero code is then shown.
                        super.onError(t);
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext, "动态权限设置失败");
                    }

                });
    }


    public void getLoginUserInfo() {
        mRootView.showLoading();
        mModel.getUserInfo(new GetParamsUtill().getParams())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxSubscriber<UserInfoBean>() {
                    @Override
                    protected void _onNext(UserInfoBean userInfoBean) {
                        if (mRootView != null) {
                            // The server value is stored under "index_permission_key" and then
                            // passed to the view. Both steps happen only while the view is
                            // attached.
                            String indexPermission = userInfoBean.getIndexPermission();
                            BaseSharePreferenceUtill.saveStringData(mContext,"index_permission_key",indexPermission);
                            mRootView.getLoginUserInfoSucess(indexPermission);
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // A failure only hides loading. The view keeps its current setting, and
                        // the stored key is left unchanged.
                        mRootView.hideLoading();
                    }
                });
    }
}
