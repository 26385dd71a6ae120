/*
 * Loads one ticket's gift detail into a GiveTicketAdapter and passes the values needed for the
 * give action back to the view. Its collaborators come in through the constructor and are stored
 * in private fields, not injected into fields. getDetailData sets a new adapter on the view,
 * fetches the detail and rebuilds the shared list through setData. setData builds the same rows in
 * the same order as GiveTicketPresenter.setData.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.GiveTicketDetailBean;
import cn.melvono.mingzhi.motv.mvp.contract.GivenTicketDetailContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.GiveTicketAdapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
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

@ActivityScope
public class GivenTicketDetailPresenter extends BasePresenter<GivenTicketDetailContract.Model, GivenTicketDetailContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * Backing rows for the adapter, cleared and refilled in place by setData so the reference
     * given to the adapter stays the one being filled.
     */
    private List<MultiItemEntity> list = new ArrayList<>();
    private GiveTicketAdapter giveTicketAdapter;

    @Inject
    public GivenTicketDetailPresenter(GivenTicketDetailContract.Model model, GivenTicketDetailContract.View rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    /**
     * Calls super.onDestroy() before clearing the stored collaborators.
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
     * The adapter is built with a null header listener, so this screen gets no header-loaded
     * callback. The request is retried up to two more times, two seconds apart, before onError
     * runs.
     */
    public void getDetailData(String skuId) {
        giveTicketAdapter = new GiveTicketAdapter(list, null);
        mRootView.setAdapter(giveTicketAdapter);
        mModel.getGiveTicketDetail(new GetParamsUtill()
                .add("skuId", skuId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GiveTicketDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GiveTicketDetailBean> dataBean) {
                        mRootView.hideLoading();
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // Rows are rebuilt before the refresh so that the adapter draws
                                // the new data.
                                setData(dataBean.data);
                                giveTicketAdapter.notifyDataSetChanged();
                                GiveTicketDetailBean.SkuInfoBean skuInfo = dataBean.data.getSkuInfo();
                                // The give action is wired only when SKU info is present; it
                                // receives the adapter, the requested skuId, the total and
                                // available counts, and the film's poster URL and name.
                                if (skuInfo != null) {
                                    mRootView.setGoToGiveClick(giveTicketAdapter, skuId, dataBean.data.getTotal(), dataBean.data.getAvailableNum(), skuInfo.getFilmPosterUrl(), skuInfo.getFilmName());
                                }
                            } else {
                                mRootView.showEmptyView();
                            }
                        } else {
                            // A non-zero code shows both the error view and the server message;
                            // code 0 with null data shows the empty view.
                            mRootView.showErrorView();
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showErrorView();
                        LogUtils.d("=====", "发送失败");
                    }
                });
    }

    /**
     * Produces the detail as header row, then watch entries, then give groups that carry their
     * details as sub-items; empty or null sections are skipped, and a give group with no details
     * is still listed.
     */
    private void setData(GiveTicketDetailBean dataBean) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        list.add(dataBean);
        List<GiveTicketDetailBean.WatchListBean> watchList = dataBean.getWatchList();
        if (watchList != null && watchList.size() > 0) {
            list.addAll(watchList);
        }
        List<GiveTicketDetailBean.GiveListBean> giveList = dataBean.getGiveList();
        if (giveList != null && giveList.size() > 0) {
            for (GiveTicketDetailBean.GiveListBean giveListBean : giveList) {
                if (giveListBean.getDetails() != null && giveListBean.getDetails().size() > 0) {
                    for (GiveTicketDetailBean.GiveListDetailBean giveListDetailBean : giveListBean.getDetails()) {
                        giveListBean.addSubItem(giveListDetailBean);
                    }
                }
                list.add(giveListBean);
            }
        }
    }


}
