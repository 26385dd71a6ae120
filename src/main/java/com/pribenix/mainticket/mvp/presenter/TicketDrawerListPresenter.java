/*
 * Presents a film list for a drawer screen. initAdapter builds one adapter over the presenter's
 * own list and gives it a click handler, which opens the film detail screen and records an
 * analytics event. getDrawerList requests the list for a given type, refills that same list in
 * place and tells the view which status to show. Because onNext uses the adapter, initAdapter has
 * to run before the first response arrives. The refresh flag picks how loading is signalled: true
 * uses the loading indicator, false ends a refresh.
 */
package com.pribenix.mainticket.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.analytics.PribenixAgent;
import com.pribenix.mainticket.bean.DrawerListBean;
import com.pribenix.mainticket.bean.TicketShowBean;
import com.pribenix.mainticket.mvp.contract.TicketDrawerListContract;
import com.pribenix.mainticket.mvp.ui.activity.VideoDetailActivity;
import com.pribenix.mainticket.mvp.ui.adapter.TicketHorizontalBigRecyclerViewAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
     * Backing list handed to the adapter by reference, so responses must change this instance in
     * place rather than replace it, or the adapter would keep showing the old list.
     */
    private List<TicketShowBean.IndexBean> mList = new ArrayList<>();
    /**
     * Created at most once, on the first initAdapter call, and used by getDrawerList's callbacks
     * to redraw.
     */
    private TicketHorizontalBigRecyclerViewAdapter drawerAdapter;


    @Inject
    public TicketDrawerListPresenter(TicketDrawerListContract.Model model, TicketDrawerListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Injected references are dropped only after the base teardown has run.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void initAdapter(final String filmListType) {
        // The null check keeps later calls from building a second adapter or handing the view a
        // new one; a later filmListType does not change the existing adapter.
        if (drawerAdapter == null) {
            drawerAdapter = new TicketHorizontalBigRecyclerViewAdapter(mList, filmListType);
            mRootView.setRecyclerAdapter(drawerAdapter);
        }
        // The listener is set again on every call, so only the last one set stays.
        drawerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The intent is built from the current activity, and that same activity starts it.
                intent.setClass(mAppManager.getCurrentActivity(), VideoDetailActivity.class);
                // Each extra is read from mList at the clicked position, so mList has to match
                // what the adapter shows.
                intent.putExtra("film_name_cn", mList.get(position).filmName);
                intent.putExtra("film_id", mList.get(position).filmId);
                intent.putExtra("film_spu",mList.get(position).filmSpuId);
                mAppManager.getCurrentActivity().startActivity(intent);
                // Event fields for the click; for a click at position 3, start is "fimllist=3" and
                // filmid is that item's filmId.
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "fimllist");
                map.put("start", "fimllist" + "=" + position);
                map.put("event", "1");
                map.put("end", "det");
                map.put("filmid", mList.get(position).filmId);
                PribenixAgent.montiorYT().onEvent(map);
            }
        });
    }


    /**
     * When refreshFLag is true the loading indicator is shown now and hidden on the response; when
     * false the view's refresh is ended instead.
     */
    public void getDrawerList(final String type, final boolean refreshFLag) {
        if (refreshFLag) {
            mRootView.showLoading();
        }

        // The request carries filmListType, runs on the io scheduler and is delivered on the main
        // thread. It is tied to the view's lifecycle and retried up to twice, two seconds apart,
        // before onError runs.
        mModel.getDrawerList(new GetParamsUtill().add("filmListType", type).getParams())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                                .retryWhen(new RetryWithDelay(2, 2))
                                .subscribe(new ErrorHandleSubscriber<BaseDataBean<DrawerListBean>>(mErrorHandler) {

                                    @Override
                                    public void onNext(BaseDataBean<DrawerListBean> drawerListBeanBaseDataBean) {
                                        // Whichever indicator was started for this mode is stopped
                                        // first, whatever the response code.
                                        if (refreshFLag) {
                                            mRootView.hideLoading();
                                        } else {
                                            mRootView.onRefreshComplete();
                                        }

                                        // Only code 0 touches the list or the status; any other
                                        // code leaves the current items and status as they were.
                                        if (drawerListBeanBaseDataBean.code == 0) {
                                            mRootView.showViteStatus(0);
                                            // The list is cleared before refilling so a refresh
                                            // replaces the old items instead of appending to them.
                                            mList.clear();
                                            if (drawerListBeanBaseDataBean.data != null && drawerListBeanBaseDataBean.data.list != null) {
                                                mList.addAll(drawerListBeanBaseDataBean.data.list);
                                                drawerAdapter.notifyDataSetChanged();
                                                mRootView.setData(drawerListBeanBaseDataBean.data);
                                            } else {
                                                // The adapter is still notified so the cleared list
                                                // shows as empty, then status 1 replaces the 0 set
                                                // above.
                                                drawerAdapter.notifyDataSetChanged();
                                                mRootView.showViteStatus(1);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // The loading indicator is hidden even in refresh mode,
                                        // and the refresh is also ended when refreshFLag is false.
                                        mRootView.hideLoading();
                                        if (!refreshFLag) {
                                            mRootView.onRefreshComplete();
                                        }
                                        // The error handler runs before status 2 is shown, and the
                                        // list keeps whatever it held before.
                                        super.onError(t);
                                        mRootView.showViteStatus(2);
                                    }
                                });
    }

}
