/*
 * Login screen contract. The model sends codes, logs in and checks for updates using string-map
 * parameters. Its result types match the view's arguments: VersionBean for the update dialog,
 * SendCodeBean wrappers for both code-screen routes, and LoginDataBean for registerOrLogin.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.bean.VersionBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.SendCodeBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 登录
 */

public interface LoginContract {
    interface Model extends IModel {
        Observable<BaseDataBean<SendCodeBean>> sendCode(Map<String, String> map);

        Observable<BaseDataBean<LoginDataBean>> login(Map<String, String> map);

        /**
         * Its payload type is what showVersionDialog receives.
         */
        Observable<BaseDataBean<VersionBean>> checkVersion(Map<String, String> map);
    }

    interface View extends IView {
        //展示异步获取的版本更新弹框
        void showVersionDialog(VersionBean versionData);

        //登录或者注册后跳转首页
        void toMainActivity();

        //进入注册绑定手机号
        void toRegisterBindPhone();

        //验证码下发成功，进入验证码界面
        void toVerificationCode(BaseDataBean<SendCodeBean> data);

        //验证码下发成功，进入验证码界面
        void toVerificationCodeNew(BaseDataBean<SendCodeBean> data);

        //查询手机号是否为第三方注册
        void registerOrLogin(LoginDataBean loginDataBean);

        //展示图形验证码
        void showImgCodeDialog();

        //展示找回密码对话框
        void showBackPwdDialog();


        void showTooMuchDialog();

        void showMistake();
        //第三方auth2成功之后，上报数据
        void authSuccessUploadThirdPointData(String type, String platType, String name, String figureurl, String openid, String expires);

        //清空验证码
        void clearMsgCode();
    }
}
