/*
 * Loads and shows a ticket's gifting details, creates and revokes gift codes for it, and starts
 * the buy flow for its film. getDetailData builds a fresh GiveTicketAdapter over the shared list,
 * sets it on the view, then fetches the detail. setData flattens the response into that list, and
 * the response is also kept in giveTicketDetailBean. toBuy depends on that stored detail: it does
 * nothing until a detail load has succeeded, then either fetches SKU info or sends the user to log
 * in. Each request runs on the IO scheduler, delivers on the main thread, is bound to the view's
 * lifecycle and is retried through RetryWithDelay(2, 2).
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import cn.melvono.mingzhi.motv.bean.GiveCodeBean;
import cn.melvono.mingzhi.motv.bean.GiveTicketDetailBean;
import cn.melvono.mingzhi.motv.mvp.contract.GiveTicketContract;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.GiveTicketAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Nav;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.utils.CommentUtils;
import com.pribenix.baseui.view.utils.LoginUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.bean.SkuInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class GiveTicketPresenter extends BasePresenter<GiveTicketContract.Model, GiveTicketContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Backing rows for the adapter. setData clears and refills this same instance in place and
     * never replaces it, so the reference handed to the adapter stays the one being filled.
     */
    private List<MultiItemEntity> list = new ArrayList<>();
    private GiveTicketAdapter giveTicketAdapter;
    /**
     * Last detail returned with code 0 and non-null data; toBuy reads its SKU info and is a no-op
     * while this is null.
     */
    private GiveTicketDetailBean giveTicketDetailBean;

    @Inject
    public GiveTicketPresenter(GiveTicketContract.Model model, GiveTicketContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Runs super.onDestroy() first, then drops the injected collaborators so the presenter holds
     * no references to them after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public GiveTicketAdapter getGiveTicketAdapter() {
        return giveTicketAdapter;
    }

    /**
     * Each numeric argument is sent as its decimal string, so ticketNum 3 goes out as "3". Only
     * code 0 with non-null data counts as success: it posts CREATE_GIVE_TICKET_SUCCESS on EventBus
     * before passing the code to the view. Code 0 with null data only hides the loading indicator.
     */
    public void createGiveCode(String skuId,int ticketNum, int channelId,int ticketType, int roomId) {
        mRootView.showLoading();
        mModel.createGiveCode(new GetParamsUtill()
                .add("skuId", skuId)
                .add("ticketNum", String.valueOf(ticketNum))
                .add("channelId", String.valueOf(channelId))
                .add("ticketType", String.valueOf(ticketType))
                .add("roomId", String.valueOf(roomId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GiveCodeBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GiveCodeBean> dataBean) {
                        mRootView.hideLoading();
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.CREATE_GIVE_TICKET_SUCCESS, null, null));
                                mRootView.whenGetCode(dataBean.data);
                            }
                        } else {
                            // Any non-zero code shows the server's message as a toast instead of
                            // calling the view.
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the failure to the injected RxErrorHandler; hiding
                        // the loading indicator here keeps it from staying on screen after a
                        // failed request.
                        super.onError(t);
                        mRootView.hideLoading();
                        LogUtils.d("=====", "发送失败");
                    }
                });
    }

    /**
     * Shows no loading indicator. On code 0 the view is told the code is gone; any other code
     * shows the server message as a toast.
     */
    public void destroyGiveCode(String giveCode) {
        mModel.destroyGiveCode(new GetParamsUtill()
                .add("giveCode", giveCode)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        if (dataBean.code == 0) {
                            mRootView.whenDestroyCode();
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.d("=====", "发送失败");
                    }
                });
    }

    /**
     * Needs a prior successful getDetailData, because it reads the stored detail's spuId; without
     * SKU info it does nothing. A logged-in user gets SKU info with a loading indicator. Otherwise
     * the phone-auth screen opens when CommentUtils reports it enabled, else the regular login
     * screen; both routes pass 2 as the fromWhere value.
     */
    public void toBuy() {
        if (giveTicketDetailBean != null) {
            if (giveTicketDetailBean.getSkuInfo() != null) {
                String spuId = giveTicketDetailBean.getSkuInfo().getSpuId();
                giveTicketDetailBean.getSkuInfo().getFilmName();
                giveTicketDetailBean.getSkuInfo().getIsNarrator();
                if (LoginUtil.haveUser()) {
                    // The cast throws ClassCastException unless mContext is an AppCompatActivity.
                    getSKUInfo((AppCompatActivity) mContext, spuId, true);
                } else {
                    if (CommentUtils.isOpenPhoneAuth(mContext)) {
                        ARouter.getInstance().build("/passport/PhoneAuthActivity").withInt("fromWhere", 2).navigation(mContext);
                    } else {
                        Nav.toLogin(mContext, 2);
                    }
                }
            }
        }
    }

    /**
     * loadFlag decides whether this call shows the loading indicator and hides it again on
     * success, server error or failure, so a background refresh can pass false and leave the
     * indicator alone. On a non-zero code the server message is shown in an AlertDialog on the
     * given activity.
     */
    public void getSKUInfo(Activity activity, String spuId, boolean loadFlag) {
        if (loadFlag) {
            mRootView.showLoading();
        }
        mModel.getSKUInfo(new GetParamsUtill()
                .add("spuId", spuId)
                .add("apiVersion", "1.1")
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {

                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<SkuInfoBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<SkuInfoBean> dataBean) {

                        if (dataBean.code == 0) {
                            // The SKU data reaches the view before the loading indicator is
                            // hidden.
                            mRootView.setSKUInfo(dataBean.data);
                            if (loadFlag && mRootView != null) {
                                mRootView.hideLoading();
                            }
                        } else {
                            if (loadFlag && mRootView != null) {
                                mRootView.hideLoading();
                            }
                            DialogUtils.showDialog(activity, new AlertDialog(activity, dataBean.msg, "我知道了", "", true, null));
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (loadFlag && mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Builds a new adapter on every call and sets it on the view before the request starts, so the
     * list shows with its previous rows until the response arrives. The adapter's header-loaded
     * callback hands that adapter back to the view through whenLoadUISuccess.
     */
    public void getDetailData(String skuId) {
        giveTicketAdapter = new GiveTicketAdapter(list, new GiveTicketAdapter.OnLoadHeaderListener() {
            @Override
            public void onLoadHeader() {
                mRootView.whenLoadUISuccess(giveTicketAdapter);
            }
        });
        mRootView.setAdapter(giveTicketAdapter);
        mModel.getGiveTicketDetail(new GetParamsUtill()
                .add("skuId", skuId)
                .getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<GiveTicketDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<GiveTicketDetailBean> dataBean) {
                        mRootView.hideLoading();
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // Stored first so that toBuy can use this response once the view
                                // has been told about it.
                                giveTicketDetailBean = dataBean.data;
                                // Rows must be rebuilt before notifyDataSetChanged, or the adapter
                                // would redraw the old contents.
                                setData(dataBean.data);
                                mRootView.whenLoadDataSuccess(dataBean);
                                giveTicketAdapter.notifyDataSetChanged();
                            } else {
                                mRootView.showEmptyView();
                            }
                        } else {
                            // A non-zero code switches the view to its error state and also shows
                            // the server message; null data with code 0 shows the empty state
                            // instead.
                            mRootView.showErrorView();
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                        mRootView.showErrorView();
                        LogUtils.d("=====", "发送失败");
                    }
                });
    }

    /**
     * Row order is the detail itself as header, then every watch entry, then every give group with
     * its details attached as sub-items. For example, 2 watch entries and 1 give group with 3
     * details give 4 top-level rows, and that group holds 3 sub-items.
     */
    private void setData(GiveTicketDetailBean dataBean) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Clearing first keeps rows from a previous load from being appended to.
        list.clear();
        list.add(dataBean);
        List<GiveTicketDetailBean.WatchListBean> watchList = dataBean.getWatchList();
        if (watchList != null && watchList.size() > 0) {
            list.addAll(watchList);
        }
        List<GiveTicketDetailBean.GiveListBean> giveList = dataBean.getGiveList();
        if (giveList != null && giveList.size() > 0) {
            for (GiveTicketDetailBean.GiveListBean giveListBean : giveList) {
                if (giveListBean.getDetails() != null && giveListBean.getDetails().size() > 0) {
                    for (GiveTicketDetailBean.GiveListDetailBean giveListDetailBean : giveListBean.getDetails()) {
                        giveListBean.addSubItem(giveListDetailBean);
                    }
                }
                // A give group with null or empty details is still added, just without sub-items.
                list.add(giveListBean);
            }
        }
    }
}
