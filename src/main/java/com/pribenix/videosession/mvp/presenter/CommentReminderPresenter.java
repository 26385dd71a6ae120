/*
 * Loads the comment reminder lists for an activity view, pages through older entries and marks
 * reminders as read. getCommentRemindList resets mPage to 1, then passes both the new and the old
 * lists to the view. getCommentRemindListMore advances mPage and passes on only the old list. Both
 * methods use page size 10 and type 4, treat code 0 as success, and map an empty result to view
 * status 2 and a non-empty one to status 1. receiptRead asks the server to mark reminders as read
 * and broadcasts a read event over EventBus.
 */
package com.pribenix.videosession.mvp.presenter;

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
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.baseui.core.MessageEvent;
import com.pribenix.videosession.bean.CommentRemindResult;
import com.pribenix.videosession.mvp.contract.CommentReminderContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

@ActivityScope
public class CommentReminderPresenter extends BasePresenter<CommentReminderContract.Model, CommentReminderContract.View> {
    public static final String TAG = "CommentReminderTAG";
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    /**
     * getCommentRemindList resets this to 1, and getCommentRemindListMore increments it before
     * sending. A failed later-page request steps it back.
     */
    private int mPage = 1;
    @Inject
    public CommentReminderPresenter(CommentReminderContract.Model model, CommentReminderContract.View rootView) {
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
     * When refresh is true, showLoading is skipped, but hideLoading still runs in doFinally.
     */
    public void getCommentRemindList(boolean refresh){
        // This check runs before showLoading, so nothing needs hiding when the method returns
        // early. mPage is not reset on this path.
        if (!NetUtils.isAvailable(mContext)) {
            mRootView.showViteStatus(3);
            return;
        }
        if (!refresh){
            mRootView.showLoading();
        }
        mPage=1;
        Log.i(TAG,"getCommentRemindList()::page="+mPage);
        Map<String, String> params = new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("size", String.valueOf(10))
                .add("type", String.valueOf(4))
                .getParams();
        mModel.getCommentRemindList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CommentRemindResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CommentRemindResult> dataBean) {
                        Log.i(TAG,"getCommentRemindList()::onNext()::code="+dataBean.code);
                        // Success here means code == 0 with non-null data, rather than the
                        // success() check.
                        if (dataBean.code==0&&dataBean.data!=null){
                            // Both lists go to the view even if null or empty. Status 2 is chosen
                            // only when both are empty; for example, an empty new list and three
                            // old entries give status 1.
                            mRootView.getCommentNewSuccess(dataBean.data.getNewList());
                            mRootView.getCommentOldSuccess(dataBean.data.getOldList());
                            if (CollectionsUtils.isEmpty(dataBean.data.getNewList())&&CollectionsUtils.isEmpty(dataBean.data.getOldList())){
                                mRootView.showViteStatus(2);
                            }else{
                                mRootView.showViteStatus(1);
                            }
                        }else{
                            // A non-zero code only toasts the server message; the view status is
                            // left unchanged.
                            Toast.makeText(mContext,dataBean.msg,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.i(TAG,"getCommentRemindList()::onError()::t="+t.getMessage());
                        // A failed request shows the same status 3 that the no-network path uses.
                        mRootView.showViteStatus(3);
                    }
                });
    }

    /**
     * There is no network check here. The page is raised before the request, and a failed request
     * lowers it again, so a retry asks for the same page.
     */
    public void getCommentRemindListMore(boolean refresh){
        if (!refresh){
            mRootView.showLoading();
        }
        mPage++;
        Log.i(TAG,"getCommentRemindList()::page="+mPage);
        Map<String, String> params = new GetParamsUtill()
                .add("page", String.valueOf(mPage))
                .add("size", String.valueOf(10))
                .add("type", String.valueOf(4))
                .getParams();
        mModel.getCommentRemindList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(() -> mRootView.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CommentRemindResult>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<CommentRemindResult> dataBean) {
                        Log.i(TAG,"getCommentRemindList()::onNext()::code="+dataBean.code);
                        if (dataBean.code==0&&dataBean.data!=null){
                            mRootView.getCommentOldSuccess(dataBean.data.getOldList());
                            // Status is decided by this page's old list alone, so an empty later
                            // page sets status 2 even though earlier pages were loaded.
                            if (CollectionsUtils.isEmpty(dataBean.data.getOldList())){
                                mRootView.showViteStatus(2);
                            }else{
                                mRootView.showViteStatus(1);
                            }
                        }else{
                            // Rolls the page back on a non-zero code as well as on error; for
                            // example, a failed page 2 returns mPage to 1.
                            mPage--;
                            Toast.makeText(mContext,dataBean.msg,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mPage--;
                        Log.i(TAG,"getCommentRemindList()::onError()::t="+t.getMessage());
                    }
                });
    }

    /**
     * Sends an empty parameter map, shows no loading indicator, and has no doFinally. A code 0
     * response posts EVENT_RECEIPT_READ with a null payload to the default EventBus, so
     * subscribers elsewhere can update.
     */
    public void receiptRead(){
        Log.i(TAG,"receiptRead");
        Map<String, String> params = new GetParamsUtill()
                .getParams();
        mModel.receiptRead(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean dataBean) {
                        Log.i(TAG,"receiptRead()::onNext()::code="+dataBean.code);
                        if (dataBean.code==0){
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.EVENT_RECEIPT_READ,null));
                        }else{
                            Toast.makeText(mContext,dataBean.msg,Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go only to the error handler and the log; no event is posted and
                        // no toast is shown.
                        super.onError(t);
                        Log.i(TAG,"receiptRead()::onError()::t="+t.getMessage());
                    }
                });
    }


}
