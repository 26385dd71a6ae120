/*
 * Device-binding screen contract. The model queries, releases and binds a VR device through
 * string-map requests, and the view reports success or failure for each.
 */
package com.pribenix.passport.mvp.contract;

import com.jess.arms.bean.BaseDataBean;
import com.jess.arms.bean.VRDeviceBean;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 绑定设备
 */

public interface BindVRDeviceContract {
    interface Model extends IModel {
        Observable<BaseDataBean<VRDeviceBean>> queryMyVRDevice(Map<String, String> map);

        Observable<BaseDataBean<VRDeviceBean>> relieveVRDevice(Map<String, String> map);

        /**
         * Unlike the other two calls, this emits a BaseDataBean with no payload type.
         */
        Observable<BaseDataBean> bindVRDevice(Map<String, String> map);
    }

    interface View extends IView {
        void queryMyVRSuccess(VRDeviceBean vrDeviceBean);

        void queryMyVRError();

        void relieveSuccess();

        void bindSuccess();

        /**
         * The view's only bind-failure callback.
         */
        void bindCodeWrong();
    }
}
