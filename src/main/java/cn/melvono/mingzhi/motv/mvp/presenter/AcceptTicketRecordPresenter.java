/*
 * Loads the record list for one spuId into a list adapter and reports the outcome to the view as a
 * status number. getAcceptTicketRecordList hands the view an adapter over the shared list field.
 * The model request then runs on an IO thread, delivers on the main thread, is bound to the view's
 * lifecycle and is retried after failed attempts. Both the data path and the error path end by
 * hiding loading and completing the refresh, so the refresh indicator is released either way.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.AcceptTicketRecordBean;
import cn.melvono.mingzhi.motv.mvp.contract.AcceptTicketRecordContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.AcceptTicketRecordAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 接收入座记录
 */
@ActivityScope
public class AcceptTicketRecordPresenter extends BasePresenter<AcceptTicketRecordContract.Model, AcceptTicketRecordContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public AcceptTicketRecordPresenter(AcceptTicketRecordContract.Model model, AcceptTicketRecordContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Changed in place and never reassigned, so every adapter created by later calls shows the
     * same items.
     */
    private List<AcceptTicketRecordBean> list = new ArrayList<>();
    private AcceptTicketRecordAdapter adapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getAcceptTicketRecordList(String spuId) {
        // A fresh adapter is made on each call over the same list, so the old rows remain until
        // new data replaces them.
        adapter = new AcceptTicketRecordAdapter(list);
        mRootView.setAdapter(adapter);
        mModel.getAcceptTicketRecordList(new GetParamsUtill()
                .add("spuId", spuId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<AcceptTicketRecordBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<AcceptTicketRecordBean>> dataBean) {
                        // Status passed to showViteStatus: 0 when rows were loaded, 1 when the
                        // call succeeded with null or no items, and 2 for a non-zero code or a
                        // final error.
                        if (dataBean.code == 0) {
                            if ((dataBean.data != null) && (dataBean.data.size() > 0)) {
                                // Replaces the rows instead of appending, so a refresh yields
                                // exactly the server's items.
                                list.clear();
                                list.addAll(dataBean.data);
                                adapter.notifyDataSetChanged();
                                mRootView.showViteStatus(0);

                            } else {
                                // An empty result keeps the previous rows in the list; only the
                                // status changes.
                                mRootView.showViteStatus(1);

                            }
                        } else {
                            mRootView.showViteStatus(2);

                        }
                        // Runs after every branch, so the loading and refresh indicators stop
                        // whatever code came back.
                        mRootView.hideLoading();
                        mRootView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.onRefreshComplete();
                        // An error that survives the retries reports the same status 2 as a
                        // non-zero code.
                        mRootView.showViteStatus(2);


                    }
                });
    }
}
