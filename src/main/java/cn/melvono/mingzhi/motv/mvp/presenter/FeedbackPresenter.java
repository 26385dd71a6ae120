/*
 * Backs a feedback form: it watches two text fields so the contact field warns at 50 characters
 * and the content field warns at 1000 and decides whether the title-bar submit text is clickable,
 * then submits contact and content to the model. A code-0 reply toasts a success message and
 * closes the screen; any other reply or an error is toasted and the form stays. The submit text
 * keeps its initial state until the first edit of the content field after initView has attached
 * the watchers.
 */
package cn.melvono.mingzhi.motv.mvp.presenter;

import android.app.Application;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.mvp.contract.FeedbackContract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

@ActivityScope
public class FeedbackPresenter extends BasePresenter<FeedbackContract.Model, FeedbackContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public FeedbackPresenter(FeedbackContract.Model model, FeedbackContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mAppManager = null;
        mImageLoader = null;
        mApplication = null;
    }

    /*
    *  初始化输入框的显示状态
    * */
    public void initView(EditText etContactWay, EditText etContent, TextView tvRightTitle) {
        etContactWay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // The warning only toasts; nothing trims the text, so every edit while the length
                // is 50 or more toasts again.
                if (content.length() >= 50) {
                    ToastUtil.showToast(mApplication, mApplication.getString(R.string.my_feedback_contact_out));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();

                // Empty content disables the submit text and greys it with color_666666; any
                // character, even a space, enables it and turns it white.
                if (TextUtils.isEmpty(content)) {
                    tvRightTitle.setClickable(false);
                    tvRightTitle.setTextColor(mApplication.getResources().getColor(R.color.color_666666));
                } else {
                    tvRightTitle.setClickable(true);
                    tvRightTitle.setTextColor(mApplication.getResources().getColor(R.color.white));
                }
                // Same toast-only warning once content reaches 1000 characters, repeated on each
                // further edit.
                if (content.length() >= 1000) {
                    ToastUtil.showToast(mApplication, mApplication.getString(R.string.my_feedback_content_out));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /*
    * 反馈提交数据接口
    * */
    public void feedBack(String contact, String content) {
        GetParamsUtill params = new GetParamsUtill();
        // The contact value is sent under phoneNumber whatever its format, alongside the content
        // as issueContent.
        params.add("phoneNumber", contact).add("issueContent", content);
        mModel.feedBack(params.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .retryWhen(new RetryWithDelay(2, 2))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseDataBean bean) {
                        // Code 0 toasts the success string and calls killMyself to close the
                        // screen; otherwise the server msg is shown and the form stays open for
                        // another try.
                        if (bean.code == 0) {
                            ToastUtil.showToast(mApplication, mApplication.getString(R.string.my_feedback_success));
                            mRootView.killMyself();
                        } else {
                            ToastUtil.showToast(mApplication, bean.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After the error handler runs, the throwable's message is toasted as
                        // well.
                        super.onError(t);
                        ToastUtil.showToast(mApplication, t.getMessage());
                    }
                });
    }
}
