/*
 * Declares the fan circle screen. The Model loads a UserInfoBean, and the View gets it.
 */
package com.pribenix.videosession.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.module_passport.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Unlike the other Models here, getUserInfo emits UserInfoBean directly, not wrapped in
 * BaseDataBean.
 */
public interface MovieFansCircleContract {

    /**
     * Callers read the bean as it arrives, with no wrapper to check.
     */
    interface Model extends IModel {
        //用户基本信息
        Observable<UserInfoBean> getUserInfo(Map<String, String> map);
    }

    /**
     * Gets the same UserInfoBean that the Model emits.
     */
    interface View extends IView {
        //获取个人信息成功
        void setUserInfo(UserInfoBean userInfoBean);
    }
}
