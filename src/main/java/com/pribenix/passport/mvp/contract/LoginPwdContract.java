/*
 * Password-login contract. The model logs in and sends codes with string-map requests. Every view
 * callback takes no arguments, so the view only learns which step comes next.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.SendCodeBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 密码登录
 */

public interface LoginPwdContract {
    interface Model extends IModel {
        Observable<BaseDataBean<LoginDataBean>> login(Map<String, String> map);

        Observable<BaseDataBean<SendCodeBean>> sendCode(Map<String, String> map);
    }

    interface View extends IView {
        //登录后跳转首页
        void toMainActivity();

        //登录失败进入验证码界面
        void toVerificationCode();

        //展示图形验证码
        void showImgCodeDialog();

        //展示找回密码对话框
        void showBackPwdDialog();

        void showTooMuchDialog();

    }
}
