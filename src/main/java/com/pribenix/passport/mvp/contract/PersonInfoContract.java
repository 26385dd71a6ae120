/*
 * Personal-info contract. The model offers six string-map calls covering saving, image upload,
 * light parameters, sending a code and fetching the user. The view gets only three update
 * callbacks: an image URL string, a LightBean, and a UserInfoBean.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.pribenix.module_passport.bean.UserInfoBean;
import com.pribenix.passport.bean.CommonBean;
import com.pribenix.passport.bean.LightBean;
import com.pribenix.passport.bean.SendCodeBean;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 个人信息
 */

public interface PersonInfoContract {
    interface Model extends IModel {
        Observable<BaseDataBean<UserInfoBean>> saveUserInfo(Map<String, String> map);

        /**
         * Emits an untyped BaseDataBean, while saveUserInfo above returns a UserInfoBean.
         */
        Observable<BaseDataBean> savePersonalInfo(Map<String, String> map);

        Observable<BaseDataBean<CommonBean>> uploadImage(Map<String, String> map);

        Observable<BaseDataBean<LightBean>> getLightParams(Map<String, String> map);

        Observable<BaseDataBean<SendCodeBean>> sendCode(Map<String, String> map);

        Observable<BaseDataBean<UserInfoBean>> getUserInfo(Map<String, String> map);
    }

    interface View extends IView {
        /**
         * Takes a URL string, not the CommonBean that uploadImage emits.
         */
        void updateUserImage(String imageUrl);

        void updateLight(LightBean lightBeanList);

        void updateView(UserInfoBean userInfoBean);
    }
}
