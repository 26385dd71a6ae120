/*
 * Backs a film detail screen. It loads film details, product (SKU) data and a paged room list,
 * toggles the want-to-see mark and reports a share. Every request runs on the io scheduler, is
 * delivered on the main thread, is tied to the view's lifecycle and sends errors through an
 * ErrorHandleSubscriber built on the injected error handler. Results go back only through the view
 * contract: setters for data, and showViteStatus with 1 after a detail load and 3 on the failure
 * paths of the detail and SKU requests. The only shared state is mIndex, the room-list page
 * cursor: getFilmRoom resets it, and getFilmRoomMore moves it forward and steps it back on
 * failure.
 */
package com.pribenix.mainticket.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.CollectionsUtils;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.mainticket.bean.FilmRoomResult;
import com.pribenix.mainticket.bean.SkuInfoBean;
import com.pribenix.mainticket.bean.VideoDetailBean;
import com.pribenix.mainticket.mvp.contract.VideoDetail2Contract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class VideoDetail2Presenter extends BasePresenter<VideoDetail2Contract.Model, VideoDetail2Contract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * Log tag used by every Log.i call in this class.
     */
    private String TAG = "VideoDetail2TAG";
    /**
     * Page number last requested from the room list; getFilmRoom sets it to 1 and getFilmRoomMore
     * changes it.
     */
    private int mIndex = 1;
    @Inject
    public VideoDetail2Presenter(VideoDetail2Contract.Model model, VideoDetail2Contract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Injected references are released after the base class has finished its own teardown.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * 获取影片详情
     */
    public void getVideoDetail(final String filmId, boolean showLoading){
        // With no network the request is never sent: the user sees a toast, the view gets status 3
        // and loading is never started, so there is nothing to hide.
        if (!NetUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
            mRootView.showViteStatus(3);
            return;
        }
        // Loading is shown only when asked for, but the doFinally below hides it in every case.
        if(mRootView!=null && showLoading){
            mRootView.showLoading();
        }
        Log.i(TAG,"getVideoDetail_filmId="+filmId);
        // doFinally runs once the stream completes, fails or is disposed, after up to two retries
        // two seconds apart. So hideLoading is called on every outcome, including lifecycle
        // disposal.
        mModel.getVideoDetail(new GetParamsUtill().add("filmId",filmId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<VideoDetailBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<VideoDetailBean> data){
                        // On success the detail is set, the room list is set to its blank state
                        // and status 1 is shown; the room list itself is loaded separately by
                        // getFilmRoom.
                        if (data.success() && data != null) {
                            Log.i(TAG,"getVideoDetail_filmId_onNext");
                            //获取详情成功
                            mRootView.setVideoDetail(data.data);
                            mRootView.setRoomlistBlank();
                            mRootView.showViteStatus(1);
                        } else {
                            // A failure the server reports only shows its message; the status and
                            // view data stay as they were.
                            ToastUtil.showToast(mContext, data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Status 3 is shown only after the error handler has run, the same status
                        // used when the network is unavailable.
                        super.onError(t);
                        Log.i(TAG,"getVideoDetail_filmId_onError_e="+t.getMessage());
                        mRootView.showViteStatus(3);
                    }
                });
    }


    /**
     * 获取商品
     */
    public void getSKUInfo(Activity activity, String spuId, boolean loadFlag, String selectSkuId) {
        // Loading is shown only when loadFlag is set, and every later hideLoading call checks the
        // same flag, so callers that never showed loading never hide it.
        if (loadFlag) {
            mRootView.showLoading();
        }
        // The request sends the spu id with apiVersion 1.1 and is retried up to twice, two seconds
        // apart.
        mModel.getSKUInfo(new GetParamsUtill().add("spuId", spuId).add("apiVersion", "1.1").getParams())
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
                            // selectSkuId is not sent to the server; it is passed back to the view
                            // with the result.
                            mRootView.setSKUInfo(dataBean.data, selectSkuId);
                            if (loadFlag && mRootView != null) {
                                mRootView.hideLoading();
                            }
                        } else {
                            if (loadFlag && mRootView != null) {
                                mRootView.hideLoading();
                            }
                            // Any code other than 0 shows a blocking dialog with the server's
                            // message on the given activity instead of updating the view.
                            DialogUtils.showDialog(activity, new AlertDialog(activity, dataBean.msg, "我知道了", "", true, null));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the error handler runs, loading is hidden if it was shown and
                        // status 3 is set.
                        super.onError(t);
                        if (loadFlag && mRootView != null) {
                            mRootView.hideLoading();
                        }
                        mRootView.showViteStatus(3);
                    }
                });

    }

    /**
     * 添加/取消 想看
     * filmId 影片 ID
     * type：1-添加 / 其他-取消
     */
    public void likeFilm(final String filmId, final int type) {
        // With no network the call does nothing, and the user gets no feedback.
        if (!NetUtils.isAvailable(mContext)) {
            return;
        }
        Log.i(TAG,"VideoDetail2Presenter()::likeFilm_filmId="+filmId+",type="+type);
        // type is sent as its decimal string in operationType, for example 1 becomes "1".
        mModel.likeFilmDetail(new GetParamsUtill().add("filmId",filmId).add("operationType",String.valueOf(type)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .doFinally(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean){
                        Log.i(TAG,"VideoDetail2Presenter()::onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        // The view is told only when the server reports success and returns
                        // non-null data; otherwise nothing changes apart from the log line.
                        if (dataBean.success() && dataBean.data != null) {
                            mRootView.setLikeSuccess(type);
                            // The toast follows the requested type, and setLikeSuccess gets the
                            // same type so the view can show the new state.
                            if (type == 1) {
                                ToastUtil.showToast(mContext, "已添加想看");
                            }else {
                                ToastUtil.showToast(mContext, "已取消想看");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG,"VideoDetail2Presenter()::onError_e="+t.getMessage());
                    }
                });
    }

    /**
     *  分享成功赚取积分
     * @param filmId  影片 id
     */
    public void shareFilmGetPoint(String filmId){
        // Sends the fixed code FILM_SHARE with the film id as bizCode, retried up to twice, two
        // seconds apart.
        mModel.shareFilmGetPoint(new GetParamsUtill().add("code","FILM_SHARE").add("bizCode",filmId).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean){

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }
                });
    }

    /**
     * 获取缤纷厅顺片 for v3
     */
    public void getFilmRoom(final String spuId){
        //默认加载第一页
        mIndex = 1;
        Log.i(TAG,"getFilmRoom_filmId="+spuId+",index="+mIndex);
        // Unlike the other requests, the room-list calls have no retry, so one failure goes
        // straight to onError.
        mModel.getFilmRoomV3(new GetParamsUtill().add("filmId",spuId).add("pageIndex",String.valueOf(mIndex)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FilmRoomResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<FilmRoomResult> dataBean){
                        Log.i(TAG,"getFilmRoom_onNext_code="+dataBean.code);
                        // The view gets the page items and the server's show-more flag, which it
                        // can use to decide whether to offer getFilmRoomMore.
                        if(dataBean.success()&&dataBean.data!=null){
                            if(dataBean.data!=null){
                                mRootView.setRoomlist(dataBean.data.getList(),dataBean.data.isShowMore());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG,"getFilmRoom_onError_e="+t.getMessage());
                    }
                });
    }

    /**
     * 获取更多顺片 for v3
     */

    public void getFilmRoomMore(final String spuId){
        // The cursor is advanced before the request is sent and is stepped back if the request
        // fails.
        mIndex = mIndex + 1;
        // The id is sent as filmId, the same key getFilmRoom uses.
        Log.i(TAG,"getFilmRoomMore_filmId="+spuId+",index="+mIndex);
        mModel.getFilmRoomV3(new GetParamsUtill().add("filmId",spuId).add("pageIndex",String.valueOf(mIndex)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<FilmRoomResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<FilmRoomResult> dataBean){
                        Log.i(TAG,"getFilmRoomMore_onNext_code="+dataBean.code);
                        if(dataBean.success()&&dataBean.data!=null){
                            // An empty page is dropped without telling the view, and mIndex stays
                            // advanced, so the next call asks for the page after it.
                            if(dataBean.data!=null&&!CollectionsUtils.isEmpty(dataBean.data.getList())){
                                mRootView.setRoomlistMore(dataBean.data.getList(),dataBean.data.isShowMore());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG,"getFilmRoomMore_onError_e="+t.getMessage());
                        // The cursor is stepped back only while above 1. For example, after
                        // getFilmRoom sets it to 1, a failed more call moves it to 2 and back to
                        // 1, so the next call asks for page 2 again.
                        if (mIndex > 1) {
                            mIndex = mIndex - 1;
                        }
                    }
                });
    }
}
