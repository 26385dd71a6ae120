/*
 * Drives the large-hall screen: it loads a paged room list, asks to enter a room, reports a
 * finished ticket's play progress, and fetches or reports a downtime task. Each request goes
 * through the model and passes its result to the view. The paged list and room access requests run
 * on an IO thread, deliver on the main thread and stay bound to the view's lifecycle. Paging state
 * lives in mIndex: the first-page load resets it to 1, and load-more advances it and rolls it back
 * when that page fails. The network checks, the progress cache and the error dialog read mContext,
 * which initContext sets.
 */
package com.pribenix.videohall.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.localdata.utils.CacheDaoUtils;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videohall.R;
import com.pribenix.videohall.bean.DowntimeTaskBean;
import com.pribenix.videohall.bean.LargeHallBean;
import com.pribenix.videohall.bean.TicketBean;
import com.pribenix.videohall.mvp.contract.LargeHallContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

public class LargeHallPresenter extends BasePresenter<LargeHallContract.Model, LargeHallContract.View> {
    private static final String TAG = "LargeHallTAG";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * Page number of the last requested hall page; starts at 1 and is shared by the refresh and
     * load-more requests.
     */
    private int mIndex = 1;
    /**
     * Created anew on each ticketProgress call and read from that call's success callback.
     */
    private CacheDaoUtils cacheDaoUtils;

    @Inject
    public LargeHallPresenter(LargeHallContract.Model model, LargeHallContract.View rootView) {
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
     * Sets the context used for network checks, the progress cache and the ticketProgress error
     * dialog; that dialog path casts it to Activity, so it needs to be one there.
     */
    public void initContext(Context context) {
        this.mContext = context;
    }

    /********************
     * For LargeHall
     *********************************/
    public void getLargeHallList(final boolean isProgressBar) {
        // With no network the view gets the failure callback at once, and mIndex is left
        // untouched.
        if (!NetUtils.isAvailable(mContext)) {
            mRootView.setHallNewRoomListFail();
            return;
        }
        // A refresh always restarts at page 1, asking for type 1 rooms, 30 at a time.
        mIndex = 1;
        if (isProgressBar) mRootView.showLoading();
        Log.i(TAG, "LargeHallPresenter::getLargeHallList()::mIndex=" + mIndex);
        // hideLoading runs once the stream ends in any way, even when isProgressBar was false and
        // showLoading was never called.
        mModel.getLargeHallList(new GetParamsUtill()
                .add("type", String.valueOf(1))
                .add("page", String.valueOf(mIndex))
                .add("pageSize", String.valueOf(30))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LargeHallBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<LargeHallBean> dataBean) {
                        // A response counts only when it reports success and carries data;
                        // anything else goes to the same failure callback as a network error.
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.setHallNewRoomList(dataBean.data);
                        } else {
                            mRootView.setHallNewRoomListFail();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "LargeHallPresenter::getLargeHallList()::onError()");
                        mRootView.setHallNewRoomListFail();
                    }
                });
    }

    public void getLargeHallListMore() {
        // Without network it returns quietly: there is no callback, and mIndex stays as it was.
        if (!NetUtils.isAvailable(mContext)) return;
        mIndex += 1;
        // The requested page is captured so a failure can undo exactly this increment. Example:
        // mIndex 3 becomes 4 and page 4 is requested; if it fails, mIndex returns to 3 and the
        // next call asks for page 4 again.
        final int page = mIndex;
        Log.i(TAG, "LargeHallPresenter::getLargeHallListMore()::mIndex=" + mIndex);
        mModel.getLargeHallList(new GetParamsUtill()
                .add("type", String.valueOf(1))
                .add("page", String.valueOf(mIndex))
                .add("pageSize", String.valueOf(30))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<LargeHallBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<LargeHallBean> dataBean) {
                        Log.i(TAG, "LargeHallPresenter::getLargeHallListMore()::onNext()");
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.setHallNewRoomListMore(dataBean.data);
                        } else if (mIndex == page) {
                            mIndex = page - 1;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG, "LargeHallPresenter::getLargeHallListMore()::onError()");
                        if (mIndex == page) mIndex = page - 1;
                    }
                });
    }

    /********************
     * End LargeHall
     *********************************/

    /********************
     * roomAccess
     **************************************/
    public void roomAccess(final int roomId, final int liveId) {
        LogUtils.d(TAG, "roomAccess()::roomId=" + roomId);
        // enterStatus is sent as 0. On failure the request is retried up to twice, two seconds
        // apart, before the error reaches the subscriber.
        mModel.roomAccess(new GetParamsUtill()
                .add("roomId", String.valueOf(roomId))
                .add("enterStatus", String.valueOf(0))
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomAccess>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomAccess> dataBean) {
                        // Success is judged by code 0 here, not by success(). The returned access
                        // is stamped with the room and live ids it was requested for, and every
                        // failure path reports null through the same view callback.
                        if (dataBean.data != null && dataBean.code == 0) {
                            dataBean.data.setRoomId(roomId);
                            dataBean.data.setLiveId(liveId);
                            mRootView.roomAccessSuccess(dataBean.data);
                        } else {
                            mRootView.roomAccessSuccess(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtils.d(TAG, "roomAccess()::onError()::e=" + t.getMessage());
                        mRootView.roomAccessSuccess(null);
                    }
                });
    }

    /********************
     * end roomAccess
     **************************************/

    /********************
     * ticketProgress
     **************************************/
    public void ticketProgress(TicketBean bean, final long userId) {
        final String ticketNo = bean.ticketNo;
        // A ticket without a number is not reported at all.
        if (TextUtils.isEmpty(ticketNo)) return;
        cacheDaoUtils = new CacheDaoUtils(mContext);
        final int playProgress = bean.playProgress;
        mRootView.showLoading();
        // Sends the ticket's play progress as report type 4, with the same retry policy as
        // roomAccess.
        mModel.ticketProgress(new GetParamsUtill()
                .add("ticketNo", ticketNo)
                .add("reportType", "4")
                .add("playProgress", String.valueOf(playProgress))
                .getParams())
                .subscribeOn(Schedulers.io())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        // On code 0, a PLAY_FINISH event with the ticket number and its sku id
                        // goes out on the default EventBus, and the cached progress for this user
                        // and ticket is reset to 0. Any other code shows the server message in a
                        // dialog with a single OK button.
                        if (dataBean.code == 0) {
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.PLAY_FINISH, ticketNo, String.valueOf(bean.skuInfo.skuId)));
                            cacheDaoUtils.updateCacheProgress(userId, bean.ticketNo, 0, true);
                        } else {
                            DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext, dataBean.msg, mContext.getString(R.string.alert_ok), "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /********************
     * end ticketProgress
     **************************************/
    public void getDowntimeTaskDetail() {
        // Only a successful response with data reaches the view. An unsuccessful response ends
        // with no callback, while an error reports null if mRootView is still set.
        ErrorHandleSubscriber<BaseDataBean<DowntimeTaskBean>> subscriber = new ErrorHandleSubscriber<BaseDataBean<DowntimeTaskBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<DowntimeTaskBean> dataBean) {
                if (dataBean.success() && dataBean.data != null) {
                    mRootView.getDownTimeTaskDetail(dataBean.data);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mRootView != null) {
                    mRootView.getDownTimeTaskDetail(null);
                }
            }
        };
        addSubscribe(mModel.getDownTaskDetail(), subscriber);
    }

    public void reportDowntimeTask() {
        // The view hears true on a successful response and false on an error while mRootView is
        // still set; an unsuccessful response produces no callback.
        ErrorHandleSubscriber<BaseDataBean> subscriber = new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean baseDataBean) {
                if (baseDataBean.success()) {
                    mRootView.reportDownTimeTaskIsFinish(true);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mRootView != null) {
                    mRootView.reportDownTimeTaskIsFinish(false);
                }
            }
        };
        addSubscribe(mModel.reportTask(), subscriber);
    }

}
