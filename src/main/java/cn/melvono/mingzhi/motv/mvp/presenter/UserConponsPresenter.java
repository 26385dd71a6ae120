/*
 * Backs a coupon-folder screen: it pages the user's coupon list from the model, ten per request,
 * into one shared list that a MyCouponsAdapter displays, and reports progress to the view through
 * showViteStatus codes and refresh or load-more callbacks. When the first page arrives it also
 * tells the server the coupon red point was read, and it sizes the footer so a usage-instructions
 * entry sits below the items. Tapping a coupon can fetch its SKU data and open an exchange window,
 * and a successful exchange shows a hint dialog and reloads from page one. A separate call checks
 * crowd-join eligibility for a given user id.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CouponListBean;
import cn.melvono.mingzhi.motv.mvp.contract.UserConponsContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.MyCouponsAdapter;
import cn.melvono.mingzhi.motv.widget.AvailableFilmExchangeView;
import cn.melvono.mingzhi.motv.widget.dialog.WatchFilmDialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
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
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.videosession.bean.CrowdCanJoinBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * @Describe 电影券夹
 */
@FragmentScope
public class UserConponsPresenter extends BasePresenter<UserConponsContract.Model, UserConponsContract.View> {
    /**
     * Injected by the DI graph after construction; onDestroy clears these, so none may be used
     * after the presenter is destroyed.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    /**
     * The adapter is always built over this same list instance, so the callbacks change the
     * display by clearing or appending here and then calling notifyDataSetChanged.
     */
    private List<MultiItemEntity> list = new ArrayList<>();
    private MyCouponsAdapter ticketFolderAdapter;
    private static final int startPage = 1;
    /**
     * The next page to request. A refresh resets it to 1, and it only increases after a non-empty
     * page whose isEnd is not 1, so at the last page it stays put.
     */
    private int currentPage = 1;
    private boolean mIsRefresh = false;//是否刷新

    @Inject
    public UserConponsPresenter(UserConponsContract.Model model, UserConponsContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter's references once the base teardown has run, so they are not held
        // past the view's lifetime.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void getRefreshCardRollList() {
        getCardRollList(true);
    }

    public void getLoadMoreCardRollList() {
        getCardRollList(false);
    }

    //券列表
    public void getCardRollList(boolean isRefresh) {
        // A refresh resets the page and hands the view a fresh adapter over the existing list. A
        // load-more reuses the current adapter and only creates one if none exists yet, for
        // example when load-more arrives before any refresh.
        if (isRefresh) {
            currentPage = 1;
            ticketFolderAdapter = new MyCouponsAdapter(list);
            mRootView.setAdapter(ticketFolderAdapter);
        } else {
            if (null == ticketFolderAdapter) {
                ticketFolderAdapter = new MyCouponsAdapter(list);
                mRootView.setAdapter(ticketFolderAdapter);
            }
        }
        mRootView.showViteStatus(0);
        // For example, after a first page that is not the end, currentPage is 2, so the request
        // sends page=2 and pageSize=10.
        mModel.getCardRollList(new GetParamsUtill().add("pageSize", "10").add("page", currentPage + "").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CouponListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CouponListBean> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                if (dataBean.data.item != null && dataBean.data.item.size() > 0) {
                                    // Page one replaces the list instead of appending, so a
                                    // refresh never duplicates coupons. It is also the only point
                                    // that calls setReadPoint.
                                    if (currentPage == 1) {
                                        setReadPoint();
                                        list.clear();
                                    }
                                    list.addAll(dataBean.data.item);
                                    // Three outcomes follow. A later page that is not the end
                                    // advances the page and hides the view's bottom view. A first
                                    // page that is not the end advances the page and sizes the
                                    // footer. Any page marked isEnd==1 sizes the footer and
                                    // disables load-more.
                                    if (dataBean.data.isEnd != 1 && currentPage > 1) {
                                        currentPage++;
                                        mRootView.onIsLoadMoreData();
                                        mRootView.showButtomView(false);
                                    } else if (dataBean.data.isEnd != 1 && currentPage == 1) {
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
                                    // An empty or missing item list on page one shows status 1 and
                                    // ends the refresh. On a later page it only marks that no more
                                    // data exists.
                                    if (currentPage == 1) {
                                        mRootView.showViteStatus(1);
                                        mRootView.onRefreshComplete();
                                    } else {
                                        mRootView.onNoLoadMoreData();
                                        mRootView.onLoadMoreComplete();
                                    }
                                }
                            }
                        } else {
                            // A non-zero code shows status 2 and the bottom view, but does not end
                            // the refresh or load-more here. A code of 0 with null data skips
                            // every branch, so only hideLoading runs.
                            mRootView.showButtomView(true);
                            mRootView.showViteStatus(2);
                        }
                        mRootView.hideLoading();
                        mIsRefresh = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both completion callbacks run regardless of isRefresh, so the view's
                        // refresh and load-more indicators both stop on a failure.
                        super.onError(t);
                        mRootView.hideLoading();//隐藏通用加载
                        mRootView.showViteStatus(2);
                        mRootView.onRefreshComplete();
                        mRootView.onLoadMoreComplete();
                        mRootView.showButtomView(true);
                        mIsRefresh = false;
                    }
                });
    }

    /**
     * 切换时重新计算底部高度
     *
     * @param list
     */
    private void countHeight(int list) {
        // Estimates the list's rendered height against the screen height to decide where the usage
        // instructions appear.
        double screenHeight = SystemUtils.getDisplayHeight(mApplication);//手机屏幕高度
        double itemHeight = mApplication.getResources().getDimension(R.dimen.base126dp);//item高度
        double bottomViewHeight = mApplication.getResources().getDimension(R.dimen.base38dp);//底部使用说明高度
        double margin = mApplication.getResources().getDimension(R.dimen.base10dp);//item距离底部高度
        double currentHeight;
        // One extra slot is counted beyond the items. For example, three coupons give 4×item +
        // 4×margin + bottom-bar height.
        int listSize = list + 1;
        currentHeight = (itemHeight * listSize) + (margin * listSize) + bottomViewHeight;
        // If the content is shorter than the screen, the view's own bottom view is used and no
        // footer is kept. Otherwise that view is hidden and the instructions are inflated as an
        // adapter footer after the last item.
        if (currentHeight < screenHeight) {
            //显示系统生成的底部view
            mRootView.showButtomView(true);
            ticketFolderAdapter.removeAllFooterView();
        } else {
            //隐藏系统生成的底部view
            mRootView.showButtomView(false);
            // Footers are removed before one is added, so repeated calls on refresh or at the end
            // never stack several instruction footers.
            ticketFolderAdapter.removeAllFooterView();
            View view = View.inflate(mContext, R.layout.coupons_bottom_item, null);
            ticketFolderAdapter.addFooterView(view);
            ticketFolderAdapter.getFooterLayout().findViewById(R.id.ll_coupon_instructions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeat taps are ignored for navigation, but the click is still reported
                    // to analytics.
                    if (!DoubleClickUtils.isFastClick()) {
                        mRootView.geToWEB();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 优惠用券 提示弹框
     */
    public void useExchangeCouponsHint(String couponNo,String couponId,String spuId ) {
        WatchFilmDialog dialog = new WatchFilmDialog(mContext, 0, mContext.getString(R.string.coupon_exchange_success_tip), couponNo, couponId, spuId, null);
        // Casts mContext, so this only works when the presenter's context is an AppCompatActivity.
        DialogUtils.showDialog((AppCompatActivity) mContext, dialog);
    }

    /**
     * 弹出已用券弹窗
     */
    public void shouSKUWindow(String couponId, String spuId,int couponType) {
        // The loading indicator shown here is hidden in both onNext and onError, whatever the
        // response code.
        mRootView.showLoading();
        mModel.getAvailableFilmSku(new GetParamsUtill().add("spuId", spuId).add("couponId", couponId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用RXlifecycle,使subscription和activity一起销毁
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SkuInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SkuInfoBean> dataBean) {
                        if (dataBean.code == 0) {
                            // Of the four listener callbacks, only exchangeSuccess acts: it shows
                            // the success hint and reloads the list from page one so the used
                            // coupon's state is refreshed.
                            AvailableFilmExchangeView.getInstance().createSKUWindow(mContext, dataBean.data, couponId,couponType, new AvailableFilmExchangeView.CouponExchangeListener() {
                                @Override
                                public void exchangeToBuy() {
                                }

                                @Override
                                public void exchangeCancel() {
                                }

                                @Override
                                public void exchangeError() {
                                }

                                @Override
                                public void exchangeSuccess(String couponNo, String skuId,String spuId) {
                                    useExchangeCouponsHint(couponNo, skuId,spuId);
                                    getRefreshCardRollList();
                                }
                            });
                        } else {
                            // A non-zero code opens no window and shows the server's message
                            // instead.
                            ToastUtil.showToast(mContext, dataBean.msg);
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

    public void setReadPoint() {
        // This call is fire-and-forget: it is not bound to the view lifecycle and is not retried,
        // the response is ignored, and failures go only to the error handler.
        mModel.setReadPoint(new GetParamsUtill().add("redPointSite", "coupon").getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 漫看观影团 获取入团资格
     *
     * @param kolId
     */
    public void crowdCanJoin(String kolId, boolean loadFlag) throws Exception {
        // loadFlag controls both showing the indicator here and hiding it in doFinally. doFinally
        // runs on success, error or disposal, and checks mRootView because it may run after the
        // view is detached.
        if (loadFlag) {
            mRootView.showLoading();
        }
        mModel.crowdCanJoin(new GetParamsUtill()
                .add("userId", kolId)
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))//使用RXlifecycle,使subscription和activity一起销毁
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (loadFlag && null != mRootView) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCanJoinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCanJoinBean> dataBean) {
                        //0 可入团  非 不可入团
                        if (0 == dataBean.code) {
                            // The view is only notified for code 0 with non-null data. Code 0 with
                            // null data does nothing, and any other code shows the server message.
                            if (null != dataBean.data) {
                                mRootView.crowdCanJoinSuccess(dataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the retries fail, a generic network-error string is shown instead
                        // of the server message.
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }
}
