/*
 * Password-recovery screen contract. The model sends a string map and emits a
 * BaseDataBean<LoginDataBean>, and the view takes that same type, so the result can be passed on
 * unchanged.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.LoginDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 找回密码
 */

public interface BackPwdContract {
    interface Model extends IModel {
        Observable<BaseDataBean<LoginDataBean>> backPwd(Map<String, String> map);
    }

    interface View extends IView {

        void whenBackPwd(BaseDataBean<LoginDataBean> loginBean);
    }
}
