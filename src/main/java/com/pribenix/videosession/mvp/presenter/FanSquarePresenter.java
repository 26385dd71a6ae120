/*
 * Drives the fan-square screen: it loads the sectioned fan list, checks room access before opening
 * a premiere activity, requests seats, sends friend requests and asks whether the crowd for a
 * given kolId can be joined. Each network call runs the injected model's observable on the io
 * scheduler, observes on the main thread and is bound to the view's lifecycle, so callbacks stop
 * once the view is destroyed. Responses arrive as BaseDataBean where code 0 means success. The
 * presenter turns them into view calls, toasts, dialogs or an ARouter navigation. getSquareFanList
 * relies on getData to flatten the server's three sections into one list with header rows before
 * handing it to the view.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.internal.LinkedTreeMap;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.passport.bean.RoomAccess;
import com.pribenix.videosession.R;
import com.pribenix.videosession.bean.CrowdCanJoinBean;
import com.pribenix.videosession.bean.MoiveFanBean;
import com.pribenix.videosession.bean.MoiveFanListBean;
import com.pribenix.videosession.mvp.contract.FanSquareContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Dagger builds it through the injected constructor, then fills the four injected fields below.
 */
@FragmentScope
public class FanSquarePresenter extends BasePresenter<FanSquareContract.Model, FanSquareContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public FanSquarePresenter(FanSquareContract.Model model, FanSquareContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references after the base teardown so nothing is held past the
        // fragment's life.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Checks with the server whether the user may enter roomId. The spinner is shown before the
     * call and hidden in doFinally, which runs on success, error or disposal, so no branch of
     * onNext has to hide it.
     */
    public void roomAccess(String roomId){
        if(!NetUtils.isAvailable(mContext)){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Log.i(TAG,"roomAccess_roomId="+roomId);
        mRootView.showLoading();
        Map<String, String> queryMap = new GetParamsUtill().add("roomId",roomId).getParams();
        mModel.roomAccess(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2,2))
                .doFinally(()->mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<RoomAccess>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<RoomAccess> dataBean) {
                        Log.i(TAG,"roomAccess_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        // An unsuccessful or empty response ends silently: the user gets no
                        // message, and only the spinner is hidden by doFinally.
                        if(dataBean == null || !dataBean.success()){
                            return;
                        }
                        if(dataBean.data == null){
                            return;
                        }
                        RoomAccess roomAccess = dataBean.data;
                        // Access 0 means denied and shows the server's reason as a long toast. Any
                        // other value opens the premiere activity through ARouter, passing the
                        // same roomId string.
                        if(roomAccess.getAccess() == 0){
                            Toast.makeText(mContext,roomAccess.getReason(),Toast.LENGTH_LONG).show();
                        }else {
                            ARouter.getInstance()
                                    .build("/videosession/Premiere1V1Activity")
                                    .withString("roomId",roomId)
                                    .navigation();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures go only to the error handler and the log; no view method is
                        // called, so the screen stays as it was.
                        super.onError(t);
                        Log.i(TAG,"roomAccess_onError_t="+t.getMessage());
                    }
                });
    }

    /**
     * Same flow as FanNearbyPresenter.friendApply: it is blocked when offline, retried twice with
     * a two-second delay, and the view is told the new friend status on success.
     */
    public void friendApply(String friendId,String content,int position){
        if(!NetUtils.isAvailable(mContext)){
            Toast.makeText(mContext,mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Log.i(TAG,"friendApply_friendId="+friendId);
        Map<String, String> queryMap = new GetParamsUtill().add("friendId",friendId).add("friendVerify",content).getParams();
        mModel.friendApply(queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2,2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        Log.i(TAG,"friendApply_onNext_code="+dataBean.code+",msg="+dataBean.msg);
                        if(dataBean.code==0){
                            // data is untyped, so Gson yields a LinkedTreeMap with Double numbers.
                            // Status 1 toasts that the request is pending and 0 that the two are
                            // now friends; other values only reach friendApplySuccess.
                            Double status = (Double) ((LinkedTreeMap)dataBean.data).get("status");
                            mRootView.friendApplySuccess(friendId,status.intValue());

                            if(status.intValue() == 1){
                                ToastUtil.showToast(mContext, "已申请");
                            }else if(status.intValue() == 0){
                                ToastUtil.showToast(mContext, "成为好友");
                            }
                        }else{
                            ToastUtil.showToast(mContext, dataBean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log.i(TAG,"friendApply_onError_e="+t.getMessage());
                        super.onError(t);
                        mRootView.hideLoading();
                        ToastUtil.showToast(mContext, t.getMessage());
                    }
                });
    }
    /**
     * 获取广场影迷列表
     * @param pageIndex
     * @param isRefresh
     */
    public void getSquareFanList(int pageIndex, boolean isRefresh) {
        // As with the nearby list, only offline paging is cut short. An offline first page still
        // calls the model and lands in onError.
        if (!NetUtils.isAvailable(mContext) && pageIndex > 1) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Map<String, String> queryMap = new GetParamsUtill().add("pageIndex", pageIndex + "").getParams();
        mModel.getSquareList(queryMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<MoiveFanListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<MoiveFanListBean> dataBean) {
                        mRootView.hideLoading();
                        if (dataBean.code == 0) {
                            if (dataBean.data != null) {
                                // getData also pushes the users' showMore flag to the view as a
                                // side effect, before notifyDataSetChanged runs. The empty check
                                // uses the flattened size, so page 1 with no stars, shots or users
                                // shows the empty view, while an empty later page still notifies
                                // the view.
                                List<MoiveFanBean> list = getData(dataBean.data, pageIndex);
                                if (pageIndex == 1 && list.size() == 0) {
                                    mRootView.showEmptyView();
                                } else {
                                    // The showMore flag is not passed here, unlike the nearby
                                    // list; the view already received it through setShowMore
                                    // inside getData.
                                    mRootView.notifyDataSetChanged(list, dataBean.data.getOwn(), isRefresh);
                                }
                            } else {
                                mRootView.showEmptyView();
                            }
                        } else {
                            mRootView.showErrorView();
                        }
                    }
                    // This override does not call super, so list failures skip the RxErrorHandler
                    // and only switch the view to its error state.
                    @Override
                    public void onError(Throwable t) {
                        mRootView.hideLoading();
                        mRootView.showErrorView();
                    }
                });
    }
    /**
     * 申请座位
     * @param roomId
     */
    public void applySeat(int roomId) {
        // Seat requests are blocked whenever the network is down, not just when paging.
        if(!NetUtils.isAvailable(mContext)){
            Toast.makeText(mContext, mContext.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            mRootView.hideLoading();
            return;
        }
        Map<String, String> queryMap = new GetParamsUtill().add("roomId",roomId+"").getParams();
        mModel.applySeat(queryMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        mRootView.hideLoading();
                        // Code 0 shows a fixed success toast. Otherwise a dialog shows the server
                        // message, with a right button that calls reLoadData and a left button
                        // that does nothing. mContext must be an Activity for the cast.
                        if (dataBean.code == 0) {
                            ToastUtil.showToast(mContext, "申请成功");
                        } else {
                            DialogUtils.showDialog((Activity) mContext, new AlertDialog(mContext, dataBean.msg,
                                    mContext.getString(R.string.alert_ok),"",true, new AlertDialog.ClickListener() {
                                @Override
                                public void onRightClick() {
                                    mRootView.reLoadData();
                                }
                                @Override
                                public void onLeftClick() {
                                }
                            }));
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        mRootView.hideLoading();
                        super.onError(t);
                    }
                });
    }


    /**
     * Builds the display list: each non-empty section adds a header bean (created with true, its
     * title and that section's showMore), followed by its items. Stars get header type 1 and shots
     * type 2. The users header gets no type and is added only when pageIndex is 1 or less, because
     * later pages append to a list that already has it. Example: page 1 with 2 stars, no shots and
     * 3 users gives 7 entries (header, 2 stars, header, 3 users); page 2 with 3 users gives just
     * those 3.
     */
    private List<MoiveFanBean> getData(MoiveFanListBean moiveFanListBean,int pageIndex) {
        List<MoiveFanBean> moiveFanBeans = new ArrayList<>();
        // A section counts only if it is present and its list holds at least one item; an empty
        // section adds no header.
        if (moiveFanListBean.getStars() != null && moiveFanListBean.getStars().getList().size() > 0) {
            MoiveFanBean moiveFanBean;
            moiveFanBean = new MoiveFanBean(true, "明星", moiveFanListBean.getStars().isShowMore());
            moiveFanBean.setTitle("明星");
            moiveFanBean.setType(1);
            moiveFanBeans.add(moiveFanBean);

            moiveFanBeans.addAll( moiveFanListBean.getStars().getList());
        }
        if (moiveFanListBean.getShots() != null && moiveFanListBean.getShots().getList().size() > 0) {
            MoiveFanBean moiveFanBean;

            moiveFanBean = new MoiveFanBean(true, "咖", moiveFanListBean.getShots().isShowMore());
            moiveFanBean.setTitle("咖");
            moiveFanBean.setType(2);
            moiveFanBeans.add(moiveFanBean);

            moiveFanBeans.addAll( moiveFanListBean.getShots().getList());
        }
        if (moiveFanListBean.getUsers() != null && moiveFanListBean.getUsers().getList().size() > 0) {
            MoiveFanBean moiveFanBean;
            if(pageIndex <= 1){//大于1的时候加载更多的时候不显示title
                moiveFanBean = new MoiveFanBean(true, "影迷", moiveFanListBean.getUsers().isShowMore());
                moiveFanBean.setTitle("影迷");
                moiveFanBeans.add(moiveFanBean);
            }

            moiveFanBeans.addAll(moiveFanListBean.getUsers().getList());
        }

        // The users' showMore is sent to the view whenever the users section exists, even if its
        // list is empty. The stars and shots flags live only on their header beans.
        if(moiveFanListBean.getUsers() != null){
            mRootView.setShowMore(moiveFanListBean.getUsers().isShowMore());
        }
        return moiveFanBeans;
    }

    /**
     * Asks whether the crowd for kolId can be joined. loadFlag controls the spinner: with false
     * nothing is shown or hidden, so a background check leaves the UI untouched. Failed calls are
     * retried twice, two seconds apart, before onError.
     */
    public void crowdCanJoin(String kolId,boolean loadFlag){
        if(loadFlag){
            mRootView.showLoading();
        }

        mModel.crowdCanJoin(new GetParamsUtill().add("userId",String.valueOf(kolId)).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2,2))
                .doFinally(()-> {
                    // The null check keeps doFinally from calling into a view that is no longer
                    // set when the stream ends.
                    if(loadFlag && mRootView != null){
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CrowdCanJoinBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CrowdCanJoinBean> dataBean) {
                        // Code 0 with null data does nothing. A non-zero code toasts the server
                        // message through the application context and asks the view to reload.
                        if(dataBean.code == 0){
                            if(dataBean.data != null){
                                mRootView.crowdCanJoinSuccess(dataBean.data);
                            }
                        }else{
                            ToastUtil.showToast(mApplication,dataBean.msg);
                            mRootView.reLoadData();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Shows a fixed network-error string, not the throwable's message as
                        // friendApply does.
                        ToastUtil.showToast(mContext, mContext.getString(R.string.login_network_error));
                    }
                });
    }


}
