/*
 * Submits the nickname, avatar URL, birthday, gender and favourite movie collected in the guide,
 * then copies part of them into the locally stored user before moving on. The view shows a loading
 * state for the whole request. A server code other than 0 keeps the user on the page with the
 * server's message, and a network error shows a fixed retry prompt. Navigation to the finishing
 * page happens only on success.
 */
package com.pribenix.passport.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.mvp.contract.PersonGuideNextContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class PersonGuideNextPresenter extends BasePresenter<PersonGuideNextContract.Model, PersonGuideNextContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    @Inject
    public PersonGuideNextPresenter(PersonGuideNextContract.Model model, PersonGuideNextContract.View rootView) {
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
     * 上传用户信息
     */
    public void savePersonalInfo(String nickName, String avatarUrl, String birthDate, String sex, int opusId, String opusName) {
        // Loading is shown before subscribing, and every outcome below hides it: both onNext
        // branches and onError.
        mRootView.showLoading();
        // Both fields of the chosen movie are sent: its name, and its ID as a decimal string. For
        // example, opusId 42 is sent as "42".
        mModel.savePersonalInfo(new GetParamsUtill()
                .add("uNickname", nickName)
                .add("uImage", avatarUrl)
                .add("birthday", birthDate)
                .add("gender", sex)
                .add("favoriteMovie", opusName) //心仪影片名称
                .add("movieId", String.valueOf(opusId)) //心仪影片ID
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        // Only code 0 counts as success; the payload is never read, so a response
                        // with no data still completes the flow.
                        if (dataBean.code == 0) {
                            // 更新用户本地信息
                            UserInfoBean userInfoBean = LoginUtil.getUser();
                            // Only the movie ID and nickname are written to the cached user, so
                            // the avatar, birthday and gender stay as they were locally. If no
                            // user is cached, nothing is saved but the page still advances.
                            if (userInfoBean != null) {
                                userInfoBean.setMovieId(opusId);
                                userInfoBean.setuNickname(nickName);
                                LoginUtil.saveUser(userInfoBean);
                            }
                            //保存本地后才跳转
                            mRootView.goFinishPage();
                        } else {
                            // Any non-zero code keeps the user on this page and shows the message
                            // supplied by the server.
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike a server-side rejection, a transport failure shows a fixed
                        // message rather than anything taken from the throwable.
                        super.onError(t);
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext, "网络不畅，请检查后重试");
                    }
                });
    }

}
