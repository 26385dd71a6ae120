package com.pribenix.videosession.mvp.presenter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.videosession.bean.NotificationListBean;
import com.pribenix.videosession.bean.TotalUnreadResult;
import com.pribenix.videosession.mvp.contract.ConversationPrivateContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Unread counts and notifications of the message centre; marks messages read.
 */
@ActivityScope
public class ConversationPrivatePresenter extends BasePresenter<ConversationPrivateContract.Model, ConversationPrivateContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;

    @Inject
    public ConversationPrivatePresenter(ConversationPrivateContract.Model model, ConversationPrivateContract.View rootView) {
        super(model, rootView);
    }

    private <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView));
    }

    public void getTotalUnread() {
        onMain(mModel.getTotalUnread(new GetParamsUtill().getParams()))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<TotalUnreadResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TotalUnreadResult> dataBean) {
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.getTotalUnreadSuccess(dataBean.data);
                        }
                    }
                });
    }

    public void getNotificationList(int page) {
        onMain(mModel.getNotificationList(new GetParamsUtill().add("page", String.valueOf(page)).add("pageSize", "20").getParams()))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<NotificationListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<NotificationListBean> dataBean) {
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.returnNotificationList(dataBean.data);
                        }
                    }
                });
    }

    /**
     * Clears every unread count and marks all notifications read.
     */
    public void clearUnread() {
        onMain(mModel.clearUnread(new GetParamsUtill().getParams()).flatMap(b -> mModel.msgRead(new GetParamsUtill().getParams())))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.success()) {
                            mRootView.clearUnreadSuccess();
                        }
                    }
                });
    }

    public void msgReadSingle(long msgId) {
        onMain(mModel.msgReadSingle(new GetParamsUtill().add("msgId", String.valueOf(msgId)).getParams()))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        getTotalUnread();
                    }
                });
    }
}
