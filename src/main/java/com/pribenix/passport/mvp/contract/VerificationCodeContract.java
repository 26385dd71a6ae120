/*
 * Verification-code contract. The model verifies a code, resends it, logs in and registers with
 * string-map requests. The view is routed to password recovery, to the main screen, to an
 * image-code dialog, or to error and clear callbacks.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.SendCodeBean;
import com.pribenix.passport.bean.VerificationCodeBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 验证码
 */

public interface VerificationCodeContract {
    interface Model extends IModel {
        Observable<BaseDataBean<VerificationCodeBean>> verificationCode(Map<String, String> map);

        Observable<BaseDataBean<SendCodeBean>> sendCode(Map<String, String> map);

        Observable<BaseDataBean<LoginDataBean>> login(Map<String, String> map);

        /**
         * Emits the same LoginDataBean wrapper as login, so both can feed showPhoneIsUseDialog's
         * argument type.
         */
        Observable<BaseDataBean<LoginDataBean>> register(Map<String, String> map);
    }

    interface View extends IView {
        //修改密码后跳转登录页，验证码进行再次登录
        void toBackPwdActivity();

        //登录成功后跳转首页
        void toMainActivity();

        //展示图形验证码
        void showImgCodeDialog();

        //发送验证码成功
        void sendCodeMsgSuccess();

        //清空验证码
        void clearMsgCode();

        //无法获取验证码
        void canNotSendCode();

        //当前手机号已被注册
        void showPhoneIsUseDialog(BaseDataBean<LoginDataBean> data);
    }
}
