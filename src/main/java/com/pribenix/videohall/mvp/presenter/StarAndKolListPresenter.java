/*
 * Loads a paged list from the hall-shot endpoint for one user role and handles two follow-up
 * actions: checking whether a crowd can be joined and sending a friend request. getHallShotList
 * always restarts at page 1 and getHallShotListMore moves on from the shared mIndex, so call
 * setRole and a first load before loading more. Each request runs on the io scheduler, delivers
 * results on the main thread and is bound to the view's lifecycle. Outcomes are reported through
 * StarAndKolListContract.View callbacks.
 */
package com.pribenix.videohall.mvp.presenter;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.CrowdCanJoinBean;
import com.pribenix.videohall.bean.HallShotListResult;
import com.pribenix.videohall.mvp.contract.StarAndKolListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class StarAndKolListPresenter extends BasePresenter<StarAndKolListContract.Model, StarAndKolListContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * One-based page cursor shared by the refresh and load-more paths. Refresh resets it to 1,
     * load-more increments it before sending, and a failed load-more steps it back.
     */
    private int mIndex = 1;
    /**
     * Sent as userRole on every page request. If setRole was never called, String.valueOf turns
     * the null into the text "null".
     */
    private String mRole;
    private static final String TAG = "StarAndKolTAG";

    @Inject
    public StarAndKolListPresenter(StarAndKolListContract.Model model, StarAndKolListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the injected references after the base teardown. Callbacks that still read these
        // fields afterwards see null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void setRole(String role){
        this.mRole = role;
    }

    /**
     * Fetches page 1 with 20 items per page. On success the view's list is replaced through
     * setHallShotList rather than appended to.
     */
    public void getHallShotList(boolean showLoading) {
        // When offline, no request is made. The view gets status 3 and the failure callback, so it
        // can end any refresh UI it started.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            mRootView.showViteStatus(3);
            mRootView.setStarAndKolFail();
            return;
        }
        // Reset before the request, so a refresh after several load-mores restarts paging from the
        // first page.
        mIndex = 1;
        if (showLoading) {
            mRootView.showLoading();
        }
        Log.i(TAG, "StarAndKolListPresenter::getHallShotList()::mIndex=" + mIndex + ",role=" + mRole);
        mModel.getHallShotList(new GetParamsUtill()
                .add("pageIndex", String.valueOf(mIndex))
                .add("pageSize", String.valueOf(20))
                .add("userRole", String.valueOf(mRole))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    // Runs on completion, error or disposal. hideLoading is called even when
                    // showLoading was skipped.
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<HallShotListResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<HallShotListResult> bean) {
                        Log.i(TAG, "StarAndKolListPresenter::getHallShotList()::onNext()::code=" + bean.code
                                + ",msg=" + bean.msg);
                        // A response that is not successful, or that has no data, counts as a
                        // failure. The view then only gets setStarAndKolFail and no message.
                        if (bean.success() && bean.data != null) {
                            mRootView.setHallShotList(bean.data);
                        } else {
                            mRootView.setStarAndKolFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber passes the error to RxErrorHandler first. The view
                        // callback follows.
                        super.onError(t);
                        Log.i(TAG, "LargeHallPresenter::getHallShotList()::onError()::e=" + t.getMessage());
                        mRootView.setStarAndKolFail();
                    }
                });
    }

    /**
     * Requests the next page and appends it through setHallShotListMore.
     */
    public void getHallShotListMore() {
        if (!NetUtils.isAvailable(mContext)) {
            // Returns silently when offline, without touching mIndex or the view, so the cursor
            // stays on the last page that loaded.
            return;
        }
        mIndex++;
        // Snapshot of the page this request asks for. The failure handlers compare it with mIndex
        // to tell whether a refresh or another load-more has moved the cursor since.
        final int page = mIndex;
        Log.i(TAG, "StarAndKolListPresenter::getHallShotListMore()::mIndex=" + mIndex + ",role=" + mRole);
        mModel.getHallShotList(new GetParamsUtill()
                .add("pageIndex", String.valueOf(mIndex))
                .add("pageSize", String.valueOf(20))
                .add("userRole", String.valueOf(mRole))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<HallShotListResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<HallShotListResult> bean) {
                        Log.i(TAG, "StarAndKolListPresenter::getHallShotListMore()::onNext()::code=" + bean.code
                                + ",msg=" + bean.msg);
                        if (bean.success() && bean.data != null) {
                            Log.i(TAG, "StarAndKolListPresenter::getHallShotListMore()::onNext()::code=" + bean.code
                                    + ",list=" + bean.data.getList());
                            mRootView.setHallShotListMore(bean.data);
                        } else {
                            // Rolls back only if nothing else has moved the cursor. Example:
                            // mIndex 3 becomes 4 and the request fails, so mIndex returns to 3 and
                            // the next load-more asks for page 4 again. If a refresh has set
                            // mIndex to 1 in the meantime, 1 is not 4 and the cursor is left
                            // alone.
                            if (mIndex == page) mIndex = page - 1;
                            mRootView.setStarAndKolFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "LargeHallPresenter::getHallShotListMore()::onError()::e=" + t.getMessage());
                        // Same rollback rule as for an unsuccessful response, applied to transport
                        // errors.
                        if (mIndex == page) mIndex = page - 1;
                        mRootView.setStarAndKolFail();
                    }
                });
    }

    /**
     * Asks the server whether the crowd of the given user can be joined. loadFlag controls whether
     * a loading indicator is shown and later hidden.
     */
    public void crowdCanJoin(String kolId, boolean loadFlag) {
        if (loadFlag) {
            mRootView.showLoading();
        }
        // retryWhen resubscribes after an error up to 2 more times, 2 seconds apart, before
        // onError is reached.
        mModel.crowdCanJoin(new GetParamsUtill()
                .add("userId", String.valueOf(kolId))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    // Hides the indicator only if this call showed it, and only while a view is
                    // still attached.
                    if (loadFlag && mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCanJoinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCanJoinBean> dataBean) {
                        // A code of 0 with null data calls neither the success callback nor the
                        // failure callback.
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                mRootView.crowdCanJoinSuccess(dataBean.data);
                            }
                        } else {
                            ToastUtil.showToast(mApplication, dataBean.msg);
                            mRootView.crowdJoinFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Transport errors only show the network toast; crowdJoinFail is reserved
                        // for non-zero server codes.
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends a friend request with a verification message. The view learns the resulting status
     * through friendApplySuccess.
     */
    public void friendApply(String friendId, String content) {
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            // This method never calls showLoading, so hideLoading here and in the callbacks clears
            // an indicator shown before the call.
            mRootView.hideLoading();
            return;
        }
        Log.i(TAG, "friendApply_friendId=" + friendId);
        // No doFinally is attached, so each callback below hides loading itself.
        mModel.friendApply(new GetParamsUtill()
                .add("friendId", friendId)
                .add("friendVerify", content)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        Log.i(TAG, "friendApply_onNext_code=" + dataBean.code + ",msg=" + dataBean.msg);
                        if (dataBean.code == 0) {
                            // The body is raw, so Gson decodes a JSON object as a LinkedTreeMap
                            // and its numbers as Double. That is why status is read as a Double
                            // and then converted with intValue.
                            LinkedTreeMap dataMap = (LinkedTreeMap) dataBean.data;
                            Double statusObj = dataMap == null ? null : (Double) dataMap.get("status");
                            // A missing map or status field ends handling with no callback and no
                            // toast.
                            if (statusObj == null) {
                                return;
                            }
                            // Every status value reaches the view. Only 1 and 0 add one of two
                            // fixed toasts.
                            mRootView.friendApplySuccess(friendId, statusObj.intValue());
                            if (statusObj.intValue() == 1) {
                                ToastUtil.showToast(mContext, "发送成功");
                            } else if (statusObj.intValue() == 0) {
                                ToastUtil.showToast(mContext, "成为好友");
                            }
                        } else {
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG, "friendApply_onError_e=" + t.getMessage());
                        super.onError(t);
                        mRootView.hideLoading();
                        // Shows the throwable's own message as the toast text.
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }
}
