/*
 * Loads a paged list of films that a coupon can be used on into a list view, and fetches SKU
 * details when a film row's child view is clicked. getCardRollList is the single loader; the
 * refresh and load-more methods only choose its isRefresh flag. The loader shares three pieces of
 * state across calls: list backs the adapter, currentPage picks the next page, and mCouponId is
 * kept for the SKU request. First-page responses also rebuild a coupon header, and end-of-data
 * responses attach a footer. getSKUInfo sends whatever couponId the latest list load stored, so it
 * depends on getCardRollList having run first.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.view.View;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.AvailableCouponBean;
import cn.melvono.mingzhi.motv.mvp.contract.AvailableCouponFilmsCouponsContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.AvailableCouponFilmsNewAdapter;
import cn.melvono.mingzhi.motv.widget.MyCouponsView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.mainticket.bean.SkuInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class AvailableCouponFilmsPresenter extends BasePresenter<AvailableCouponFilmsCouponsContract.Model, AvailableCouponFilmsCouponsContract.View> {
    /**
     * First page number; the reset on refresh and the first-page check in the response both
     * compare against it.
     */
    private static final int startPage = 1;
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    private View headerView;
    private View footerView;
    /**
     * Created on the first load and reused afterwards; it wraps list, so changing list and calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private AvailableCouponFilmsNewAdapter ticketFolderAdapter;

    /**
     * Stored by each list load so that a later getSKUInfo sends the same couponId; it stays null
     * until getCardRollList runs.
     */
    private String mCouponId;
    private List<AvailableCouponBean.FilmBean> list = new ArrayList<>();
    /**
     * Page sent with the next request; it only advances after a successful response that is not
     * the last page.
     */
    private int currentPage = startPage;

    @Inject
    public AvailableCouponFilmsPresenter(AvailableCouponFilmsCouponsContract.Model model, AvailableCouponFilmsCouponsContract.View rootView) {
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
     * 电影卡卷
     * */
    public void getCardRollList(final boolean isRefresh, String couponId, String spuId ) {
        mRootView.showLoading();// 显示下拉刷新的进度条
        mCouponId = couponId;
        // A refresh goes back to page 1, which makes the response clear list and rebuild the
        // header. A load-more keeps the page number the previous success already advanced to.
        if (isRefresh) {
            currentPage = startPage;
        }
        if (ticketFolderAdapter == null) {
            ticketFolderAdapter = new AvailableCouponFilmsNewAdapter(list);
            mRootView.setAdapter(ticketFolderAdapter);
        }
        // The listener is set again on every load, and each one reads the same list field.
        ticketFolderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                getSKUInfo(list.get(position).spuId);
            }
        });

        // Fresh header and footer views are inflated on every call. The header is attached only on
        // first-page responses that carry couponInfo, and the footer only on end pages.
        headerView = View.inflate(mContext, R.layout.available_coupon_films_item_top, null);
        footerView = View.inflate(mContext, R.layout.available_coupon_films_item_bottom, null);

        // Status codes used here: 0 is shown while loading or when items arrive, 1 when a page has
        // no items, and 2 on error.
        mRootView.showViteStatus(0);

        mModel.getAvailableCouponBeanList(new GetParamsUtill()
                .add("couponId",couponId)
                .add("spuId",spuId)
                .add("page", currentPage+"").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//如果失败重试2次,每次间隔2秒
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<AvailableCouponBean>>(mErrorHandler) {


                    @Override
                    public void onNext(BaseDataBean<AvailableCouponBean> dataBean) {
                        // Any other code, or a missing data or pageBean, skips every list and
                        // footer change. Control still falls through to the refresh or load-more
                        // completion below.
                        if (dataBean.code == 0 && dataBean.data != null && dataBean.data.pageBean != null) {
                            // 当前页数为第一页
                            if (currentPage == startPage) {
                                list.clear();
                                if (dataBean.data != null && dataBean.data.couponInfo != null) {
                                    MyCouponsView layout = (MyCouponsView) headerView.findViewById(R.id.my_coupon_card_view);
                                    layout.updateView(dataBean.data.couponInfo);
                                    // Removing the headers first means repeated refreshes leave
                                    // exactly one header.
                                    ticketFolderAdapter.removeAllHeaderView();
                                    ticketFolderAdapter.addHeaderView(headerView);
                                    mRootView.setCouponData(dataBean.data.couponInfo);
                                }
                            }
                            // Items are appended, so with load-more the pages accumulate in list
                            // in request order.
                            if (dataBean.data.pageBean.item != null && dataBean.data.pageBean.item.size() > 0) {
                                list.addAll(dataBean.data.pageBean.item);
                                ticketFolderAdapter.notifyDataSetChanged();
                                mRootView.showViteStatus(0);
                            } else {
                                mRootView.showViteStatus(1);
                            }

                            // The footer is shown only when isEnd is 1 and list holds rows; every
                            // other case removes it.
                            if (dataBean.data.pageBean != null && dataBean.data.pageBean.isEnd == 1) {
                                if (list != null && list.size() > 0) {
                                    ticketFolderAdapter.removeAllFooterView();
                                    ticketFolderAdapter.addFooterView(footerView);
                                } else {
                                    ticketFolderAdapter.removeAllFooterView();
                                }
                            } else {
                                ticketFolderAdapter.removeAllFooterView();
                            }

                            // Both branches do the same thing, so any page whose isEnd is not 1
                            // advances the page. Example: page 1 with isEnd 0 sets currentPage to
                            // 2 and lets the view load more, and the next load-more asks for page
                            // 2. With isEnd 1 the page stays put and loading more is turned off.
                            if (dataBean.data.pageBean != null && dataBean.data.pageBean.isEnd != 1  && currentPage > 1) {
                                currentPage++;
                                mRootView.onIsLoadMoreData();
                            } else if (dataBean.data.pageBean != null && dataBean.data.pageBean.isEnd != 1  && currentPage == 1) {
                                currentPage++;
                                mRootView.onIsLoadMoreData();
                            } else {
                                mRootView.onNoLoadMoreData();
                            }
                        }
                        // Runs even when the code is non-zero, so the view's pull or load-more
                        // indicator always stops.
                        if (isRefresh) {
                            mRootView.onRefreshComplete();
                        } else {
                            mRootView.onLoadMoreComplete();
                        }
                        mRootView.hideLoading();// 隐藏下拉刷新的进度条
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();// 隐藏下拉刷新的进度条
                        mRootView.showViteStatus(2);
                        mRootView.onRefreshComplete();
                        mRootView.onNoLoadMoreData();
                    }
                });
    }

    /**
     * 刷新
     */
    public void getRefreshCardRollList(String couponId, String spuId) {
        getCardRollList(true, couponId, spuId);
    }

    /**
     * 加载更多
     */
    public void getLoadMoreCardRollList(String couponId,String spuId) {
        getCardRollList(false, couponId, spuId);
    }

    /**
     * Asks for the SKU of one film using the stored mCouponId. Code 0 passes data to
     * createSkuWindow; any other code shows the server's msg as a toast.
     */
    public void getSKUInfo(String spuId){
        mRootView.showLoading();// 显示下拉刷新的进度条
        mModel.getAvailableFilmSku(new GetParamsUtill()
                .add("spuId",spuId)
                .add("couponId",mCouponId)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SkuInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SkuInfoBean> dataBean) {
                        // The loading indicator is hidden before the result is handled, and only
                        // while a view is still attached.
                        if (mRootView != null){
                            mRootView.hideLoading();
                        }
                        if (dataBean.code == 0 ){
                            mRootView.createSkuWindow(dataBean.data);
                        }else{
                            ToastUtil.showToast(mContext,dataBean.msg);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null){
                            mRootView.hideLoading();// 隐藏下拉刷新的进度条
                        }

                    }
                });
    }
}
