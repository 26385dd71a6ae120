/*
 * Guide-finish contract with one fetch, getLightParams, which emits a UserInfoBean. The view has
 * three outcomes: refresh with that bean, show an empty state, or show an error state.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 用户信息
 */

public interface PersonGuideFinishContract {
    interface Model extends IModel {
        Observable<BaseDataBean<UserInfoBean>> getLightParams(Map<String, String> map);
    }

    interface View extends IView {
        void refreshUI(UserInfoBean userInfoBean);

        void showEmptyView();

        void showErrorView();
    }
}
