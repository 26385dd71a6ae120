/*
 * Drives a paged coupon list and the dialogs reached from it. getCardRollList fetches pages of ten
 * into one shared list behind the adapter. A refresh resets to page 1, and currentPage advances
 * only after a page not marked as the end. After a filled page, countHeight decides whether the
 * list outgrows the screen and adds an instructions footer if so. shouSKUWindow fetches the films
 * a coupon can be used for and opens an exchange window whose success leads to
 * useExchangeCouponsHint. crowdCanJoin queries one user and passes the result to the view.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.bean.CouponBean;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.component.FilmExchangeComponent;
import cn.melvono.mingzhi.motv.mvp.contract.MyCouponsContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.MyCouponsAdapter;
import cn.melvono.mingzhi.motv.widget.dialog.WatchFilmDialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.SystemUtils;
import com.jess.arms.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.videosession.bean.CrowdCanJoinBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class MyCouponsPresenter extends BasePresenter<MyCouponsContract.Model, MyCouponsContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * The backing list for every adapter this presenter creates. Refreshes replace the adapter but
     * keep this list, so it is cleared and refilled in place.
     */
    private List<MultiItemEntity> list;
    /**
     * Created on the first load and again on every refresh; load-more reuses it.
     */
    private MyCouponsAdapter ticketFolderAdapter;

    private static final int startPage = 1;// 开始页数
    /**
     * The page the next request asks for. It starts at 1 and grows only after a page that reports
     * more data.
     */
    private int currentPage = startPage;// 当前页
    private boolean mIsRefresh = false;

    @Inject
    public MyCouponsPresenter(MyCouponsContract.Model model, MyCouponsContract.View rootView) {
        super(model, rootView);
        list = new ArrayList<>();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  卡券获取列表接口
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 刷新
     */
    public void getRefreshCardRollList() {
        getCardRollList(true);
    }

    /**
     * 加载更多
     */
    public void getLoadMoreCardRollList() {
        getCardRollList(false);
    }

    /**
     * 获取卡券 列表
     *
     * @param b 是否为刷新
     */
    public void getCardRollList(boolean b) {
        if (b) {
            currentPage = 1;
            // Every refresh hands the view a new adapter over the same list, replacing the
            // previous one.
            ticketFolderAdapter = new MyCouponsAdapter(list);
            mRootView.setAdapter(ticketFolderAdapter);
        } else {
            // On load-more an adapter is made only if none exists yet, so a load-more before any
            // refresh still has one to notify.
            if (ticketFolderAdapter == null) {
                ticketFolderAdapter = new MyCouponsAdapter(list);
                mRootView.setAdapter(ticketFolderAdapter);
            }
        }
        // Copied into an effectively final local so the anonymous subscriber can tell refresh
        // replies from load-more replies.
        boolean isRefresh = b;
        mRootView.showViteStatus(0);
        // Captured at request time and checked against currentPage when the reply arrives. For
        // example, a load-more for page 3 that returns after a refresh has reset currentPage to 1
        // is dropped.
        final int requestPage = currentPage;
        // Each request asks for ten items of the current page. retryWhen resubscribes up to two
        // more times, two seconds apart, before onError runs.
        mModel.getCardRollList(new GetParamsUtill().add("pageSize", "10").add("page", currentPage + "").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CouponListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CouponListBean> couponListBeanBaseDataBean) {
                        // A reply for a page that is no longer the current one is ignored, and
                        // only ends its load-more indicator.
                        if (requestPage != currentPage) {
                            if (!isRefresh) {
                                mRootView.onLoadMoreComplete();
                            }
                            return;
                        }
                        // Any code other than 0 shows the bottom view and status 2, and ends both
                        // the refresh and load-more indicators.
                        if (couponListBeanBaseDataBean.code == 0) {
                            if (couponListBeanBaseDataBean.data != null) {
                                if (couponListBeanBaseDataBean.data.item != null && couponListBeanBaseDataBean.data.item.size() > 0) {
                                    // The list is cleared here when page 1 returns at least one
                                    // item. If page 1 comes back empty, the empty view is shown
                                    // and the list is cleared in the branch below.
                                    if (currentPage == 1) {
                                        setReadPoint();
                                        list.clear();
                                    }
                                    // Items are appended, so the list holds every page received
                                    // since the last page 1 that returned items.
                                    list.addAll(couponListBeanBaseDataBean.data.item);
                                    // A later page with more to come advances the page and hides
                                    // the bottom view without measuring. Page 1 with more to come
                                    // advances and measures. A final page only measures and
                                    // reports no more data. For example, page 1 with isEnd 0 sets
                                    // currentPage to 2.
                                    if (couponListBeanBaseDataBean.data.isEnd != 1 && currentPage > 1) {
                                        currentPage++;
                                        mRootView.onIsLoadMoreData();
                                        mRootView.showButtomView(false);
                                    } else if (couponListBeanBaseDataBean.data.isEnd != 1 && currentPage == 1) {
                                        currentPage++;
                                        countHeight(list.size());
                                        mRootView.onIsLoadMoreData();
                                    } else {
                                        countHeight(list.size());
                                        mRootView.onNoLoadMoreData();
                                    }
                                    ticketFolderAdapter.notifyDataSetChanged();
                                    mRootView.showViteStatus(0);
                                    if (isRefresh) {
                                        mRootView.onRefreshComplete();
                                    } else {
                                        mRootView.onLoadMoreComplete();
                                    }
                                } else {
                                    // An empty page 1 empties the list and shows status 1. An
                                    // empty later page only reports no more data and keeps what is
                                    // already shown.
                                    if (currentPage == 1) {
                                        list.clear();
                                        ticketFolderAdapter.notifyDataSetChanged();
                                        mRootView.showViteStatus(1);
                                        mRootView.onRefreshComplete();
                                    } else {
                                        mRootView.onNoLoadMoreData();
                                        mRootView.onLoadMoreComplete();
                                    }
                                }
                            } else {
                                // A code 0 reply with no data body ends both indicators without
                                // changing the list or the status.
                                mRootView.onRefreshComplete();
                                mRootView.onLoadMoreComplete();
                            }
                        } else {
                            mRootView.showButtomView(true);
                            mRootView.showViteStatus(2);
                            mRootView.onRefreshComplete();
                            mRootView.onLoadMoreComplete();
                        }
                        mRootView.hideLoading();
                        mIsRefresh = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The parent onError passes the failure to the injected error handler
                        // before the view is set to the error state.
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showViteStatus(2);
                        mRootView.onRefreshComplete();
                        mRootView.onLoadMoreComplete();
                        mRootView.showButtomView(true);
                        mIsRefresh = false;
                    }
                });
    }

    /**
     * Estimates the list height as (size + 1) rows of item height plus gap, plus a header, and
     * compares it with the display height. For example, 3 items give 4 × (item + gap) + header.
     */
    private void countHeight(int size) {
        double screenHeight = SystemUtils.getDisplayHeight(mApplication);
        double priceItemHeight = mApplication.getResources().getDimension(R.dimen.base126dp);
        double header = mApplication.getResources().getDimension(R.dimen.base38dp);
        double et = mApplication.getResources().getDimension(R.dimen.base10dp);
        double footer = size + 1;
        double contentHeight = priceItemHeight * footer + et * footer + header;
        // When the content fits, the view shows its own bottom view and the adapter has no footer.
        // Otherwise the bottom view is hidden and the instructions footer is added at the list
        // end.
        if (contentHeight < screenHeight) {
            mRootView.showButtomView(true);
            ticketFolderAdapter.removeAllFooterView();
        } else {
            mRootView.showButtomView(false);
            // Existing footers are removed before the new one is added, so repeated measuring
            // never stacks footers.
            ticketFolderAdapter.removeAllFooterView();
            View view = View.inflate(mContext, R.layout.coupons_bottom_item, null);
            ticketFolderAdapter.addFooterView(view);
            ticketFolderAdapter.getFooterLayout().findViewById(R.id.ll_coupon_instructions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that comes too soon after the previous one is tracked but does not
                    // open the instructions page.
                    if (DoubleClickUtils.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    //使用说明
                    mRootView.geToWEB();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                卡券兑换 使用兑换码 显示弹框
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 使用兑换码 显示弹框
     */
    public void useExchangeCouponsHint(String bookMovieType, String movieCode, String changeCode) {
        // mContext is cast to AppCompatActivity for DialogUtils. The dialog carries the codes
        // passed back from the exchange window.
        WatchFilmDialog watchFilmDialog = new WatchFilmDialog(mContext, 0, mContext.getString(R.string.coupon_exchange_success_tip), bookMovieType, movieCode, changeCode, null);
        DialogUtils.showDialog((AppCompatActivity) mContext, watchFilmDialog);
    }

    /*******************************卡券兑换 使用兑换码********************************************/

    ////////////////////////////////////////////////////////////////////////////////////////////////////
    //                                对外 选定优惠券并显示弹出窗
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 显示弹出窗
     *
     * @param couponId   优惠券优惠券编号
     * @param couponBean 卡券的具体信息
     */
    public void shouSKUWindow(String couponId, CouponBean couponBean) {
        // Loading is shown unconditionally and hidden on every reply or failure. The window opens
        // only for a code 0 reply with at least one film, and only the first film is used.
        mRootView.showLoading();
        mModel.getAvailableCouponBeanList(new GetParamsUtill().add("couponId", couponId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AvailableCouponBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<AvailableCouponBean> t) {
                        if (t.code == 0) {
                            if (t.data != null && t.data.pageBean != null && t.data.pageBean.item != null && t.data.pageBean.item.size() > 0) {
                                AvailableCouponBean.FilmBean filmBean = t.data.pageBean.item.get(0);
                                // mContext is cast to Activity here, so the presenter's context
                                // must be an Activity. Only exchangeSuccess is acted on; the other
                                // three callbacks do nothing.
                                FilmExchangeComponent.getInstance().createSKUWindow((Activity) mContext, couponBean, filmBean, new FilmExchangeComponent.CouponExchangeListener() {
                                    @Override
                                    public void exchangeSuccess(String bookMovieType, String movieCode, String changeCode) {
                                        useExchangeCouponsHint(bookMovieType, movieCode, changeCode);
                                    }

                                    @Override
                                    public void exchangeToBuy() {

                                    }

                                    @Override
                                    public void exchangeCancel() {

                                    }

                                    @Override
                                    public void exchangeError() {

                                    }
                                });
                            }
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

    /*******************************对外 显示弹出窗************************************************/

    /**
     * 设置已读
     */
    public void setReadPoint() {
        // Marks the coupon red point as read and is called whenever page 1 returns items. It has
        // no lifecycle binding or retry, and it ignores the reply.
        mModel.setReadPoint(new GetParamsUtill().add("redPointSite", "coupon").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {

                    @Override
                    public void onNext(BaseDataBean bean) {

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
    /**
     * 查询用户是否可以加入人群
     */
    public void crowdCanJoin(String kolId, boolean loadFlag) throws Exception {
        // loadFlag controls both showing the indicator here and hiding it in doFinally, so this
        // call hides only an indicator it showed.
        if (loadFlag) {
            mRootView.showLoading();
        }

        mModel.crowdCanJoin(new GetParamsUtill()
                .add("userId", kolId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // doFinally runs after completion, error or disposal, so the indicator is
                    // cleared in each case. The null check skips it when no view is attached.
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCanJoinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCanJoinBean> crowdCanJoinInfoBaseDataBean) {
                        if (crowdCanJoinInfoBaseDataBean.code == 0) {
                            if (crowdCanJoinInfoBaseDataBean.data != null) {
                                mRootView.crowdCanJoinSuccess(crowdCanJoinInfoBaseDataBean.data);
                            }
                        } else {
                            // A non-zero code shows the server's message as a toast. A code 0
                            // reply with null data does nothing.
                            ToastUtil.showToast(mApplication, crowdCanJoinInfoBaseDataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the error handler has taken the failure, a fixed network-error
                        // toast is shown as well.
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }

}
