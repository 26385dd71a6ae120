/*
 * Loads the ticket list for one skuId and shows it through a list adapter bound to the view.
 * getAcceptTicketList creates an adapter over the shared list field and gives it to the view
 * before the request starts. The model call then runs on an IO thread, delivers on the main
 * thread, is tied to the view's lifecycle and is retried after failures. A successful response
 * with items replaces the list contents in place and refreshes the adapter; empty data and
 * non-zero codes switch the view to its empty or error state.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.AcceptTicketBean;
import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.AcceptTicketAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 接收
 */
@ActivityScope
public class AcceptTicketPresenter extends BasePresenter<AcceptTicketContract.Model, AcceptTicketContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public AcceptTicketPresenter(AcceptTicketContract.Model model, AcceptTicketContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Backing list shared with the adapter. It is changed in place, so the adapter, which holds
     * the same reference, sees each new load.
     */
    private List<AcceptTicketBean> list = new ArrayList<>();
    private AcceptTicketAdapter acceptTicketAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getAcceptTicketList(String skuId) {
        // A new adapter is built on every call, but it wraps the same list. Earlier items
        // therefore stay visible until a successful response clears them.
        acceptTicketAdapter = new AcceptTicketAdapter(list);
        mRootView.setAdapter(acceptTicketAdapter);
        mModel.getAcceptTicketList(new GetParamsUtill().add("skuId", skuId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<AcceptTicketBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<AcceptTicketBean>> dataBean) {
                        mRootView.hideLoading();
                        // Only code 0 counts as success. For example, code 1 with null data goes
                        // straight to the error view and the toast, and the list is left
                        // untouched.
                        if (dataBean.code == 0) {
                            if ((dataBean.data != null) && (dataBean.data.size() > 0)) {
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                // Clearing before addAll replaces the rows instead of appending
                                // them, so a repeated load does not duplicate rows.
                                list.clear();
                                list.addAll(dataBean.data);
                                acceptTicketAdapter.notifyDataSetChanged();
                            } else {
                                // Null or empty data leaves the previous rows in the list; only
                                // the view state changes.
                                mRootView.showEmptyView();
                            }
                        } else {
                            mRootView.showErrorView();
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber's handling runs first, then the view moves to its
                        // error state and stops loading.
                        super.onError(t);
                        mRootView.showErrorView();
                        mRootView.hideLoading();
                        LogUtils.d("=====", "发送失败");
                    }
                });
    }
}
