/*
 * Backs the screen that builds a video from a template. It asks the server for a generation task's
 * state and for the template-bound video detail, and it shows a tip dialog that closes itself.
 * Both requests go through the inherited addSubscribe with an error-handling subscriber. Each
 * failure reports null to the same view callback used for success, so the view handles a single
 * entry point per request.
 */
package com.pribenix.videosession.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.DialogUtils;
import com.jess.arms.utils.RxScheduler;
import com.pribenix.baseui.view.widget.dialog.AlertDialog;
import com.pribenix.videosession.bean.CreateMovieTaskBean;
import com.pribenix.videosession.bean.InMovieModelBean;
import com.pribenix.videosession.mvp.contract.InMovieCreatingCommentContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * ActivityScope gives one instance per activity-scoped Dagger component.
 */
@ActivityScope
public class InMovieCreatingCommentPresenter extends BasePresenter<InMovieCreatingCommentContract.Model, InMovieCreatingCommentContract.View> {

    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    AppManager mAppManager;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    Application mApplication;

    @Inject
    public InMovieCreatingCommentPresenter(InMovieCreatingCommentContract.Model model, InMovieCreatingCommentContract.View rootView) {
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
     * 查询生成任务的状态
     *
     * @param taskId
     */
    public void queryMagicState(String taskId) {
        // The task state comes back in one view callback. A response failing success() passes
        // null, so the view treats a server failure like a missing state.
        addSubscribe(mModel.queryMagicTask(new GetParamsUtill().add("taskId", taskId).getParams()), new ErrorHandleSubscriber<BaseDataBean<CreateMovieTaskBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<CreateMovieTaskBean> createMovieTaskBeanBaseDataBean) {
                if (createMovieTaskBeanBaseDataBean.success()) {
                    mRootView.returnMagicTaskState(createMovieTaskBeanBaseDataBean.data);
                } else {
                    mRootView.returnMagicTaskState(null);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The view may be detached by the time an error arrives, so it is null-checked
                // before the null result is reported.
                if (mRootView != null) {
                    mRootView.returnMagicTaskState(null);
                }
            }
        });
    }

    /**
     * 请求查询模板绑定视频详情
     *
     * @param topicId
     * @param templateId
     * @param topicCommentId
     * @param templateVideoId
     */
    public void queryModelDetail(String topicId, String templateId, String topicCommentId, String templateVideoId) {
        // With an empty topicId, no request is made and the view receives no getModelDetail
        // callback at all.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        // The other three ids are sent exactly as given, with no empty check.
        addSubscribe(mModel.getModelDetail(new GetParamsUtill().add("topicId", topicId)
                .add("templateId", templateId)
                .add("topicCommentId", topicCommentId)
                .add("templateVideoId", templateVideoId)
                .getParams()), new ErrorHandleSubscriber<BaseDataBean<InMovieModelBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseDataBean<InMovieModelBean> inMovieModelBeanBaseDataBean) {
                // Null data counts as a failure here even when success() is true. There is no
                // onError override, so network errors reach only the error handler and the view
                // gets no callback for them.
                if (inMovieModelBeanBaseDataBean.success() && inMovieModelBeanBaseDataBean.data != null) {
                    mRootView.getModelDetail(inMovieModelBeanBaseDataBean.data);
                } else {
                    mRootView.getModelDetail(null);
                }
            }
        });
    }

    /**
     * 显示3秒后自动消失的提示对话框
     *
     * @param title   标题
     * @param content 需要显示的文本
     */
    public void showDialogTip(String title, String content) {
        // The dialog gets the content, empty labels for both buttons, and the title. Either button
        // closes it through DialogUtils.
        AlertDialog alertDialog = new AlertDialog(mContext, content, "", "", true, new AlertDialog.ClickListener() {
            @Override
            public void onLeftClick() {
                DialogUtils.dismissDialog();
            }

            @Override
            public void onRightClick() {
                DialogUtils.dismissDialog();
            }
        }, title, true);
        // mContext is cast to AppCompatActivity, so this throws a ClassCastException unless the
        // presenter's context is that kind of activity.
        DialogUtils.showDialog((AppCompatActivity) mContext, alertDialog);
        // After 3000 ms on the UI thread, the dialog instance is dismissed directly, even if a
        // button has already closed it.
        RxScheduler.doOnUIThreadDelay(3000, () -> {
            alertDialog.dismiss();
        });
    }
}
