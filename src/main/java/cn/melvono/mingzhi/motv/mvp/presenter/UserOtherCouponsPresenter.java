/*
 * Shows the user's coupon records of one type, 10 per request, in mList, which the adapter wraps.
 * A refresh resets currentPage to 1 and replaces the list, while load-more appends. currentPage
 * advances only when the server reports isEnd 0, and the same check decides whether load-more
 * stays enabled. Without a user token, the screen navigates to login and sends no request.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import cn.melvono.mingzhi.motv.bean.OhterCouponBean;
import cn.melvono.mingzhi.motv.mvp.contract.UserOherCouponsContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.UserOtherCouponAdapter;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.utils.LoginUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * @Description: 我的其他优惠券
 */
@FragmentScope
public class UserOtherCouponsPresenter extends BasePresenter<UserOherCouponsContract.Model, UserOherCouponsContract.View> {

	@Inject
	RxErrorHandler mErrorHandler;
	@Inject
	AppManager mAppManager;
	@Inject
	ImageLoader mImageLoader;
	@Inject
	Application mApplication;

	private UserOtherCouponAdapter adapter;
	/**
	 * The page number for the next request, which advances only after a response with isEnd 0.
	 */
	private int currentPage = 1;
	private List<OhterCouponBean.OtherDataBean> mList = new ArrayList<>();

	@Inject
	public UserOtherCouponsPresenter(UserOherCouponsContract.Model model, UserOherCouponsContract.View rootView) {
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
	 * The adapter keeps the type from its first creation, and later calls only attach the existing
	 * adapter to the view again.
	 */
	public void initRecyclerAdapter(String type) {
		if (adapter == null) {
			adapter = new UserOtherCouponAdapter(mList, type);
		}
		mRootView.setRecyclerAdapter(adapter);
	}

	public void getRefreshPrizeRecordList(String type, boolean refreshFlag) {
		currentPage = 1;
		getPrizeRecord(type, refreshFlag);
	}

	/**
	 * Leaves currentPage as it is, so the page requested is the one prepared by the previous
	 * response.
	 */
	public void getLoadMorePrizeRecordList(String type, boolean refreshFlag) {
		getPrizeRecord(type, refreshFlag);
	}

	private void getPrizeRecord(String type, boolean refreshFlag) {
		// An empty or missing token sends the user to login, and nothing is loaded.
		if(TextUtils.isEmpty(LoginUtil.getUserToken())){
			Nav.toLogin(mContext, 2);
			return;
		}
		// A loading dialog is shown only when refreshFlag is false, and onNext or onError hides it.
		if (!refreshFlag)
			mRootView.showLoading();
		// A failed request is retried up to two more times through RetryWithDelay before onError
		// runs.
		mModel.getPrizeRecord(new GetParamsUtill()
				.add("type", type)
				.add("pageSize", "10")
				.add("pageNo", currentPage + "")
				.getParams())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
				.retryWhen(new RetryWithDelay(2, 2))
				.subscribe(new ErrorHandleSubscriber<BaseDataBean<OhterCouponBean>>(mErrorHandler) {
					@Override
					public void onNext(BaseDataBean<OhterCouponBean> userCouponReceiveBean) {
						if (!refreshFlag)
							mRootView.hideLoading();
						if (userCouponReceiveBean.code == 0) {
							if (userCouponReceiveBean.data != null) {
								mRootView.showViewStatus(0);
								// Page 1 replaces the list, and an empty first page switches the
								// status shown from 0 to 1.
								if (currentPage == 1) {
									mList.clear();
									if (userCouponReceiveBean.data.list != null && userCouponReceiveBean.data.list.size() > 0) {
										mList.addAll(userCouponReceiveBean.data.list);
									} else {
										mRootView.showViewStatus(1);
									}
									adapter.notifyDataSetChanged();
									mRootView.onRefreshComplete();
								} else {
									if (userCouponReceiveBean.data.list != null && userCouponReceiveBean.data.list.size() > 0) {
										mList.addAll(userCouponReceiveBean.data.list);
									}
									adapter.notifyDataSetChanged();
									mRootView.onLoadMoreComplete();
								}
								// For example, a first page with isEnd 0 moves currentPage to 2
								// and enables load-more, and a next page with isEnd 1 keeps it at
								// 2 and disables load-more.
								if (userCouponReceiveBean.data.isEnd == 0) {
									currentPage++;
									mRootView.setEnableLoadMoreData(true);
								} else {
									mRootView.setEnableLoadMoreData(false);
								}
							} else {
								mRootView.showViewStatus(1);
							}

						} else {
							// A non-zero code shows the server message and status 2, and leaves
							// the list unchanged.
							ToastUtil.showToast(mContext, userCouponReceiveBean.msg);
							mRootView.showViewStatus(2);
						}
					}

					@Override
					public void onError(Throwable t) {
						super.onError(t);
						if (!refreshFlag)
							mRootView.hideLoading();
						mRootView.showViewStatus(2);
					}
				});
	}

}
