/*
 * Shows an image verification code for a phone number and checks the typed code with the server.
 * On create it loads an image from the imgcode endpoint. When the input view reports completion,
 * submit sends the mobile number and the code to checkImgCode. On a pass it tells the listener the
 * send type and pass type the server returned, then closes. On a wrong code it loads the new
 * image, clears the input and shows the error. Both requests run on the io scheduler, deliver on
 * the main thread, retry on error and are bound to the context's lifecycle.
 */
package com.pribenix.passport.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.listener.DoubleClickUtils;
import com.jess.arms.mvp.IView;
import com.jess.arms.net.GetParamsUtill;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.BaseSystemUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.utils.ToastUtil;
import com.jess.arms.utils.glide.ImageLoadProxy;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pribenix.passport.R;
import com.pribenix.passport.bean.CodeImageBean;
import com.pribenix.passport.core.PassportApi;
import com.pribenix.passport.utils.Global;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * 图形验证码
 */
public class ImageCodeDialog extends AppCompatDialog implements View.OnClickListener {

    private FrameLayout flRoot;
    private ImageView ivCode;
    private ImageView ivRefresh;
    private VerifyCodeDialogView vcvCode;
    private TextView tvError;
    private TextView tvCancel;
    /**
     * Sent as "mobile" in both the image request and the check request.
     */
    private String phone;
    /**
     * Both requests cast this to IView for lifecycle binding, so a context that is not an IView
     * throws ClassCastException.
     */
    private Context context;
    /**
     * May be null; a passed check still dismisses the dialog.
     */
    private ImgCodeListener imgCodeListener;


    public ImageCodeDialog(Context context, String phone, ImgCodeListener imgCodeListener) {
        super(context, R.style.show_dialog_animation);
        this.phone = phone;
        this.context = context;
        this.imgCodeListener = imgCodeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_code_view);
        flRoot = (FrameLayout) findViewById(R.id.fl_root);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        ivRefresh = (ImageView) findViewById(R.id.iv_refresh);
        vcvCode = (VerifyCodeDialogView) findViewById(R.id.vcv_code);
        tvError = (TextView) findViewById(R.id.tv_error);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        ivRefresh.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        flRoot.setOnClickListener(this);
        // Runs after the views are found, because it uses vcvCode and tvError and starts the first
        // image request.
        initData();

    }

    /**
     * 初始化
     */
    private void initData() {


        vcvCode.setDividerWidth(R.dimen.base46dp);
        vcvCode.setEtInputMode();
        vcvCode.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeated tap is only tracked and leaves the error text as it is.
                if(DoubleClickUtils.isFastClick())
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Tapping the input hides the previous error message.
                tvError.setVisibility(View.INVISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vcvCode.setInputCompleteListener(new VerifyCodeDialogView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Each time the input reports completion, a check request is sent.
                submit();
            }

            @Override
            public void invalidContent() {

            }
        });
        // The first image is fetched as soon as the dialog is created.
        imgCodeNetWork();
    }


    /**
     * 提交验证码
     */
    private void submit() {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        showLoading();
        ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(PassportApi.class)
                .checkImgCode(getParamsUtill.add("mobile", phone).add("code", vcvCode.getEditContent()).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle((IView) context))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CodeImageBean>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<CodeImageBean> beanBaseDataBean) {
                        hideLoading();
                        try {
                            // A result counts only with code 0 and data present. data.status 0
                            // means passed and 1 means wrong code; other statuses do nothing.
                            if (0 == beanBaseDataBean.code && null != beanBaseDataBean.data) {
                                if (beanBaseDataBean.data.status == 0) {
                                    if (imgCodeListener != null) {
                                        // Maps sendType "1" to 1 and "2" to 2; anything else, such
                                        // as "3", gives 0.
                                        int type=0;
                                        if(Global.SEND_TYPE_REGISTER.equals(beanBaseDataBean.data.sendType))
                                        {
                                            type=1;
                                        }else  if(Global.SEND_TYPE_LOGIN.equals(beanBaseDataBean.data.sendType))
                                        {
                                            type=2;
                                        }

                                        // passType is read only for the login send type. Null or
                                        // unknown values give 0, "1" gives 1 and "2" gives 2. For
                                        // other send types it stays 0.
                                        int passType=0;
                                        if(Global.SEND_TYPE_LOGIN.equals(beanBaseDataBean.data.sendType))
                                        {
                                            if(beanBaseDataBean.data.passType == null){
                                                passType=0;
                                            }else if("1".equals(beanBaseDataBean.data.passType))
                                            {
                                                passType=1;
                                            }else if("2".equals(beanBaseDataBean.data.passType))
                                            {
                                                passType=2;
                                            }

                                        }
                                        imgCodeListener.onImgCodeSuccess(type,passType);

                                    }
                                    // Dismisses even when no listener is set.
                                    dismiss();
                                } else if (beanBaseDataBean.data.status == 1) {
                                    // On a wrong code the server returns a fresh image in codeUrl;
                                    // it is shown and the input is cleared for another try.
                                    loadImg(beanBaseDataBean.data.codeUrl);
                                    showError();
                                }

                            } else if (300000408 == beanBaseDataBean.code) {
                                loadImg(beanBaseDataBean.data.source);
                                showError();
                            } else {
                                // Any other code shows the server's message.
                                ToastUtil.showToast(getContext(), beanBaseDataBean.msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e("", e);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The error first goes to the app's shared rxErrorHandler.
                        super.onError(t);
                        hideLoading();
                    }
                });
    }


    /**
     * 校验错误
     */
    private void showError() {
        // Clears the input so the user types the code from the new image.
        vcvCode.clear();
        tvError.setVisibility(View.VISIBLE);
        // Moves focus to the error text.
        tvError.requestFocus();
    }

    /**
     * 获取图形验证码
     */
    private void imgCodeNetWork() {
        GetParamsUtill getParamsUtill = new GetParamsUtill();
        ArmsUtils.obtainAppComponentFromContext(context)
                .repositoryManager()
                .obtainRetrofitService(PassportApi.class)
                .imgcode(getParamsUtill.add("mobile", phone).getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(2, 2))
                .compose(RxLifecycleUtils.bindToLifecycle((IView) context))
                .subscribe(new ErrorHandleSubscriber<BaseDataBean<CodeImageBean>>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseDataBean<CodeImageBean> beanBaseDataBean) {
                        try {
                            // Only the code is checked; data.source is then read directly, and any
                            // exception is logged.
                            if (0 == beanBaseDataBean.code) {
                                loadImg(beanBaseDataBean.data.source);
                            } else {
                                ToastUtil.showToast(getContext(), beanBaseDataBean.msg);
                            }
                        } catch (Exception e) {
                            LogUtils.e("", e);
                        }
                    }
                });

    }

    private void loadImg(String url) {
        // A solid color drawable is shown while the image loads.
        ImageLoadProxy.into(getContext(), url, getContext().getResources().getDrawable(R.color.color_d8d8d8), ivCode);
    }

    @Override
    public void onClick(View view) {
        // Fast repeated clicks are ignored but still tracked.
        if(DoubleClickUtils.isFastClick())
        {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_refresh) {//刷新图形验证码
            imgCodeNetWork();
        } else if (id == R.id.tv_cancel) {//取消
            dismiss();
        } else if (id == R.id.fl_root) {
            // Tapping the dialog background hides the keyboard.
            closeKeyboard();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 关闭键盘事件
     */
    private void closeKeyboard() {
        BaseSystemUtils.hideSoft(getContext(), vcvCode);
    }

    /**
     * type is 1 for register, 2 for login and 0 otherwise. passType is 1 or 2 only when the login
     * type carries it, and 0 otherwise.
     */
    public interface ImgCodeListener{
        void onImgCodeSuccess(int type,int passType);
    }
    /**
     * 隐藏加载动画
     */
    private void hideLoading() {

    }

    /**
     * 显示加载动画
     */
    private void showLoading() {

    }
}
