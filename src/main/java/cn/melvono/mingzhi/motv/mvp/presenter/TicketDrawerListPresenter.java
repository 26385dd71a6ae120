/*
 * Runs a film list inside a drawer: it fetches the films for a filmListType and fills a shared
 * list behind TicketHorizontalBigRecyclerViewAdapter. A tap on a film opens its sell-ticket detail
 * page and records an analytics event. initAdapter must be called before getDrawerList succeeds,
 * because onNext notifies drawerAdapter directly. The view gets showViteStatus 0 on a zero
 * response code, 1 when that response has no list and 2 on failure.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.view.View;

import cn.melvono.mingzhi.motv.bean.DrawerListBean;
import cn.melvono.mingzhi.motv.bean.TicketShowBean;
import cn.melvono.mingzhi.motv.mvp.contract.TicketDrawerListContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.TicketHorizontalBigRecyclerViewAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.analytics.PribenixAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class TicketDrawerListPresenter extends BasePresenter<TicketDrawerListContract.Model, TicketDrawerListContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;
    /**
     * The same instance backs the adapter for its whole life; it is cleared and refilled in place.
     */
    private List<TicketShowBean.IndexBean> mList = new ArrayList<>();
    private TicketHorizontalBigRecyclerViewAdapter drawerAdapter ;
    @Inject
    public TicketDrawerListPresenter(TicketDrawerListContract.Model model, TicketDrawerListContract.View rootView) {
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

    /**
     * The adapter is created and handed to the view only on the first call, but the click listener
     * is set again on every call and replaces the previous one.
     */
    public void initAdapter(String viewType) {
        if (drawerAdapter == null) {
            drawerAdapter = new TicketHorizontalBigRecyclerViewAdapter(mList,viewType);
            mRootView.setRecyclerAdapter(drawerAdapter);
        }
        drawerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's filmName, filmId and filmSpuId, read from the list by
                // position.
                ARouter.getInstance()
                        .build("/sellticket/VideoDetailActivity")
                        .withString("film_name_cn",  mList.get(position).filmName)
                        .withString("film_id",  mList.get(position).filmId)
                        .withString("film_spu",  mList.get(position).filmSpuId)
                        .navigation();
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "fimllist");
                // The start value carries the tapped position; for example, position 3 gives
                // fimllist=3.
                params.put("start","fimllist="+position);
                params.put("event", "1");
                params.put("end", "det");
                params.put("filmid", mList.get(position).filmId);
                PribenixAgent.montiorYT().onEvent(params);
            }
        });

    }



    /**
     * With refreshFLag true a loading view is shown and later hidden; with false the view's
     * pull-to-refresh is ended instead, in both onNext and onError.
     */
    public void getDrawerList(String filmListType,boolean refreshFLag) {
        if (refreshFLag) {
            mRootView.showLoading();
        }

        mModel.getDrawerList(new GetParamsUtill()
                .add("filmListType", filmListType)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<DrawerListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<DrawerListBean> bean) {
                        if (refreshFLag) {
                            mRootView.hideLoading();
                        } else {
                            mRootView.onRefreshComplete();
                        }
                        // With a nonzero code the loading state still ends, but the list, status
                        // and data on screen stay as they were.
                        if (bean.code == 0) {
                            mRootView.showViteStatus(0);
                            // Cleared before the null check, so a response with no list empties
                            // the screen and shows status 1.
                            mList.clear();
                            if (bean.data != null && bean.data.list != null) {
                                mList.addAll(bean.data.list);
                                // Redraws after the list is refilled; the empty path also
                                // redraws after the clear.
                                drawerAdapter.notifyDataSetChanged();
                                mRootView.setData(bean.data);
                            }else{
                                drawerAdapter.notifyDataSetChanged();
                                mRootView.showViteStatus(1);
                            }


                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hides the loading view, or ends the refresh indicator on pull-to-refresh.
                        if (refreshFLag) {
                            mRootView.hideLoading();
                        } else {
                            mRootView.onRefreshComplete();
                        }
                        // The shared error handler sees the failure before the view is switched to
                        // status 2.
                        super.onError(t);
                        mRootView.showViteStatus(2);
                    }
                });
    }


}
