/*
 * Phone-binding contract for registration. The model only sends a code, and the view either moves
 * to the code screen or shows the image-code dialog.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.passport.bean.SendCodeBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 注册绑定手机号
 */

public interface RegisterBindPhoneContract {
    interface Model extends IModel {
        Observable<BaseDataBean<SendCodeBean>> sendCode(Map<String, String> map);
    }

    interface View extends IView {

        //验证码下发成功，进入验证码界面
        void toVerificationCode();

        //展示图形验证码
        void showImgCodeDialog();
    }
}
