package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CommentReplyBean;
import com.pribenix.videosession.mvp.contract.PersonComplimentContract;
import com.pribenix.videosession.mvp.ui.adapter.ComplimentRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class PersonComplimentPresenter extends BasePresenter<PersonComplimentContract.Model, PersonComplimentContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Page sent with the next request. It is reset to 1 on refresh and advanced only when the
     * server returns isEnd == 0.
     */
    private int currentPage = 1;
    /**
     * The adapter holds this same list instance. It is refilled in place with clear and addAll,
     * never reassigned, so the adapter keeps seeing the data.
     */
    private List<CommentReplyBean.NewListBean> complimentBeanList = new ArrayList<>();
    private ComplimentRecyclerAdapter recyclerAdapter;
    private View footerView;

    @Inject
    public PersonComplimentPresenter(PersonComplimentContract.Model model, PersonComplimentContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        footerView = null;

    }


    public void getRefreshComplimentList(boolean isShowLoading) {
        currentPage = 1;
        getComplimentList(isShowLoading);
    }

    /**
     * Load-more passes true, so it ends with onRefreshComplete instead of the loading overlay.
     */
    public void getLoadMoreComplimentList() {
        getComplimentList(true);
    }

    /**
     * The loading overlay is shown only when isShowLoading is false. Requires initRecyclerAdapter
     * to have run, because onNext uses recyclerAdapter without a null check.
     */
    public void getComplimentList(boolean isShowLoading) {
        if (!isShowLoading) {
            mRootView.showLoading();
        }
        // The footer is inflated once and reused on every load.
        if (footerView == null) {
            footerView = LayoutInflater.from(mContext).inflate(R.layout.load_more_end_show_view, null);
        }
        // Fixed page size of 10.
        mModel.getComplimentList(new GetParamsUtill()
                .add("page", String.valueOf(currentPage))
                .add("size", "10")
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                }).subscribe(new ErrorHandleSubscriber<BaseDataBean<CommentReplyBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<CommentReplyBean> dataBean) {
                // For the overlay case hideLoading runs here and again in doFinally.
                if (!isShowLoading) {
                    mRootView.hideLoading();
                } else {
                    mRootView.onRefreshComplete();
                }
                if (dataBean.code == 0) {
                    if (dataBean.data != null && dataBean.data.list != null && dataBean.data.list.size() > 0) {
                        mRootView.showViewStatus(0);
                        // The first page replaces the shown items; later pages are appended.
                        if (currentPage == 1) complimentBeanList.clear();
                        complimentBeanList.addAll(dataBean.data.list);
                        recyclerAdapter.notifyDataSetChanged();
                    } else {
                        mRootView.showViewStatus(1);
                    }

                    // The footer is removed first so it is never added twice across loads.
                    recyclerAdapter.removeAllFooterView();
                    // Null data counts as the last page: the end footer is added and load-more is
                    // disabled.
                    if (dataBean.data != null && dataBean.data.isEnd == 0) {
                        currentPage = currentPage + 1;
                    } else {
                        recyclerAdapter.addFooterView(footerView);
                        mRootView.setEnableLoadMoreStatus(false);
                    }
                    recyclerAdapter.notifyDataSetChanged();
                    // The unread count is cleared after every successful load, including empty
                    // ones.
                    commentReceiptLike();
                } else {
                    ToastUtil.showToast(mContext, dataBean.msg);
                    mRootView.showViewStatus(2);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (!isShowLoading) {
                    mRootView.hideLoading();
                } else {
                    mRootView.onRefreshComplete();
                }
                mRootView.showViewStatus(2);
            }
        });
    }

    /**
     * The adapter is created only once, but the click listener is set again on each call.
     */
    public void initRecyclerAdapter() {
        if (recyclerAdapter == null) {
            recyclerAdapter = new ComplimentRecyclerAdapter(complimentBeanList);
        }
        mRootView.setRecyclerAdapter(recyclerAdapter);
        recyclerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.compliment_photo) {
//                    跳转到用户或专家主页
                    if (complimentBeanList.get(position).sourceComment == null) {
                        return;
                    }
                    Nav.geToWEB(mContext, complimentBeanList.get(position).sourceComment.userName, complimentBeanList.get(position).sourceComment.userLink);
                } else if (view.getId() == R.id.compliment_source_content) {
//                    跳转到对应的直播间或者贴子详情
                    if (complimentBeanList.get(position).sourceComment == null) {
                        return;
                    }
                    // Type "8" opens the poster detail at seek 0. Other types open the room link
                    // and need roomInfo.
                    if ("8".equals(complimentBeanList.get(position).sourceComment.type)) {
                        ARouter.getInstance().build("/videosession/PosterDetailActivity").withString("topicCommentId", String.valueOf(complimentBeanList.get(position).sourceComment.topicComment.topicCommentId)).withInt("seek",0).navigation();
                    } else {
                        if (complimentBeanList.get(position).sourceComment.roomInfo == null) {
                            return;
                        }
                        Nav.geToWEB(mContext, complimentBeanList.get(position).sourceComment.roomInfo.roomTitle, complimentBeanList.get(position).sourceComment.roomInfo.roomRouteLink);
                    }
                }
            }
        });
    }

    /**
     * 消除新评评论消息未读数
     */
    private void commentReceiptLike() {
        mModel.commentReceiptLike(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean baseDataBean) {
                        if (baseDataBean.code == 0) {
                            // On success, MessageEvent 216 is posted on the default EventBus. A
                            // non-zero code shows msg; a stream error is left to mErrorHandler.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_COMPLIMENT_READ, null));
                        } else {
                            Toast.makeText(mContext, baseDataBean.msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
