/*
 * Loads the ticket log list for the current screen and switches the view between list, empty and
 * error states based on the response.
 */
package com.pribenix.videohall.mvp.presenter;

import android.app.Application;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.videohall.bean.TicketLogBean;
import com.pribenix.videohall.mvp.contract.TicketLogContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class TicketLogPresenter extends BasePresenter<TicketLogContract.Model, TicketLogContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public TicketLogPresenter(TicketLogContract.Model model, TicketLogContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Shows loading and sends the request with no parameters. A code of 0 with items refreshes the
     * list, a code of 0 without items shows the empty view, and any other code or a transport
     * error shows the error view.
     */
    public void getTicketLogData() {
        mRootView.showLoading();
        mModel.getTicketLogData(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<List<TicketLogBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<List<TicketLogBean>> bean) {
                        if (bean.code == 0) {
                            // A null list and an empty list are treated alike and both lead to the
                            // empty view.
                            if (bean.data != null && bean.data.size() > 0) {
                                mRootView.refreshData(bean.data);
                            } else {
                                mRootView.showEmptyView();
                            }
                        } else {
                            mRootView.showErrorView();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Passes the error to RxErrorHandler before logging and switching the view
                        // to its error state.
                        super.onError(t);
                        LogUtils.d("=====", "getTicketLogData onError");
                        mRootView.showErrorView();
                    }
                });
    }
}
