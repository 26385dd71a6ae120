/*
 * Manages a user's third-party account bindings: it lists them, binds a new account, and unbinds
 * one after a confirmation dialog. thirdAccountBindStatus is the reload step. It hands the view a
 * new adapter over the shared list and fills that list from the server. Both a successful bind and
 * a successful unbind call it to refresh the list. In each request, loadFlag decides whether a
 * loading indicator is shown. A doFinally hides it again, so it clears on success, on error, or
 * when the subscription is disposed. The unbind path runs only from the dialog's left button.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.app.MyApplication;
import cn.melvono.mingzhi.motv.mvp.contract.BindManageContract;
import cn.melvono.mingzhi.motv.mvp.model.ThirdAccountBean;
import cn.melvono.mingzhi.motv.mvp.model.ThirdAccountListBean;
import cn.melvono.mingzhi.motv.mvp.ui.adapter.BindManageAdapter;
import cn.melvono.mingzhi.motv.utils.ToastUtil;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class BindManagePresenter extends BasePresenter<BindManageContract.Model, BindManageContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Replaced by a new adapter on every thirdAccountBindStatus call; every adapter wraps the same
     * list.
     */
    private BindManageAdapter bindManageAdapter;
    /**
     * Shared backing list for the adapters. It is cleared and refilled only when the server
     * returns a non-empty list.
     */
    private List<ThirdAccountBean> list = new ArrayList<>();

    @Inject
    public BindManagePresenter(BindManageContract.Model model, BindManageContract.View rootView) {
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
     * 第三方绑定
     */
    public void thirdAccountBind(String uType, String uIdentity, String uNickname, String uImage, String uWbId, boolean loadFlag) {
        // This flag pairs with the doFinally below, so the indicator is hidden only if it was
        // shown.
        if (loadFlag) {
            mRootView.showLoading();// 显示下拉刷新的进度条
        }
        GetParamsUtill utill = new GetParamsUtill();
        // The optional fields are sent only when they are non-empty; uType and uIdentity are
        // always sent, even if null.
        if (!TextUtils.isEmpty(uNickname)) utill.add("uNickname", uNickname);
        if (!TextUtils.isEmpty(uImage)) utill.add("uImage", uImage);
        if (!TextUtils.isEmpty(uWbId)) utill.add("uWbId", uWbId);

        mModel.thirdAccountBind(utill
                .add("uType", uType)
                .add("uIdentity", uIdentity)
                .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//如果失败重试2次,每次间隔2秒
                .doFinally(() -> {
                    if (loadFlag) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean data) {
                        // A null response is ignored without a toast.
                        if (null == data) return;
                        if (data.code == 0) {
                            // A successful bind reloads the list without a loading indicator.
                            thirdAccountBindStatus(false);
                        } else {
                            ToastUtil.showToast(MyApplication.getInstance(),data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 查询第三方绑定状态
     */
    public void thirdAccountBindStatus(boolean loadFlag) {
        // The new adapter is given to the view before the request, so the view shows the current
        // list contents right away.
        bindManageAdapter = new BindManageAdapter(list);
        mRootView.setAdapter(bindManageAdapter);

        if (loadFlag) {
            mRootView.showLoading();// 显示下拉刷新的进度条
        }

        mModel.thirdAccountBindStatus(
                new GetParamsUtill()
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//如果失败重试2次,每次间隔2秒
                .doFinally(() -> {
                    if (loadFlag) {
                        if (mRootView!=null) {
                            mRootView.hideLoading();
                        }
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<ThirdAccountListBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean<ThirdAccountListBean> data) {

                        if (data.code == 0 ){

                            // An empty or missing result sets status 1 but does not clear list, so
                            // the new adapter still holds the earlier entries.
                            if (data.data != null && data.data.getList().size() > 0) {
                                list.clear();
                                list.addAll(data.data.getList());
                                bindManageAdapter.notifyDataSetChanged();
                                mRootView.showViteStatus(0);
                            } else {
                                mRootView.showViteStatus(1);
                            }
                        }else{
                            // A non-zero code shows the server's msg and status 2; status 0 means
                            // rows were loaded and 1 means there are none.
                            ToastUtil.showToast(mContext,data.msg);
                            mRootView.showViteStatus(2);
                        }

                        
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A network or parse error also ends in status 2, after the global error
                        // handler has run.
                        mRootView.showViteStatus(2);
                    }
                });
    }

    /**
     * 解除绑定第三方
     */
    private void thirdAccountUnbind(String authId, boolean loadFlag) {
        // The indicator is shown only if loadFlag is set; the dialog path calls this with false.
        if (loadFlag) {
            mRootView.showLoading();// 显示下拉刷新的进度条
        }

        mModel.thirdAccountUnbind(
                new GetParamsUtill()
                        .add("authId", authId)
                        .getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))//如果失败重试2次,每次间隔2秒
                .doFinally(() -> {
                    if (loadFlag) {
                        if (mRootView!=null) {
                            mRootView.hideLoading();
                        }
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean data) {
                        if (null == data) return;
                        if (data.code == 0) {
                            // A successful unbind reloads the list with the loading indicator and
                            // then toasts the success text.
                            thirdAccountBindStatus(true);
                            ToastUtil.showToast(mContext,mContext.getString(R.string.bind_unbind_success));
                        } else {
                            ToastUtil.showToast(mContext,data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 显示解绑dialog
     *
     * @param authId       授权id
     * @param platformType 三方平台类型
     */
    public void showUnbindDialog(Activity context, String authId, int platformType) {
        // Platform types 3, 4 and 5 choose the bind_wx, bind_qq and bind_weibo names for the tip
        // text. Any other type leaves content as an empty string.
        String content = "";
        switch (platformType) {
            case 3:
                content = String.format(mContext.getString(R.string.bind_unbind_dialog_tip), mContext.getString(R.string.bind_wx));
                break;
            case 4:
                content = String.format(mContext.getString(R.string.bind_unbind_dialog_tip), mContext.getString(R.string.bind_qq));
                break;
            case 5:

                content = String.format(mContext.getString(R.string.bind_unbind_dialog_tip), mContext.getString(R.string.bind_weibo));
                break;
        }
        // The left button confirms the unbind and the right button cancels. Clicking confirm sends
        // the unbind request with no loading indicator.
        DialogUtils.showDialog(context, new AlertDialog(context, content,
                MyApplication.getInstance().getResources().getString(R.string.bind_affirm_unbind),
                MyApplication.getInstance().getResources().getString(R.string.alert_cancel),
                false,
                new AlertDialog.ClickListener() {
                    @Override
                    public void onLeftClick() {
                        thirdAccountUnbind(authId, false);
                    }

                    @Override
                    public void onRightClick() {
                        // Cancel closes the dialog through DialogUtils without sending a request.
                        DialogUtils.dismissDialog();
                    }
                }).setCanNotDismiss());
    }
}
