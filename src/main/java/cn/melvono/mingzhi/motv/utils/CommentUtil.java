/*
 * Shows a bottom popup comment editor for a hybrid web page, submits the text to the server and
 * reports success back to the page through the JS bridge. showCommentView parses a JSON config
 * (placeholder, maxLength, commentType, params), builds the popup and dims the top activity window
 * while it is open. It also wires the send button to commontOperation. commontOperation picks the
 * add, reply or update endpoint by commentType, shows a loading view during the request, and on
 * code 0 closes the popup and calls the page back with sid. The one shared instance keeps the
 * views and context of the latest popup in fields, so each new popup replaces the earlier
 * references.
 */
package cn.melvono.mingzhi.motv.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvono.mingzhi.motv.R;
import cn.melvono.mingzhi.motv.bean.CommentEntity;
import cn.melvono.mingzhi.motv.bean.CommentResult;
import cn.melvono.mingzhi.motv.net.Api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.NetUtils;
import com.jess.arms.utils.ToastUtil;
import com.obvano.jsbridge.core.X5JsCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CommentUtil {
    /**
     * Overlay inside the popup, made visible when a request starts and hidden again in doFinally.
     */
    private View loadingView;
    /**
     * 请求回调
     */
    public Callback callback;
    /**
     * Popup from the latest showCommentView call; closeCommentView dismisses this one.
     */
    private PopupWindow popupWindow;
    private EditText etContent;
    private Button sendBtn;
    /**
     * Context of the latest call, used for toasts, strings, the network check and the input method
     * service.
     */
    private Context context;
    private TextView tvWordCountView;

    /**
     * Private so that the holder's instance is the only one created.
     */
    private CommentUtil() {
    }

    public static CommentUtil getInstance() {
        return CommentUtilHolder.INSTANTCE;
    }

    /**
     * Holder idiom: the instance is built when this class is first loaded, on the first
     * getInstance call, and JVM class initialisation makes that thread-safe.
     */
    private static class CommentUtilHolder {
        private static CommentUtil INSTANTCE = new CommentUtil();
    }

    /**
     * Only stores the context; this overload shows no popup.
     */
    public void showCommentView(Context context) {
        this.context = context;
    }

    /**
     * data must be JSON for CommentEntity; if Gson yields null, as for null input, nothing is
     * shown. webView and sid are kept by the send listener for the success callback.
     */
    public void showCommentView(Context context, WebView webView, String sid, String data) {
        this.context = context;
        Gson         gson = new Gson();
        CommentEntity result = gson.fromJson(data, new TypeToken<CommentEntity>() {
        }.getType());
        if (result==null){
            return;
        }
        // Dimming targets the top activity's window from the app manager, not the window of the
        // passed context.
        Window currentWindow = ArmsUtils.obtainAppComponentFromContext(context)
                .appManager().getTopActivity().getWindow();
        popupWindow = new PopupWindow();
        View view     = LayoutInflater.from(context).inflate(R.layout.view_comment_view, null);
        etContent = view.findViewById(R.id.et_content);
        tvWordCountView = view.findViewById(R.id.tv_word_count);
        sendBtn = view.findViewById(R.id.bt_send);
        loadingView = view.findViewById(R.id.loading_layout);
        // Starts disabled and is re-enabled by afterTextChanged once the text is not empty.
        sendBtn.setEnabled(false);
        if (!TextUtils.isEmpty(result.placeholder)){
            etContent.setHint(result.placeholder);
        }
        // maxLength 0 means no limit: the counter shows the default text and afterTextChanged does
        // no truncation.
        if (0 != result.maxLength){
            etContent.setMaxEms(result.maxLength);
            tvWordCountView.setText(String.format(context.getString(R.string.content_word_num), 0, result.maxLength));
        }else {
            tvWordCountView.setText(R.string.content_word_num_default);
        }
        

        //添加文本变化监听器
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The limit comes from the config object this listener captured for its own popup.
                int maxLength = result.maxLength;
                if (maxLength>0){
                    // Cuts longer input back to maxLength and puts the cursor at the end. For
                    // example, with maxLength 10, a paste that makes 12 characters leaves 10
                    // characters with the cursor at 10. setText runs this watcher again on the
                    // shorter text.
                    if (s.toString().length() > maxLength) {
                        etContent.setText(s.toString().substring(0, maxLength));
                        etContent.setSelection(maxLength);
                    }
                }
                int    length      = s.toString().length();
                // Any non-empty text enables send, including text made only of spaces.
                sendBtn.setEnabled(length > 0 ? true :false);
                // With maxLength 0, any non-empty text fails length <= maxLength, so the counter
                // stops updating. The else branch then shows no toast, because of its maxLength >
                // 0 check.
                if (result != null && length >= 0 && length <= maxLength) {
                    tvWordCountView.setText(String.format(context.getString(R.string.content_word_num), length, result.maxLength));
                } else {
                    // 未设置字数上限时不提示超限
                    if (maxLength > 0 && null == etContent.getTag()){
                        // The tag records that the over-limit toast was shown, so it appears once
                        // per popup; each popup inflates a new EditText with no tag.
                        etContent.setTag(1);
                        ToastUtil.showToast(context, String.format(context.getResources().getString(R.string.film_premiere_send_comment_content),result.maxLength));
                    }
                }
            }
        });

        // Fades the top window from full to half opacity over 200 ms as the popup opens; the
        // dismiss listener below runs the reverse.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.5f);
        animator.setDuration(200);
        animator.addUpdateListener((animation) -> {
            // Attributes are read and re-applied on every frame, since a changed alpha only takes
            // effect through setAttributes.
            WindowManager.LayoutParams params = currentWindow.getAttributes();
            params.alpha = (Float) animator.getAnimatedValue();
            currentWindow.setAttributes(params);
        });
        animator.start();

        popupWindow.setOnDismissListener(() -> {
            ValueAnimator animator1 = ValueAnimator.ofFloat(0.5f, 1.0f);
            animator1.setDuration(200);
            animator1.addUpdateListener((animation) -> {
                WindowManager.LayoutParams params = currentWindow.getAttributes();
                params.alpha = (Float) animator1.getAnimatedValue();
                currentWindow.setAttributes(params);
            });
            animator1.start();
        });

        popupWindow.setContentView(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // ADJUST_RESIZE lets the bottom-aligned popup move up above the soft keyboard.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable is needed for the EditText to take keyboard input; with outside-touchable it
        // also lets outside taps and back dismiss the popup.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        popupWindow.update();
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The keyboard is requested 100 ms later so the popup is already on screen when setInput
        // runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setInput();
            }
        }, 100);

        sendBtn.setOnClickListener((view1) -> {
            // A fast repeat tap is tracked for analytics but sends nothing, so one burst of taps
            // gives one request.
            if (DoubleClickUtils.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                return;
            }
            commontOperation(webView,sid,result);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

    }

    /**
     * 弹出输入法
     */
    public void setInput() {
        // Targets etContent from the latest popup, through the context stored by showCommentView.
        InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(etContent, 0);
    }

    /**
     * Does nothing if no popup has been built yet.
     */
    private void closeCommentView() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns without sending when result or its params map is null, and shows a toast and returns
     * when there is no network. commentType 0 adds, 1 replies and 2 updates; any other value sends
     * nothing. The typed text is written into params under "content", so the caller's params map
     * is changed.
     */
    public void commontOperation(WebView webView, String sid, CommentEntity result) {

        if (result ==null){
            return;
        }
        if (null == result.params){
            return;
        }

        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, context.getResources().getString(R.string.network_abnormal));
            return;
        }
        if (result.commentType==0){
            loadingView.setVisibility(View.VISIBLE);
            result.params.put("content", etContent.getText().toString());
            // The request runs on io and delivers on the main thread. RetryWithDelay(2, 2) retries
            // a failed call up to two times, two seconds apart, before onError. doFinally hides
            // the loading view on success, error or dispose.
            ArmsUtils.obtainAppComponentFromContext(context)
                    .repositoryManager()
                    .obtainRetrofitService(Api.class)
                    .commentAdd(result.params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doFinally(() -> loadingView.setVisibility(View.GONE))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<CommentResult>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                        @Override
                        public void onNext(BaseDataBean<CommentResult> skuIdResultBaseDataBean) {
                            // code 0 means success; any other code shows the server's msg and
                            // leaves the popup open for another try.
                            if (skuIdResultBaseDataBean.code==0) {
                                ToastUtil.showToast(context, context.getResources().getString(R.string.premiere_send_message_success));
                                closeCommentView();
                                // The success toast and close happen whenever code is 0, but the
                                // page is called back only when data is present.
                                if(skuIdResultBaseDataBean.data != null){
                                    try {
                                        HashMap resultData = new HashMap<>();
                                        resultData.put("commentId",skuIdResultBaseDataBean.data.commentId);
                                        // The text is still readable after dismiss, because the
                                        // EditText stays referenced in the field.
                                        resultData.put("content",etContent.getText().toString());
                                        // Sends commentId and content to the page callback for sid
                                        // with status HY_SUCCESS; any exception is printed and
                                        // dropped.
                                        X5JsCallback.newInstance(webView,sid).call(resultData, "HY_SUCCESS");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                ToastUtil.showToast(context, skuIdResultBaseDataBean.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // super.onError hands the error to the shared rxErrorHandler before
                            // the local failure toast.
                            super.onError(t);
                            ToastUtil.showToast(context, context.getResources().getString(R.string.premiere_send_message_error));
                        }
                    });
        }else if (result.commentType==1){
            // Same flow as type 0, but it posts to the reply endpoint.
            loadingView.setVisibility(View.VISIBLE);
            result.params.put("content", etContent.getText().toString());
            ArmsUtils.obtainAppComponentFromContext(context)
                    .repositoryManager()
                    .obtainRetrofitService(Api.class)
                    .commentReply(result.params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doFinally(() -> loadingView.setVisibility(View.GONE))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<CommentResult>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                        @Override
                        public void onNext(BaseDataBean<CommentResult> skuIdResultBaseDataBean) {
                            if (skuIdResultBaseDataBean.code==0) {
                                ToastUtil.showToast(context, context.getResources().getString(R.string.premiere_send_message_success));
                                closeCommentView();
                                if(skuIdResultBaseDataBean.data != null){
                                    try {
                                        HashMap resultData = new HashMap<>();
                                        resultData.put("commentId",skuIdResultBaseDataBean.data.commentId);
                                        resultData.put("content",etContent.getText().toString());
                                        X5JsCallback.newInstance(webView,sid).call(resultData, "HY_SUCCESS");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                ToastUtil.showToast(context, skuIdResultBaseDataBean.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ToastUtil.showToast(context, context.getResources().getString(R.string.premiere_send_message_error));
                        }
                    });

        }else if (result.commentType==2){
            // Update flow: like the add flow, except the page callback carries only content and no
            // commentId.
            loadingView.setVisibility(View.VISIBLE);
            result.params.put("content", etContent.getText().toString());
            ArmsUtils.obtainAppComponentFromContext(context)
                    .repositoryManager()
                    .obtainRetrofitService(Api.class)
                    .commentUpdata(result.params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(2, 2))
                    .doFinally(() -> loadingView.setVisibility(View.GONE))
                    .subscribe(new ErrorHandleSubscriber<BaseDataBean<CommentResult>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                        @Override
                        public void onNext(BaseDataBean<CommentResult> skuIdResultBaseDataBean) {
                            if (skuIdResultBaseDataBean.code==0) {
                                ToastUtil.showToast(context, context.getResources().getString(R.string.premiere_send_message_success));
                                closeCommentView();
                                if(skuIdResultBaseDataBean.data != null){
                                    try {
                                        HashMap resultData = new HashMap<>();
                                        resultData.put("content",etContent.getText().toString());
                                        X5JsCallback.newInstance(webView,sid).call(resultData, "HY_SUCCESS");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                ToastUtil.showToast(context, skuIdResultBaseDataBean.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ToastUtil.showToast(context, context.getResources().getString(R.string.premiere_send_message_error));
                        }
                    });
        }

    }



    /**
     * Declares show and hide hooks for a loading state, held in the public callback field.
     */
    public interface Callback {

        void showloading();

        void hideloading();
    }

}
