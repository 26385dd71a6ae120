/*
 * Runs the friend-request screen: it loads pages of incoming requests, accepts one request, and
 * marks requests as read. Each server call runs on the IO scheduler and delivers its result on the
 * main thread. Each call is also bound to the view's lifecycle through RxLifecycleUtils. Page 1
 * replaces the view's list, and any other page is appended to it. A successful read call posts an
 * EventBus message so other subscribers can react. onDestroy clears the injected helpers after the
 * base class has done its own teardown.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.widget.Toast;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.FriendApplyResult;
import com.pribenix.videosession.mvp.contract.FriendsApplyContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * FragmentScope gives one instance per fragment-scoped Dagger component that builds it.
 */
@FragmentScope
public class FriendsApplyPresenter extends BasePresenter<FriendsApplyContract.Model, FriendsApplyContract.View> {

    /**
     * These four fields are filled by Dagger field injection after the constructor runs, and
     * onDestroy sets them back to null.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * The model and view are handed to BasePresenter, and the methods below reach them as the
     * inherited mModel and mRootView.
     */
    @Inject
    public FriendsApplyPresenter(FriendsApplyContract.Model model, FriendsApplyContract.View rootView) {
        super(model, rootView);
    }

    private String json = "[{\"user\":{\"userId\":92,\"userName\":\"demoUser1\"," +
            "\"userImage\":\"http://images.example/e_x.png\",\"userSex\":0}," +
            "\"friendId\":92,\"friendVerify\":\"hello\",\"friendApplyStatus\":1,\"chatTime\":\"2019-04-05 19:35:00\"}," +
            "{\"user\":{\"userId\":91,\"userName\":\"demoUser2\"," +
            "\"userImage\":\"http://images.example/g_x.png\",\"userSex\":0}," +
            "\"friendId\":91,\"friendVerify\":\"hello\",\"friendApplyStatus\":1,\"chatTime\":\"2019-04-06 16:19:08\"}," +
            "{\"user\":{\"userId\":93,\"userName\":\"demoUser3\"," +
            "\"userImage\":\"http://avatar.example/a1.png\",\"userSex\":0}," +
            "\"friendId\":93,\"friendApplyStatus\":1,\"chatTime\":\"2019-04-08 15:35:01\"}," +
            "{\"user\":{\"userId\":90,\"userName\":\"demoUser4\"," +
            "\"userImage\":\"http://images.example/f_x.png\",\"userSex\":0}," +
            "\"friendId\":90,\"friendApplyStatus\":0,\"chatTime\":\"2019-04-08 15:40:43\"}," +
            "{\"user\":{\"userId\":97,\"userName\":\"demoUser5\"," +
            "\"userImage\":\"http://avatar.example/a2.png\",\"userSex\":0}," +
            "\"friendId\":97,\"friendVerify\":\"sd\",\"friendApplyStatus\":0,\"chatTime\":\"2019-04-09 18:38:47\"}]";

    /**
     * 获取新的朋友
     *
     * @param isFirst  是否是第一次加载
     * @param pageNext 页码
     */
    public void getFriendApplyList(boolean isFirst, final int pageNext) {
        // With no network, the view gets status 3 and a toast, and no request is made. showLoading
        // has not been called at this point, so nothing needs hiding.
        if (!NetUtils.isAvailable(mContext)) {
            mRootView.showViteStatus(3);
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the first load shows the progress bar. doFinally still calls hideLoading for every
        // load, including load-more.
        if (isFirst) {
            mRootView.showLoading();//显示下拉刷新的进度条
        }

        // The page number travels as the string parameter "pageIndex". The lifecycle binding ends
        // the stream when the view is destroyed.
        mModel.getFriendApplyList(new GetParamsUtill()
                .add("pageIndex", String.valueOf(pageNext))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // doFinally runs after success, error or disposal, and the view may already be
                    // detached by then, so it is null-checked.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FriendApplyResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<FriendApplyResult> dataBean) {
                        // Code 0 is the only success value. Any other code shows the server's msg
                        // as a long toast and leaves the list untouched.
                        if (dataBean.code == 0) {
                            // Whether the result replaces or appends depends only on pageNext ==
                            // 1, not on isFirst. For example, page 1 with an empty list calls
                            // friendApplyList(null) and then showViteStatus(2), while page 1 with
                            // items passes them on and then calls showViteStatus(1).
                            if (pageNext == 1) {//说明是下拉刷新
                                //直接将最新的数据通知适配器
                                if (!CollectionsUtils.isEmpty(dataBean.data.getList())) {
                                    mRootView.friendApplyList(dataBean.data.getList());
                                } else {
                                    //刷新无数据（无数据布局）
                                    mRootView.friendApplyList(null);
                                }
                                //根据集合是否为空显示空提示页面
                                if (CollectionsUtils.isEmpty(dataBean.data.getList())) {
                                    mRootView.showViteStatus(2);
                                } else {
                                    mRootView.showViteStatus(1);
                                }
                            } else {
                                //说明是上拉加载
                                //说明不是第一次加载，返回的数据追加到原有的集合中
                                if (!CollectionsUtils.isEmpty(dataBean.data.getList())) {
                                    // Later pages are appended by the view. An empty page passes
                                    // null, so the view can tell there is nothing more to add.
                                    mRootView.friendApplyListOld(dataBean.data.getList());
                                } else {
                                    mRootView.friendApplyListOld(null);// 集合为空
                                }
                            }
                        } else {
                            Toast.makeText(mContext, dataBean.msg, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError lets the injected RxErrorHandler process the failure
                        // first, and then the exception's message is shown as a short toast.
                        super.onError(t);
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 同意好友添加
     *
     * @param friendId
     * @param position
     */
    public void agreeAddFriend(String friendId, int position) {
        // hideLoading is called even though this method never shows the loading indicator, so the
        // caller's indicator is cleared on the offline exit as well.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        mModel.agreeAddFriend(new GetParamsUtill()
                .add("friendId", friendId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // The indicator is hidden for every response. Only code 0 tells the view
                        // to update the row at position, and any other code changes nothing and
                        // shows no message.
                        mRootView.hideLoading();
                        if (dataBean.code == 0) {
                            mRootView.agreedNotifyDataSetChanged(position);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Errors also hide the indicator, so it cannot stay on screen after a
                        // failed accept.
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * Marks a friend request as read without a network check or loading indicator. The int id is
     * sent as the string parameter "friendId".
     */
    public void applyRead(int userId) {
        mModel.applyRead(new GetParamsUtill()
                .add("friendId", String.valueOf(userId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            // On code 0, a FRIEND_APPLY_READ message with a null payload goes to
                            // the default EventBus, so any registered subscriber can refresh its
                            // unread state.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PRIVATE_MESSAGE.FRIEND_APPLY_READ, null));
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
        // The base teardown runs first, and then the injected references are dropped so the
        // presenter no longer holds them.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
