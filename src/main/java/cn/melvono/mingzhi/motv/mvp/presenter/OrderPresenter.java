/*
 * Loads the order list page by page and keeps one growing list that the adapter displays.
 * getOrderList(true) restarts at page 1 and binds a new adapter, while getOrderList(false) asks
 * for the next page and binds an adapter first only if none exists yet. Each response adds its
 * items to the shared list and moves currentPage on when more pages remain. It then tells the view
 * which of its content, empty or error states to show and which refresh or load-more indicator to
 * end.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.OrderBean;
import cn.melvono.mingzhi.motv.bean.OrderListBean;
import cn.melvono.mingzhi.motv.mvp.contract.OrderContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.OrderAdapter;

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

@ActivityScope
public class OrderPresenter extends BasePresenter<OrderContract.Model, OrderContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;

    /**
     * Every adapter this presenter creates is given this same list. It is cleared only when a
     * non-empty first page arrives, so a refresh keeps showing the old rows until then.
     */
    private List<OrderBean> list = new ArrayList<>();
    /**
     * startPage is a compile-time constant, so this starts at 1 even though it is declared first.
     * After each non-empty page that is not the last, it holds the number of the next page to
     * request.
     */
    private int currentPage = startPage;//当前页
    private static final int startPage = 1;//开始页
    private OrderAdapter orderAdapter;

    @Inject
    public OrderPresenter(OrderContract.Model model, OrderContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getOrderList(final boolean isRefresh) {
        if (isRefresh) {
            currentPage = startPage;
            orderAdapter = new OrderAdapter(list);
            mRootView.setAdapter(orderAdapter);
        } else {
            if (orderAdapter == null) {
                orderAdapter = new OrderAdapter(list);
                mRootView.setAdapter(orderAdapter);
            }
        }
        // Requests order type 1 at the current page. currentPage only moves in onNext, so a second
        // call made before this one answers asks for the same page.
        mModel.getOrderList(new GetParamsUtill().add("orderType","1").add("page",currentPage+"").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<OrderListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<OrderListBean> dataBean) {

                        if (dataBean.code == 0) {
                            if (dataBean.data != null
                                    && dataBean.data.getListData() != null
                                    && dataBean.data.getListData().size() > 0) {

                                // Clearing here rather than at refresh time drops the old rows
                                // only once page one has new items.
                                if (currentPage == startPage) {
                                    list.clear();
                                }
                                //判断是否是最后一页
                                if (dataBean.data.isEnd != 1) {
                                    currentPage++;
                                    mRootView.onIsLoadMoreData();
                                } else {
                                    mRootView.onNoLoadMoreData();
                                }
                                if (isRefresh) {
                                    mRootView.onRefreshComplete();
                                }

                                list.addAll(dataBean.data.getListData());
                                orderAdapter.notifyDataSetChanged();
                                mRootView.showViteStatus(0);
                            } else {
                                // An empty or missing page counts as no data only on the first
                                // page. On a later page it just stops further loading.
                                if (currentPage == startPage) {
                                    //显示无数据
                                    mRootView.showViteStatus(1);
                                } else {
                                    mRootView.onNoLoadMoreData();
                                }
                            }
                        } else {
                            //显示网络错误
                            mRootView.showViteStatus(2);
                        }
                        // Runs for every onNext, including non-zero codes. currentPage was already
                        // advanced above, so a refresh that found more pages reaches
                        // onLoadMoreComplete here after its onRefreshComplete.
                        if (currentPage <= 1) {
                            mRootView.onRefreshComplete();
                        } else {
                            mRootView.onLoadMoreComplete();
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the throwable to the injected RxErrorHandler.
                        // currentPage is left unchanged, so the next load-more asks for the same
                        // page again.
                        super.onError(t);
                        mRootView.hideLoading();
                        if (isRefresh) {
                            //显示网络错误
                            mRootView.showViteStatus(2);
                            // Called on a failed refresh; a failed load-more keeps the loaded list.
                            mRootView.onRefreshComplete();
                        } else {
                            mRootView.onLoadMoreComplete();
                        }
                    }

                });
    }
}
