/*
 * Loads the points screen's data through the model: account info, paged points records, WeChat
 * authorization info, cash rules, WeChat binding and invite-share info, each handed to a matching
 * view callback. Every request runs on an IO thread, delivers on the main thread and is bound to
 * the view's lifecycle. Each is retried through RetryWithDelay before errors reach the
 * RxErrorHandler. Only the records request keeps state: the presenter owns the record list and the
 * adapter built over it, and currentPage tracks which page the next getRecordList call asks for.
 * The single-shot requests test success(), while records test code 0.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;

import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.bean.CashRuleBean;
import cn.melvono.mingzhi.motv.bean.MyPointBean;
import cn.melvono.mingzhi.motv.bean.PointsRecordBean;
import cn.melvono.mingzhi.motv.bean.PointsUserAccountInfoBean;
import cn.melvono.mingzhi.motv.bean.WechatAuthInfoBean;
import cn.melvono.mingzhi.motv.bean.WechatAuthInfoUserinfoBean;
import cn.melvono.mingzhi.motv.mvp.contract.CLMyPointsContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.CLMyPointsAdapter;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class CLMyPointsPresenter extends BasePresenter<CLMyPointsContract.Model, CLMyPointsContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Built lazily by getRecordList, and each construction wraps the same list instance. Records
     * are therefore shown by changing list and calling notifyDataSetChanged, not by handing the
     * adapter new data.
     */
    private CLMyPointsAdapter adapter;
    /**
     * Holds the records gathered across pages. It is never reassigned, because the adapter holds
     * this exact instance, and it is cleared only when a first-page response with items arrives.
     */
    private List<PointsRecordBean.PointsRecordItem> list = new ArrayList<>();
    /**
     * The page the next request asks for. It starts at startPage and advances only when the server
     * reports more pages than the one just loaded.
     */
    private int currentPage = startPage;
    private static final int startPage = 1;

    @Inject
    public CLMyPointsPresenter(CLMyPointsContract.Model model, CLMyPointsContract.View rootView) {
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
     * 获取用户账户信息
     */
    public void getUserInfo() {
        // Account info is fetched without a loading indicator. A null response is ignored, an
        // unsuccessful one shows the server message through the app's own toast, and errors after
        // retries go only to the error handler.
        GetParamsUtill util = new GetParamsUtill();
        mModel.getUserInfo(util.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PointsUserAccountInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<PointsUserAccountInfoBean> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.success()) {
                            mRootView.getUserInfo(data.data);
                        } else {
                            ToastUtil.showToast(MyApplication.getInstance(), data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取积分记录列表
     *
     * @param isRefresh 是否是下拉刷新
     */
    public void getRecordList(boolean isRefresh, UserInfoBean user) {
        // A refresh restarts at the first page and gives the view a new adapter over the same
        // list. A load-more creates an adapter only if none exists yet, so calling with false
        // before any refresh still binds the view.
        if (isRefresh) {
            currentPage = startPage;
            adapter = new CLMyPointsAdapter(list, user);
            mRootView.setAdapter(adapter);
        } else {
            if (adapter == null) {
                adapter = new CLMyPointsAdapter(list, user);
                mRootView.setAdapter(adapter);
            }
        }
        GetParamsUtill util = new GetParamsUtill();
        util.add("page", currentPage + "");
        // Records are requested 20 per page.
        util.add("pageSize", "20");
        mModel.getRecordList(util.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<PointsRecordBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<PointsRecordBean> dataBean) {
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                if (dataBean.data.list != null && dataBean.data.list.size() > 0) {
                                    // Clearing waits until page one has returned items, so on
                                    // refresh the previous records stay in the list until the new
                                    // first page arrives.
                                    if (currentPage == startPage) {
                                        list.clear();
                                    }
                                    // Example: with pages = 3, loading page 1 moves currentPage to
                                    // 2 and tells the view more data is available. Loading page 3
                                    // leaves currentPage at 3 and reports that nothing more
                                    // remains.
                                    if (currentPage < dataBean.data.pages) {
                                        currentPage++;
                                        mRootView.onIsLoadMoreData();
                                    } else {
                                        mRootView.onNoLoadMoreData();
                                    }
                                    // Needed because currentPage may already have moved past
                                    // startPage just above; the completion check below would then
                                    // report load-more completion rather than refresh completion.
                                    if (isRefresh) {
                                        mRootView.onRefreshComplete();
                                    }
                                    list.addAll(dataBean.data.list);
                                    adapter.notifyDataSetChanged();
                                    // Status 0 is set once items are shown. Status 2 is used for
                                    // an empty first page and for a non-zero code.
                                    mRootView.showViteStatus(0);
                                } else {
                                    // An empty page after the first only ends paging; the records
                                    // already loaded stay in the list.
                                    if (currentPage == startPage) {
                                        mRootView.showViteStatus(2);
                                    } else {
                                        mRootView.onNoLoadMoreData();
                                    }
                                }
                            }
                        } else {
                            mRootView.showViteStatus(2);
                        }
                        // currentPage has already been updated at this point, so a refresh that
                        // found more pages lands in onLoadMoreComplete. A code-0 response with
                        // null data skips every branch above and reaches only this step and
                        // hideLoading.
                        if (currentPage <= startPage) {
                            mRootView.onRefreshComplete();
                        } else {
                            mRootView.onLoadMoreComplete();
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // currentPage is left unchanged on error, so the next load-more asks for
                        // the same page again. The view receives status 2 and onRefreshComplete
                        // whichever kind of load failed.
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showViteStatus(2);
                        mRootView.onRefreshComplete();
                    }
                });
    }

    /**
     * 获取微信授权信息
     */
    public void getWeChatAuthInfo() {
        // Follows the same null check and success-or-toast pattern as getUserInfo. The view gets
        // no callback when the request errors out.
        GetParamsUtill util = new GetParamsUtill();
        mModel.getWeChatAuthInfo(util.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<WechatAuthInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<WechatAuthInfoBean> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.success()) {
                            mRootView.weChatAuthInfo(data.data);
                        } else {
                            ToastUtil.showToast(MyApplication.getInstance(), data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 获取兑现规则信息
     */
    public void getCashRuleInfo() {
        GetParamsUtill util = new GetParamsUtill();
        // Cash rule info is handled the same way: ignored when null, passed to cashRuleInfo on
        // success, otherwise toasted.
        mModel.getCashRuleInfo(util.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CashRuleBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CashRuleBean> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.success()) {
                            mRootView.cashRuleInfo(data.data);
                        } else {
                            ToastUtil.showToast(MyApplication.getInstance(), data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 绑定微信
     */
    public void bindWeChat(String code) {
        GetParamsUtill util = new GetParamsUtill();
        // The authorization code is sent under the "code" key. On success the returned user info
        // goes to the view's bindWeChat.
        mModel.bindWeChat(util.add("code", code).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<WechatAuthInfoUserinfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<WechatAuthInfoUserinfoBean> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.success()) {
                            mRootView.bindWeChat(data.data);
                        } else {
                            ToastUtil.showToast(MyApplication.getInstance(), data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 邀请好友
     */
    public void showShare() {
        GetParamsUtill util = new GetParamsUtill();
        // The share info arrives as a MyPointBean and opens the view's share dialog on success;
        // unsuccessful responses are only toasted.
        mModel.getShareInfo(util.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MyPointBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MyPointBean> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.success()) {
                            mRootView.shareDialog(data.data);
                        } else {
                            ToastUtil.showToast(MyApplication.getInstance(), data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
