/*
 * Nickname-change contract with two save calls. One emits a UserInfoBean and the other emits an
 * untyped BaseDataBean. The view has one argument-free success callback.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 更改昵称
 */

public interface ChangeNicknameContract {
    interface Model extends IModel {
        Observable<BaseDataBean<UserInfoBean>> saveUserInfo(Map<String, String> map);

        Observable<BaseDataBean> savePersonalInfo(Map<String, String> map);
    }

    interface View extends IView {
        void saveSuccess();
    }
}
