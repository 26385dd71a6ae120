/*
 * Loads a paged list of ticket folder items into one shared list shown through an adapter.
 * getTicketFolderList asks the model for the current page on an IO thread and handles the response
 * on the main thread. On a non-empty response it appends the items, moves the page counter forward
 * and tells the view whether more pages remain. The list and the page counter are kept across
 * calls, so a refresh resets the counter to the first page, and the list is cleared only when that
 * page's items arrive.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.bean.TicketFolderBean;
import cn.melvono.mingzhi.motv.mvp.contract.TicketFolderContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketFolderAdapter;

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

@ActivityScope
public class TicketFolderPresenter extends BasePresenter<TicketFolderContract.Model, TicketFolderContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    private TicketFolderAdapter ticketFolderAdapter;
    /**
     * Backing list given to every adapter this presenter creates; it is cleared and refilled in
     * place rather than replaced, so whichever adapter is current sees the same data.
     */
    private List<TicketFolderBean.ItemBean> list = new ArrayList<>();
    /**
     * Page number to request next; it starts at startPage and only advances after a non-empty page
     * that is not marked as the end.
     */
    private int currentPage;
    private static final int startPage = 1;

    @Inject
    public TicketFolderPresenter(TicketFolderContract.Model model, TicketFolderContract.View rootView) {
        super(model, rootView);
        currentPage = startPage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 首次获取及刷新数据
     */

    public void getTicketFolderList(boolean isRefresh) {
        // A refresh always builds a new adapter over the same list, while a load-more reuses the
        // existing one and only creates it if none exists yet, so the first call works with either
        // flag.
        if (isRefresh) {
            currentPage = startPage;
            ticketFolderAdapter = new TicketFolderAdapter(list);
            mRootView.setAdapter(ticketFolderAdapter);
        } else {
            if (ticketFolderAdapter == null) {
                ticketFolderAdapter = new TicketFolderAdapter(list);
                mRootView.setAdapter(ticketFolderAdapter);
            }
        }
        // Status 0 is set before the request and again after items arrive; 1 marks an empty first
        // page and 2 a server or network error.
        mRootView.showViteStatus(0);
        // Requests 10 items of type 0 for the current page; binding to the view lifecycle drops
        // the response if the view is gone before it arrives.
        mModel.getTicketFolderList(new GetParamsUtill().add("page", "" + currentPage)
                .add("pageSize", "" + 10)
                .add("type", "0").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<TicketFolderBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<TicketFolderBean> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                if (dataBean.data.getItem() != null && dataBean.data.getItem().size() > 0) {
                                    // Clearing only on the first page keeps earlier pages during
                                    // load-more, and on refresh the old items stay visible until
                                    // new ones have arrived.
                                    if (currentPage == startPage) {
                                        list.clear();
                                    }
                                    // Example: page 1 arrives with isEnd 0, so currentPage becomes
                                    // 2 and the next non-refresh call fetches page 2; with isEnd 1
                                    // the counter stays and the view is told there is no more
                                    // data.
                                    if (dataBean.data.isEnd != 1) {
                                        ++currentPage;//获取当前页自增1
                                        mRootView.onIsLoadMoreData();
                                    } else {
                                        mRootView.onNoLoadMoreData();
                                    }
                                    if (isRefresh) {
                                        mRootView.onRefreshComplete();
                                    }
                                    list.addAll(dataBean.data.getItem());

                                    ticketFolderAdapter.notifyDataSetChanged();
                                    mRootView.showViteStatus(0);
                                } else {
                                    if (currentPage == startPage) {
                                        mRootView.showViteStatus(1);
                                    } else {
                                        mRootView.onNoLoadMoreData();
                                    }
                                }
                            }
                        } else {
                            mRootView.showViteStatus(2);
                        }
                        // This runs after the counter may have advanced. Page 1 with more data
                        // leaves currentPage at 2, so onLoadMoreComplete is sent. An empty first
                        // page, or a first page marked as the end, keeps it at 1, so
                        // onRefreshComplete is sent.
                        if (currentPage <= startPage) {
                            mRootView.onRefreshComplete();
                        } else {
                            mRootView.onLoadMoreComplete();
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The page is not advanced on error, so the next call asks for the same
                        // page; completion is signalled the same way as after a successful response.
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showViteStatus(2);
                        if (currentPage <= startPage) {
                            mRootView.onRefreshComplete();
                        } else {
                            mRootView.onLoadMoreComplete();
                        }

                    }
                });

    }

}
