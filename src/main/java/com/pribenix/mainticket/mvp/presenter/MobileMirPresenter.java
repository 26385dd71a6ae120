/*
 * Drives a list screen that is refreshed from the model by id. It owns the backing list of
 * MobileMirBean.ListBean items and shares that same list instance with the adapter it creates.
 * initAdapter must run before getList delivers a successful response, since onNext calls the
 * adapter directly. Each response ends the view's refresh and loading state, then reports status
 * 0, 1 or 2 through showViteStatus for success, success without data, or failure. changeNetState
 * forwards network-type changes to the adapter once the adapter exists.
 */
package com.pribenix.mainticket.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.mainticket.bean.MobileMirBean;
import com.pribenix.mainticket.mvp.contract.MobileMirContract;
import com.pribenix.mainticket.mvp.ui.adapter.MobileMirAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class MobileMirPresenter extends BasePresenter<MobileMirContract.Model, MobileMirContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    MobileMirAdapter mobileMirAdapter;
    private Context context;
    /**
     * The adapter holds this same instance, so changing it here and then calling
     * notifyDataSetChanged is how new rows reach the screen; assigning a new list would leave the
     * adapter showing the old one.
     */
    private List<MobileMirBean.ListBean> list = new ArrayList<>();

    @Inject
    public MobileMirPresenter(MobileMirContract.Model model, MobileMirContract.View rootView) {
        super(model, rootView);
    }


    public void initAdapter(RecyclerView recyclerView, BaseActivity mActivity) {
        this.context = mActivity;
        // The adapter starts with the network type read from the view; later changes arrive
        // through changeNetState.
        mobileMirAdapter = new MobileMirAdapter(recyclerView, mActivity, list, mRootView.getNetWorkType());
        mRootView.setMobileMirAdapter(mobileMirAdapter);
        mobileMirAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }


    public void getList(String drawer_id, boolean isShowing) {
        if (isShowing)
            mRootView.showLoading();
        mModel.getMobileMirList(new GetParamsUtill().add("id", drawer_id).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MobileMirBean>>(mErrorHandler) {
                               @Override
                               public void onNext(BaseDataBean<MobileMirBean> listBaseDataBean) {
                                   // Called first on both success and failure, so the refresh
                                   // indicator stops whatever the outcome.
                                   mRootView.onRefreshComplete();
                                   mRootView.hideLoading();
                                   if (listBaseDataBean.code == 0) {
                                       mRootView.showViteStatus(0);
                                       if (listBaseDataBean.data != null) {
                                           List<MobileMirBean.ListBean> dataList = listBaseDataBean.data.getList();
                                           // Clearing before adding makes each response replace
                                           // the rows instead of appending to them; for example, a
                                           // second load returning 3 items leaves exactly 3 rows.
                                           list.clear();
                                           list.addAll(dataList);
                                           mobileMirAdapter.notifyDataSetChanged();
                                           // The view also receives the whole response body, after
                                           // the adapter has been notified.
                                           mRootView.setData(listBaseDataBean.data);
                                       } else {
                                           mRootView.showViteStatus(1);
                                       }
                                   }
                               }

                               @Override
                               public void onError(Throwable t) {
                                   super.onError(t);
                                   mRootView.onRefreshComplete();
                                   mRootView.hideLoading();
                                   mRootView.showViteStatus(2);
                               }
                           }

                );
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void changeNetState(String netType) {
        // Guards against calls made before initAdapter, when no adapter exists yet; such calls are
        // dropped.
        if (mobileMirAdapter != null) {
            mobileMirAdapter.changetNetWorkType(netType);
        }
    }


}
