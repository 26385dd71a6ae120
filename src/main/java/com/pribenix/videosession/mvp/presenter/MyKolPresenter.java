/*
 * Runs the "my premieres" list screen: `getFilmOpeningList` builds the adapter over the shared
 * `list`, hands it to the view, then loads entries from the model into that same list. Taps on a
 * row either open its `jumpLink` or start `delete`, which removes the row by position once the
 * server reports code 0. `delete` relies on the adapter that `getFilmOpeningList` creates, so the
 * list must be loaded first. `checkTicket` validates a room ticket, then asks
 * `LivePlayerRequestCotroller` for room access and passes the resulting route to `growgingPoint`
 * for analytics.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.FilmOpeningBean;
import com.jess.arms.bean.FilmOpeningListBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.analytics.PointDataUtils;
import com.pribenix.baseui.view.widget.SwipeMenuLayout;
import com.pribenix.module_passport.listener.RouterHubPathListener;
import com.pribenix.passport.scene.LivePlayerRequestCotroller;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CheckTicketBean;
import com.pribenix.videosession.mvp.contract.MyKolContract;
import com.pribenix.videosession.mvp.ui.adapter.MyFilmOpeningAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@FragmentScope
public class MyKolPresenter extends BasePresenter<MyKolContract.Model, MyKolContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Backing data for the adapter, shared with the click handlers that index it by position;
     * loads clear and refill it in place so the adapter keeps seeing the same list object.
     */
    private List<MultiItemEntity> list = new ArrayList<>();
    /**
     * Created anew on each `getFilmOpeningList` call; `delete` and the load callbacks use
     * whichever instance was created last.
     */
    private MyFilmOpeningAdapter mMyFilmOpeningAdapter;

    @Inject
    public MyKolPresenter(MyKolContract.Model model, MyKolContract.View rootView) {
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
     * 删除我的首映
     */
    public void delete(final int position, int roomId) {
        // Loading is shown here and hidden in both `onNext` and `onError`, so the indicator ends
        // whether the request succeeds or fails.
        mRootView.showLoading();
        // The room id goes out as a string parameter, and `RetryWithDelay(2, 2)` resubscribes up
        // to twice, two seconds apart, before the error reaches `onError`.
        mModel.delete(new GetParamsUtill().add("roomId", roomId + "").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // Only code 0 removes the row; any other code leaves the list unchanged.
                        // The position is the one captured when the delete card was tapped.
                        if (dataBean.code == 0) {
                            // Removing through the adapter also drops the entry from `list`, its
                            // data, so later position lookups in the click handler stay aligned
                            // with the rows.
                            mMyFilmOpeningAdapter.remove(position);
                            mMyFilmOpeningAdapter.notifyDataSetChanged();
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * Builds an analytics event of type "wdzc", event "1", whose start and end tags depend on the
     * route. For example, "/videosession/SpecialLiveBeforeActivity" with status 4 gives start
     * "fyt.hy" and end "nc", and status 0 gives start "fyt.rc". Any other status puts no start
     * key, and an unmatched route adds neither tag.
     */
    private void growgingPoint(int status, String hubPath) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "wdzc");
        paramsMap.put("event", "1");
        if ("/videosession/SpecialLiveBeforeActivity".equals(hubPath)) {
            if (status == 10 || status == 4) {
                paramsMap.put("start", "fyt.hy");
            } else if (status == 0) {
                paramsMap.put("start", "fyt.rc");
            }
            paramsMap.put("end", "nc");
        } else if ("/videosession/SpecialLiveAfterActivity".equals(hubPath)) {
            paramsMap.put("start", "fyt.rc");
            paramsMap.put("end", "qg");
        } else if ("/videosession/KolLiveActivity".equals(hubPath)) {
            paramsMap.put("start", "fyt.rc");
            paramsMap.put("end", "fyy");
        } else if ("/videosession/PremiereWarmUpActivity".equals(hubPath)) {
            if (status == 10 || status == 4) {
                paramsMap.put("start", "fyt.hy");
            } else if (status == 0) {
                paramsMap.put("start", "fyt.rc");
            }
            paramsMap.put("end", "nc");
        } else if ("/videosession/PremiereCelebrateActivity".equals(hubPath)) {
            paramsMap.put("start", "fyt.rc");
            paramsMap.put("end", "qg");
        } else if ("/videosession/PremiereLiveActivity".equals(hubPath)) {
            paramsMap.put("start", "fyt.rc");
            paramsMap.put("end", "fyy");
        }
        // The event is stored even when no route branch matched.
        PointDataUtils.getInstance().insertPointDataEntity(paramsMap);
    }

    /**
     * 获取首映列表数据
     */
    public void getFilmOpeningList() {

        mMyFilmOpeningAdapter = new MyFilmOpeningAdapter(list);
        mMyFilmOpeningAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click is routed by the id of the child view that was tapped.
                int id = view.getId();
                if (id == R.id.ll_delete_card) {
                    // The swipe container is looked up for the tapped row and may be null when no
                    // view is bound at that position, hence the check below.
                    SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) adapter.getViewByPosition(mRootView.getRecyclerView(), position, R.id.sil_container);
                    // The cast assumes every entry in `list` is a `FilmOpeningBean`.
                    FilmOpeningBean filmOpeningBean = (FilmOpeningBean) list.get(position);
                    if (swipeMenuLayout != null) {
                        swipeMenuLayout.smoothClose();
                    }
                    if (filmOpeningBean != null) {
                        // This only sends the request; the row disappears later, in `delete`'s
                        // success branch.
                        delete(position, filmOpeningBean.id);
                    }
                    // The "wdzc.del" analytics event is recorded on every tap of the delete card,
                    // whether or not a request was sent.
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("type", "wdzc");
                    paramsMap.put("start", "wdzc.del");
                    paramsMap.put("event", "2");
                    paramsMap.put("end", "0");
                    PointDataUtils.getInstance().insertPointDataEntity(paramsMap);
                } else if (id == R.id.rl_film_info_content) {
                    FilmOpeningBean filmOpeningBean = (FilmOpeningBean) list.get(position);
                    Nav.toUri(mContext, filmOpeningBean.jumpLink);
                }
            }
        });
        // The adapter is attached and status 0 is shown before any data arrives, so the view first
        // shows the current contents of `list`.
        mRootView.setAdapter(mMyFilmOpeningAdapter);
        mRootView.showViteStatus(0);
        mRootView.hideLoading();
        mModel.getFilmOpeningList(new GetParamsUtill().getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FilmOpeningListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<FilmOpeningListBean> dataBean) {
                        // A non-zero code shows status 2. Code 0 with null data or a null list
                        // changes neither the rows nor the status; only loading and refresh end.
                        if (dataBean.code == 0) {
                            if (dataBean.data != null && dataBean.data.list != null) {
                                // An empty result clears `list` and shows status 1, so no rows
                                // from an earlier load stay in the adapter.
                                if (dataBean.data.list.size() <= 0) {
                                    list.clear();
                                    mMyFilmOpeningAdapter.notifyDataSetChanged();
                                    mRootView.showViteStatus(1);
                                } else {
                                    list.clear();
                                    list.addAll(dataBean.data.list);
                                    // The continue count reaches the adapter before the refresh,
                                    // so the redrawn rows already see it.
                                    mMyFilmOpeningAdapter.setContinueCount(dataBean.data.continueCount);
                                    mMyFilmOpeningAdapter.notifyDataSetChanged();
                                    mRootView.showViteStatus(0);
                                }
                            }
                        } else {
                            mRootView.showViteStatus(2);
                        }
                        // Loading and pull-to-refresh end on every `onNext` path.
                        mRootView.hideLoading();
                        mRootView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error, status 2 is shown but `list` is not cleared, so rows from an
                        // earlier load stay visible.
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showViteStatus(2);
                        mRootView.onRefreshComplete();
                    }
                });
    }

    private void checkTicket(String roomId, int status) {
        // `doFinally` hides loading after completion, error or disposal, and checks for a view
        // that has already been released.
        mModel.checkTicket(new GetParamsUtill().add("roomId", roomId).getParams())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CheckTicketBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CheckTicketBean> mCheckTicketBean) {

                        if (null != mCheckTicketBean && null != mCheckTicketBean.data) {
                            // A state of 1 counts as a passed check; any other state only shows a
                            // failure toast.
                            if (mCheckTicketBean.data.getState() != 1)
                                ToastUtil.showToast(mContext, "检票失败!");
                            else {
                                // Room access starts from the current foreground activity, and the
                                // route it reports is passed with this call's `status` to
                                // `growgingPoint`.
                                new LivePlayerRequestCotroller(mAppManager.getCurrentActivity(), roomId, new RouterHubPathListener() {
                                    @Override
                                    public void getHubPath(String router) {
                                        growgingPoint(status, router);
                                    }
                                }).roomAccess();
                            }
                        } else {
                            // With no data, the server message is shown instead.
                            ToastUtil.showToast(mContext, mCheckTicketBean.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The error handler runs first, then the generic ticket-failure toast.
                        ToastUtil.showToast(mContext, "检票失败!");

                    }
                });
    }
}
