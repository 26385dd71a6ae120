/*
 * Confirms and runs friend-relationship changes (block, delete, unblock) and loads a friend's
 * profile for the view. showBlockDialog picks the prompt text from the status code. When the user
 * confirms, it calls pullFriendBlack with that same code. A successful change shows a toast, posts
 * an EventBus event carrying the friend id, and then calls getFriendInfo to refresh the view
 * without a loading indicator. Both requests run on the io scheduler, deliver on the main thread,
 * are tied to the view's lifecycle, and retry with a delay before errors reach the injected
 * RxErrorHandler.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.SessionUserBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.share.third.ShareSpUtil;
import com.pribenix.videosession.R;
import com.pribenix.videosession.mvp.contract.MoreOperateContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class MoreOperatePresenter extends BasePresenter<MoreOperateContract.Model, MoreOperateContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public MoreOperatePresenter(MoreOperateContract.Model sessionModel, MoreOperateContract.View sessionView) {
        super(sessionModel, sessionView);
    }

    /**
     * Nulls the injected references after the base teardown, so the presenter holds none of them
     * once the screen is gone.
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
     * 弹窗提示框
     *
     * @param status 1:拉黑 2:删除好友 3:解除拉黑
     */
    public void showBlockDialog(Activity activity, final String friendId, final int status) {
        AlertDialog dialog;
        final String mTxt;
        if (status == 1) {
            mTxt = mContext.getString(R.string.more_friend_ensure_pull_black);
        } else if (status == 2) {
            mTxt = mContext.getString(R.string.more_friend_ensure_delete);
        } else if (status == 3) {
            mTxt = mContext.getString(R.string.more_friend_ensure_pull_white);
        } else {
            mTxt = "";
        }
        // The left button only closes the dialog. The right button starts the request with the
        // same friend id and status, and then closes the dialog.
        dialog = new AlertDialog(activity, mTxt,
                mContext.getResources().getString(R.string.alert_cancel), mContext.getResources().getString(R.string.alert_ok),
                false, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                DialogUtils.dismissDialog();
            }

            @Override
            public void onRightClick() {
                pullFriendBlack(friendId, status, true);
                DialogUtils.dismissDialog();
            }
        }).setCanNotDismiss();
        DialogUtils.showDialog(activity, dialog);
    }


    /**
     * desc: 拉黑/解除拉黑/删除好友
     */
    private void pullFriendBlack(final String friendId, final int status, boolean isShowLoading) {
        // showBlockDialog passes true here. The same flag later decides whether doFinally hides
        // the indicator, so showing and hiding stay paired.
        if (isShowLoading) {
            mRootView.showLoading();
        }
        mModel.pullFriendBlack(new GetParamsUtill()
                .add("friendId", friendId)
                .add("status", String.valueOf(status))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal. The null check skips
                    // hideLoading once the view reference is gone.
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        // Code 0 with null data does nothing at all: no toast, no event and no
                        // refresh. Any other code shows the server's msg through the application
                        // context.
                        if (baseDataBean.code == 0) {
                            if (baseDataBean.data != null) {
                                if (status == 1) {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.more_friend_pull_black_success));
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.ADD_TO_BLACK, friendId));
                                } else if (status == 3) {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.more_friend_pull_white_success));
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.REMOVE_TO_BLACK, friendId));
                                } else {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.more_delete_friend_success));
                                    // 重置本地保存的该好友数据
                                    ShareSpUtil.saveLongData(mContext, LoginUtil.getUserId() + friendId, 0L);
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.FRIEND_DELETED, friendId));
                                }

                                // 操作成功后重新获取好友最新信息
                                getFriendInfo(friendId, false);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }


    /**
     * desc: 获取好友信息
     */
    public void getFriendInfo(final String friendId, boolean isShowLoading) {
        // The refresh after a relationship change passes false, so no loading indicator is shown
        // or hidden for it.
        if (isShowLoading) {
            mRootView.showLoading();
        }
        mModel.getFriendInfo(new GetParamsUtill()
                .add("friendId", friendId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (isShowLoading && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SessionUserBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SessionUserBean> baseDataBean) {
                        // Only code 0 with non-null data reaches the view, and a null data body is
                        // dropped silently. A non-zero code shows the server's msg as a toast
                        // instead.
                        if (baseDataBean.code == 0) {
                            if (baseDataBean.data != null) {
                                mRootView.getFriendInfoSuccess(baseDataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, baseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
