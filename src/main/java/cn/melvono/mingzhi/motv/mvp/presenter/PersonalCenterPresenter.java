/*
 * Feeds the personal center screen its button grid, user header, message info and red-point flags.
 * getPersonalCneterData, getMessageInfo and getRedPoint return early when LoginUtil reports no
 * user; a logged-out user gets locally built buttons, and getLoginUserInfo passes null to the
 * view. Network results reach the view through callbacks that check for a null view first.
 * getRedPoint instead writes flags to preferences and MineRedPointManager and broadcasts EventBus
 * events for other screens. mModel, mRootView and mContext are inherited from the contract's
 * presenter base class.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.baserx.RxSubscriber;
import cn.melvono.mingzhi.motv.bean.PersonalCenterBean;
import cn.melvono.mingzhi.motv.bean.PersonalMessage;
import cn.melvono.mingzhi.motv.bean.ReadPointBean;
import cn.melvono.mingzhi.motv.mvp.contract.PersonalCenterContract;
import cn.melvono.mingzhi.motv.utils.MineRedPointManager;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.BaseSharePreferenceUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.SystemUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class PersonalCenterPresenter extends PersonalCenterContract.Presenter {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    /**
     * Parallel to buttonNameArray: index j of each array gives one button's icon and title. The
     * two arrays must stay the same length and in the same order.
     */
    private int drawableArray[] = new int[]{R.drawable.ic_mail_list, R.drawable.ic_center_msg, R.drawable.ic_center_mytickets, R.drawable.ic_center_voucher, R.drawable.ic_center_settings};
    private int buttonNameArray[] = new int[]{R.string.address_book, R.string.ceneter_msg, R.string.ticket_folder, R.string.center_card, R.string.center_set};

    @Inject
    public PersonalCenterPresenter(PersonalCenterContract.Model model, PersonalCenterContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void getPersonalCneterData() {
        // Logged out, the server is not asked, and the default buttons built from the two arrays
        // are shown instead.
        if (!LoginUtil.haveUser()) {
            getDefaultButtonData();
            return;
        }
        // Sends the app's package name as the appId parameter.
        mModel.getPersonalCenterData(new GetParamsUtill().add("appId", SystemUtils.getPackageName()).getParams())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxSubscriber<PersonalCenterBean>() {
                    @Override
                    protected void _onNext(PersonalCenterBean personalCenterBeans) {
                        if (mRootView != null) {
                            mRootView.refreshData(personalCenterBeans);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {

                    }
                });
    }

    @Override
    public void getLoginUserInfo() {
        //未登录端就默认显示
        if (!LoginUtil.haveUser()) {
            // Passing null is the logged-out case for the header, and no request is made.
            mRootView.showLoginUserInfo(null);
            return;
        } else {//登录，先展示本地用户信息，然后调接口更新
            // The locally stored user is shown at once, then replaced by the server copy. A failed
            // refresh keeps showing the locally stored user.
            mRootView.showLoginUserInfo(LoginUtil.getUser());
        }
        mModel.getUserInfo(new GetParamsUtill().getParams())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxSubscriber<UserInfoBean>() {
                    @Override
                    protected void _onNext(UserInfoBean userInfoBean) {
                        if (mRootView != null) {
                            mRootView.showLoginUserInfo(userInfoBean);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mRootView != null) {
                            mRootView.showLoginUserInfo(LoginUtil.getUser());
                        }
                    }
                });
    }

    @Override
    public void getDefaultButtonData() {
        // Builds one navigation entry per title, five in all, each holding a single ButtonInfo.
        // Each ButtonInfo gets a title string resolved from resources and a local drawable id;
        // nothing is fetched.
        PersonalCenterBean mLocalData = new PersonalCenterBean();
        for (int j = 0; j < buttonNameArray.length; j++) {
            PersonalCenterBean.ButtonInfo buttonInfo = new PersonalCenterBean.ButtonInfo();
            PersonalCenterBean.NavigationBean navigationBean = new PersonalCenterBean.NavigationBean();
            buttonInfo.title = mContext.getResources().getString(buttonNameArray[j]);
            buttonInfo.localIcon = drawableArray[j];
            navigationBean.data.add(buttonInfo);
            mLocalData.navigationList.add(navigationBean);
        }
        if (mRootView != null) {
            mRootView.showDefaultButton(mLocalData.navigationList);
        }
    }

    @Override
    public void getMessageInfo() {
        //只有登录的情况下才调用通知接口
        if (!LoginUtil.haveUser()) {
            return;
        }
        // Asked only when a user is logged in. A failed request calls showMessageInfo(null), so
        // the view must accept null.
        mModel.getMessageInfo(new GetParamsUtill().getParams())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxSubscriber<PersonalMessage>() {
                    @Override
                    protected void _onNext(PersonalMessage personalMessage) {
                        if (mRootView != null) {
                            mRootView.showMessageInfo(personalMessage);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        if (mRootView != null) {
                            mRootView.showMessageInfo(null);
                        }
                    }
                });
    }

    @Override
    public void getRedPoint() {
        //只有登录的情况下才调用红点接口
        if (!LoginUtil.haveUser()) {
            return;
        }
        // Unlike the other loaders, this call uses the injected error handler with delayed
        // retries. Its results reach other screens through preferences and EventBus rather than
        // through the view.
        mModel.getReadPoint(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<ReadPointBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<ReadPointBean>> bean) {
                        if (bean.code == 0) {
                            // A non-zero code, a null list or an empty list changes no flag and
                            // posts no event.
                            if (bean.data != null && bean.data.size() > 0) {
                                for (ReadPointBean pointBean : bean.data) {
                                    // A "show" item with readStatus 0 stores true under
                                    // "receive_ticket" and posts TAKE_TICKET_RED_POINT. Any other
                                    // readStatus leaves the stored value as it was. redPointSite
                                    // must be non-null, since equals is called on it.
                                    if (pointBean.redPointSite.equals("show") && pointBean.readStatus == 0) {
                                        BaseSharePreferenceUtill.saveBooleanData(mApplication, "receive_ticket", true);
                                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TAKE_TICKET_RED_POINT, "", ""));
                                    }
                                    // For coupon and messageBox items, readStatus 0 turns the flag
                                    // on and any other value turns it off. Each such item posts
                                    // one event with code 126, so a list holding both posts it
                                    // twice.
                                    if (pointBean.redPointSite.equals("coupon")) {
                                        if (pointBean.readStatus == 0) {
                                            MineRedPointManager.setShowCoupon(mApplication,true);
                                        }else {
                                            MineRedPointManager.setShowCoupon(mApplication,false);
                                        }
                                        EventBus.getDefault().post(new MessageEvent(126, "", ""));
                                    } else if (pointBean.redPointSite.equals("messageBox")) {
                                        if (pointBean.readStatus == 0) {
                                            MineRedPointManager.setShowNotify(mApplication,true);
                                        }else {
                                            MineRedPointManager.setShowNotify(mApplication,false);
                                        }
                                        EventBus.getDefault().post(new MessageEvent(126, "", ""));
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The failure goes only to the injected error handler; no flag, event or
                        // view changes.
                        super.onError(t);
                    }

                });
    }

    @Override
    public void onDestroy() {
        // Releases the four injected references after the base class teardown.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
